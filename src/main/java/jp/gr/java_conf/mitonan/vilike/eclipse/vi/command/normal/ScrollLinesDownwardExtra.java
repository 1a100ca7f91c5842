/*
 * Keeps the parent's scroll direction, but the number of lines to scroll is the typed count,
 * replacing the inherited calculation.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.normal;

import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;

import org.eclipse.swt.custom.StyledText;

public class ScrollLinesDownwardExtra extends ScrollLinesDownward {

	@Override
	protected int calculateScrollLines(ViCommandParameter parameter, StyledText styledText) {
		return parameter.getInputNumber();
	}
}
