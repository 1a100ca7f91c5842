/*
 * Makes the shared shift logic shift right over the start and end lines given by the inherited
 * by-lines helper.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.normal;

import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;

import org.eclipse.swt.custom.StyledText;

public class ShiftRightLines extends AbstractShift {

	@Override
	protected boolean isShiftLeft() {
		return false;
	}

	@Override
	protected int[] getStartEndLineIdx(ViCommandParameter parameter, StyledText styledText) {

		return super.getStartEndLineIdxByLines(parameter, styledText);
	}
}
