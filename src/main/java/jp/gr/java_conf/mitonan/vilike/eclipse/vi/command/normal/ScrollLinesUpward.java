package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.normal;

import org.eclipse.swt.custom.StyledText;

/**
 * Fills in the hooks of the abstract line scroller: the id of a logic to delegate to, and a new
 * top line.
 */
public class ScrollLinesUpward extends AbstractScrollLines {

	@Override
	protected String getDelegateOtherCommandLogicId() {
		return "LinesDownward";
	}

	@Override
	protected int calculateNewTopIndex(int scrollLines, StyledText styledText) {

		return styledText.getTopIndex() + scrollLines;
	}
}
