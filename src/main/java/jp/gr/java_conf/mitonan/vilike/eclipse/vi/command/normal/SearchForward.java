/*
 * Starts a forward search by putting the widget into command-line mode with '/' as the current
 * character. It then stores in the session a search condition that is marked forward and carries
 * the typed count and the reverse flag. Both its start and its origin are the caret position,
 * converted from widget to model offsets.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.normal;

import jp.gr.java_conf.mitonan.vilike.eclipse.util.OffsetCalcUtil;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.AbstractEclipseViCommandLogic;
import jp.gr.java_conf.mitonan.vilike.vi.command.SearchCondition;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;

import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.StyledText;

public class SearchForward extends AbstractEclipseViCommandLogic {

	@Override
	protected boolean doExecute(ViCommandParameter parameter, IDocument realText, StyledText styledText) {

		//コマンドラインモードに切り替える
		session.getViModeManager().toCommandLineMode(styledText);
		session.clearKeyBuffer();
		session.setCurrentChar('/');

		SearchCondition searchCondition = session.getSearchCondition();
		// A search condition kept from an earlier search is reused with the count typed now; its
		// buffer stays as it was.
		if (searchCondition == null) {
			searchCondition = new SearchCondition(parameter.getInputNumber(), session.getCurrentBuffer());
		}
		searchCondition.setInputNumber(parameter.getInputNumber());
		searchCondition.setForwardSearch(true);
		// Unlike the backward search, the start is the caret itself and not one character before
		// it.
		searchCondition.setStartOffset(
				OffsetCalcUtil.widgetOffset2modelOffset(session.getEditor(), styledText.getCaretOffset()));
		searchCondition.setOrgOffset(
				OffsetCalcUtil.widgetOffset2modelOffset(session.getEditor(), styledText.getCaretOffset()));
		searchCondition.setReverseSearch(parameter.isReverseSearch());

		// Needed when the condition was newly created, since until now only this method holds it.
		session.setSearchCondition(searchCondition);

		return true;
	}
}
