/*
 * Moves the caret to the first character on its line that StringPattern.indexNotSpaceChar finds.
 * If there is none, it goes to the line's last character. An empty line leaves the caret in place
 * and returns false.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.normal;

import jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.AbstractEclipseViCommandLogic;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;
import jp.gr.java_conf.mitonan.vilike.vi.util.StringPattern;

import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.StyledText;

public class ToTheFirstNSCharOfTheLine extends AbstractEclipseViCommandLogic {

	@Override
	protected boolean doExecute(ViCommandParameter parameter, IDocument realText, StyledText styledText) {

		boolean result = false;
		int offset = styledText.getCaretOffset();
		int lineIdx = styledText.getLineAtOffset(offset);
		int lineOffset = styledText.getOffsetAtLine(lineIdx);
		int resultOffset = offset;
		String line = styledText.getContent().getLine(lineIdx);

		int idx = StringPattern.indexNotSpaceChar(line);
		if (idx >= 0) {
			resultOffset = lineOffset + idx;
			result = true;
		} else if (line.length() > 0) {
			resultOffset = lineOffset + line.length() - 1;
			result = true;
		}
		// This runs even on false, and then only sets the old caret offset again.
		styledText.setCaretOffset(resultOffset);
		return result;
	}
}
