/*
 * Moves the caret to the line end that OffsetCalcUtil.moveLineEnd computes from the typed count,
 * then records that position as the base for later up and down moves.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.normal;

import jp.gr.java_conf.mitonan.vilike.eclipse.util.OffsetCalcUtil;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.AbstractEclipseViCommandLogic;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;

import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.StyledText;

public class ToTheEndOfLine extends AbstractEclipseViCommandLogic {

	@Override
	protected boolean doExecute(ViCommandParameter parameter, IDocument realText, StyledText styledText) {

		int inputNumber = parameter.getInputNumber();

		int resultOffset = OffsetCalcUtil.moveLineEnd(inputNumber, styledText);
		styledText.setCaretOffset(resultOffset);
		// This runs after the caret is set, so the stored base is the line end and not the old
		// position.
		storeBaseLocationForUpDownMove(true, styledText);

		return true;
	}
}
