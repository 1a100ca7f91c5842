/*
 * Prepares a repeat of the last search kept in the session. It updates the count and reverse flag,
 * then moves the start offset past the caret in the search's own direction. If no search has been
 * made yet, it returns false.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.normal;

import jp.gr.java_conf.mitonan.vilike.eclipse.util.OffsetCalcUtil;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.AbstractEclipseViCommandLogic;
import jp.gr.java_conf.mitonan.vilike.vi.command.SearchCondition;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;

import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.StyledText;

public class SearchRepeat extends AbstractEclipseViCommandLogic {

	@Override
	protected boolean doExecute(ViCommandParameter parameter, IDocument realText, StyledText styledText) {

		// Before any search there is no condition to repeat.
		SearchCondition searchCondition = session.getSearchCondition();
		if (searchCondition == null) {
			return false;
		}
		searchCondition.setInputNumber(parameter.getInputNumber());
		searchCondition.setReverseSearch(parameter.isReverseSearch());
		// The widget offset picked for the direction is converted to a model offset before it is
		// checked against the document.
		int widgetStartOffset = OffsetCalcUtil.nextStartOffset(session.getEditor(), styledText,
				searchCondition.isForwardSearch());
		int startOffset = OffsetCalcUtil.widgetOffset2modelOffset(session.getEditor(), widgetStartOffset);
		// A start at or past the document end wraps to offset 0; e.g. length 50 and start 50 give
		// 0.
		if (realText.getLength() <= startOffset) {
			startOffset = 0;
		} else if ('\n' == realText.get().charAt(startOffset) && searchCondition.isForwardSearch()) {
			startOffset++;
		}
		searchCondition.setStartOffset(startOffset);
		session.setSearchCondition(searchCondition);
		return true;
	}
}
