/*
 * Removes the highlight of the last nearest search result, switches to normal mode and clears the
 * session, then reports success so chained logic continues.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command;

import jp.gr.java_conf.mitonan.vilike.eclipse.util.ViStyleRangeUtil;
import jp.gr.java_conf.mitonan.vilike.vi.command.SearchCondition;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;

import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.StyledText;

/**
 * 検索結果の強調表示とセッション状態をリセットし、NORMAL モードへ戻す.
 *
 */
public class Reset extends AbstractEclipseViCommandLogic {

	@Override
	protected boolean doExecute(final ViCommandParameter parameter, IDocument realText,
			StyledText styledText) {
		SearchCondition searchCondition = session.getSearchCondition();
		// Skipped when the session holds no search condition, so Reset also works before any
		// search.
		if (searchCondition != null) {
			ViStyleRangeUtil.resetStyleRange(styledText, searchCondition.getLastNearestSearchResult());
		}
		
		session.getViModeManager().toNormalMode(styledText);
		
		session.clear();
		
		return true;
	}
}
