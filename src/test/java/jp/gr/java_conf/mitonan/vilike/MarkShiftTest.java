/*
 * Sets and jumps to marks and shifts lines by tabs in a real editor; offsets use the line starts
 * noted on TEXT.
 */
package jp.gr.java_conf.mitonan.vilike;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.eclipse.ui.texteditor.ITextEditor;
import org.junit.jupiter.api.Test;

public class MarkShiftTest extends ViEditorTestSupport {

	// line starts: 0, 4, 8, 12
	private static final String TEXT = "one\ntwo\nsix\nten\n";

	@Test
	public void marksAndShiftsAsInVi() throws Exception {
		ITextEditor editor = editorWith(TEXT);
		assertCaretAfter(editor, "jlma", 5);
		assertCaretAfter(editor, "G", 16);
		// 'a returns to the start of the marked line, 4, not to the marked column 5.
		assertCaretAfter(editor, "'a", 4);
		assertCaretAfter(editor, "jmbk", 5);
		assertCaretAfter(editor, "'b", 8);
		assertTextAfter(editor, ">>", "one\ntwo\n\tsix\nten\n");
		assertTextAfter(editor, "k>j", "one\n\ttwo\n\t\tsix\nten\n");
		assertTextAfter(editor, "2<<", "one\ntwo\n\tsix\nten\n");
		assertTextAfter(editor, ">G", "one\n\ttwo\n\t\tsix\n\tten\n");
	}

	@Test
	public void marksNeverSetOrSetAgain() throws Exception {
		ITextEditor editor = editorWith(TEXT);
		// Jumping to a mark never set leaves the caret where it was.
		assertCaretAfter(editor, "j'z", 4);
		assertCaretAfter(editor, "majjma", 12);
		assertCaretAfter(editor, "k'a", 12);
	}

	@Test
	public void shiftsStopAtTheLastLineAndGoUpwardsWithAMotion() throws Exception {
		ITextEditor editor = editorWith("a\nb\nc");
		assertTextAfter(editor, "jj5>>", "a\nb\n\tc");
		assertTextAfter(editor, ">k", "a\n\tb\n\t\tc");
		// Shifting upward with >k leaves the caret at the start of the upper line, 2.
		assertEquals(2, caret(editor));
	}
}
