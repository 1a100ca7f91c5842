/*
 * Moves the caret to the start of the Nth line counted down from the top visible line, N being the
 * typed count, and caps it at the text's last line.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.normal;

import jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.AbstractEclipseViCommandLogic;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;

import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.StyledText;

public class ToTheLineFromTop extends AbstractEclipseViCommandLogic {

	@Override
	protected boolean doExecute(ViCommandParameter parameter, IDocument realText, StyledText styledText)
			throws Exception {

		int inputNumber = parameter.getInputNumber();

		int topIdxLine = styledText.getTopIndex();
		int maxLineIdx = styledText.getLineCount() - 1;
		int targetLineIdx = topIdxLine + inputNumber - 1;
		if (maxLineIdx < targetLineIdx) {
			//見えないところの行に移動しようとしている場合には編集領域の最終行に移動する
			targetLineIdx = maxLineIdx;
		}
		int targetOffset = styledText.getOffsetAtLine(targetLineIdx);
		styledText.setCaretOffset(targetOffset);
		return true;
	}
}
