/*
 * Finds the single match for the session's search condition, highlights it and moves the caret
 * there. The previous nearest-match highlight, kept on the condition, is cleared first. The new
 * widget region is then stored back so that the following search can clear it in turn.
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
 * 直近の検索結果を強調表示し、その位置へキャレットを移動するロジック。
 */
public class SearchNearest extends AbstractEclipseViCommandLogic {
    
    private SearchLogic logic = new SearchLogic();
    
    @Override
    protected boolean doExecute(ViCommandParameter parameter
                               , IDocument realText
                               , StyledText styledText) {
        SearchCondition condition = session.getSearchCondition();
        if (condition == null) {
            return false;
        }
        // Unlike the search-all logic, the command-line string is copied onto the condition even
        // when it is null.
        condition.setCmdlineStr(parameter.getCmdlineStr());
        // 既存の検索結果(選択範囲)をリセット
        ViStyleRangeUtil.resetStyleRange(styledText, condition.getLastNearestSearchResult());
        // The match is computed on model offsets over the full document text and only then
        // converted for the widget.
        ViRegion modelRegion = this.logic.search(realText.get(), condition);
        ViRegion widgetRegion = OffsetCalcUtil.modelRegion2WidgetRegion(session.getEditor(), realText, modelRegion);
        // When the conversion yields null, the old highlight is already gone, the caret stays put,
        // and the method still returns true.
        if (widgetRegion != null) {
            ViStyleRangeUtil.setSearchNearestStyleRange(styledText, widgetRegion);
            condition.setLastNearestSearchResult(widgetRegion);
            session.setSearchCondition(condition);
            styledText.setCaretOffset(widgetRegion.getOffset());
        }
        return true;
    }
    
}
