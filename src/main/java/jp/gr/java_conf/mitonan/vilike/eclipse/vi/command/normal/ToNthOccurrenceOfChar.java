/*
 * Moves the caret to the Nth later occurrence of the given character on the caret's line, N being
 * the typed count. With fewer occurrences the caret stays put and false is returned.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.normal;

import jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.AbstractEclipseViCommandLogic;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;

import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.StyledText;

public class ToNthOccurrenceOfChar extends AbstractEclipseViCommandLogic {

	@Override
	protected boolean doExecute(ViCommandParameter parameter, IDocument realText, StyledText styledText)
			throws Exception {

		boolean result = false;
		int inputNumber = parameter.getInputNumber();
		char findChar = parameter.getSpecifiedChar();
		int offset = styledText.getCaretOffset();
		int lineIdx = styledText.getLineAtOffset(offset);
		int lineStartOffset = styledText.getOffsetAtLine(lineIdx);
		String line = styledText.getLine(lineIdx);
		int startIdx = offset - lineStartOffset;
		for (int i = 0; i < inputNumber; i++) {
			// Searching from one past the previous hit skips the caret's own character and each
			// match already counted; e.g. in "a,b,c" with the caret at 0, count 2 finds ',' at 1,
			// then at 3.
			startIdx++;
			startIdx = line.indexOf(findChar, startIdx);
			if (startIdx < 0) {
				break;
			}
		}

		// A failed search leaves -1, so the caret does not move.
		if (startIdx > 0) {
			styledText.setCaretOffset(lineStartOffset + startIdx);
			result = true;
		}

		return result;
	}
}
