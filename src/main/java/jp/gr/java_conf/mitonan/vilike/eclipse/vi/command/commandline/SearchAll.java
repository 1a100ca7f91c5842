/*
 * Highlights every match of the session's search condition and moves the caret to the match chosen
 * by the single-search step. Old highlights stored on the condition are cleared first. New matches
 * are found in the document text, mapped from model to widget offsets, styled, and stored back so
 * the next run can clear them. The condition's start offset is then set from the chosen match for
 * later searches.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.commandline;

import jp.gr.java_conf.mitonan.vilike.eclipse.util.OffsetCalcUtil;
import jp.gr.java_conf.mitonan.vilike.eclipse.util.ViStyleRangeUtil;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.AbstractEclipseViCommandLogic;
import jp.gr.java_conf.mitonan.vilike.vi.command.SearchCondition;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViRegion;
import jp.gr.java_conf.mitonan.vilike.vi.logic.SearchLogic;

import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.StyledText;

/**
 * 検索にマッチする全ての箇所を強調表示し、直近のマッチ箇所へキャレットを移動するロジック。
 */
public class SearchAll extends AbstractEclipseViCommandLogic {
    
    private SearchLogic logic = new SearchLogic();
    
    @Override
    protected boolean doExecute(ViCommandParameter parameter
                               , IDocument realText
                               , StyledText styledText) {
        SearchCondition condition = session.getSearchCondition();
        if (condition == null) {
            return false;
        }
        String cmdlineStr = parameter.getCmdlineStr();
        // A null command-line string keeps the pattern already on the condition, so the last
        // search can be re-run.
        if (cmdlineStr != null) {
            condition.setCmdlineStr(cmdlineStr);
        }
        // 既存の検索結果をリセット
        ViStyleRangeUtil.resetStyleRange(styledText, condition.getLastAllSearchResults());
        String content = realText.get();
        // This call picks the match that becomes the caret target. With no match, the method
        // returns false.
        ViRegion region = this.logic.search(content, condition);
        if (region == null) {
            return false;
        }
        // Stays at the first match if no model offset equals the chosen one.
        int matchIdx = 0;
        ViRegion[] modelRegions = this.logic.searchAll(content, condition);
        ViRegion[] widgetRegions = new ViRegion[modelRegions.length];
        for (int i = 0; i < widgetRegions.length; i++) {
            widgetRegions[i] = OffsetCalcUtil.modelRegion2WidgetRegion(session.getEditor(), realText, modelRegions[i]);
            // Matches are compared by model offset. For example, if search returned 40 and the
            // matches sit at 10, 40 and 75, matchIdx becomes 1 and the caret goes to the widget
            // offset of the second match.
            if (region.getOffset() == modelRegions[i].getOffset()) {
                matchIdx = i;
            }
        }
        ViStyleRangeUtil.setSearchAllStyleRange(styledText, widgetRegions);
        condition.setLastAllSearchResults(widgetRegions);
        styledText.setCaretOffset(widgetRegions[matchIdx].getOffset());
        // The return value is not used; the start offset stored next is read from region after
        // this call.
        OffsetCalcUtil.adjustOffsetByCRLF(realText.get(), region);
        condition.setStartOffset(region.getOffset());
        session.setSearchCondition(condition);
        return true;
    }
    
}
