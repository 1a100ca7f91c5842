/*
 * Fills in the hooks of the abstract line scroller: the id of a logic to delegate to, and a new
 * top line.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.normal;

import org.eclipse.swt.custom.StyledText;

public class ScrollLinesDownward extends AbstractScrollLines {

	@Override
	protected String getDelegateOtherCommandLogicId() {
		return "LinesUpward";
	}

	@Override
	protected int calculateNewTopIndex(int scrollLines, StyledText styledText) {

		return styledText.getTopIndex() - scrollLines;
	}
}
