/*
 * Checks where each vi motion and scroll key leaves the caret or the view in a real editor; each
 * step starts from the caret the previous one left, and offsets use the line starts noted on TEXT.
 */
package jp.gr.java_conf.mitonan.vilike;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.eclipse.swt.custom.StyledText;
import org.eclipse.ui.texteditor.ITextEditor;
import org.junit.jupiter.api.Test;

public class MotionTest extends ViEditorTestSupport {

	// line starts: 0, 12, 17, 18, 37
	private static final String TEXT = "abc def ghi\n  xy\n\n0123456789 (a[b]c)\nlast";

	@Test
	public void motionKeysMoveTheCaretAsInVi() throws Exception {
		ITextEditor editor = editorWith(TEXT);
		assertCaretAfter(editor, "l", 1);
		assertCaretAfter(editor, "5l", 6);
		assertCaretAfter(editor, "h", 5);
		assertCaretAfter(editor, "$", 10);
		assertCaretAfter(editor, "0", 0);
		assertCaretAfter(editor, "w", 4);
		// From 4, 2w passes ghi at 8, then the line break and indent, to xy at 14.
		assertCaretAfter(editor, "2w", 14);
		assertCaretAfter(editor, "b", 8);
		assertCaretAfter(editor, "l", 9);
		// j keeps column 9: it clamps to 15 on the short line, and the later 2j lands on column 9
		// of line four, 27.
		assertCaretAfter(editor, "j", 15);
		assertCaretAfter(editor, "2j", 27);
		assertCaretAfter(editor, "k", 17);
		assertCaretAfter(editor, "k", 15);
		assertCaretAfter(editor, "^", 14);
		// 0 goes to 12, then backspace crosses the line break to the last character above, 10.
		assertCaretAfter(editor, "0<BS>", 10);
		assertCaretAfter(editor, " ", 12);
		assertCaretAfter(editor, "G", 40);
		assertCaretAfter(editor, "4G", 18);
		assertCaretAfter(editor, "f)", 35);
		// % from the ) at 35 finds its ( at 29, passing the inner brackets.
		assertCaretAfter(editor, "%", 29);
		assertCaretAfter(editor, "fb", 32);
		assertCaretAfter(editor, "L", 37);
		// L goes to the start of the last visible line, here 37, and 2H to the second line from
		// the top, 12.
		assertCaretAfter(editor, "2H", 12);
	}

	@Test
	public void scrollKeysMoveTheViewAndTheCaret() throws Exception {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 300; i++) {
			text.append("line ").append(i).append('\n');
		}
		ITextEditor editor = editorWith(text.toString());
		StyledText styledText = text(editor);
		type(editor, "<C-f>");
		int afterPage = styledText.getTopIndex();
		assertTrue(afterPage > 10, "Ctrl+F pages down");
		type(editor, "<C-b>");
		assertEquals(0, styledText.getTopIndex());
		type(editor, "3<C-e>");
		assertEquals(3, styledText.getTopIndex());
		// Scrolling with Ctrl+E or Ctrl+Y pulls the caret onto the new top line.
		assertEquals(3, styledText.getLineAtOffset(caret(editor)));
		type(editor, "<C-y>");
		assertEquals(2, styledText.getTopIndex());
		assertEquals(2, styledText.getLineAtOffset(caret(editor)));
		type(editor, "<C-d>");
		int half = styledText.getTopIndex() - 2;
		assertTrue(half > 3, "Ctrl+D scrolls half a screen");
		// Ctrl+D moves the caret down by as many lines as the view scrolled.
		assertEquals(2 + half, styledText.getLineAtOffset(caret(editor)));
		type(editor, "<C-u>");
		assertEquals(2, styledText.getTopIndex());
	}

	@Test
	public void movesStopAtLineAndFileEnds() throws Exception {
		ITextEditor editor = editorWith(TEXT);
		assertCaretAfter(editor, "h", 0);
		assertCaretAfter(editor, "99l", 10);
		assertCaretAfter(editor, "9j", 40);
		assertCaretAfter(editor, "99k", 10);
		// $ on the empty line at 17 stays put.
		assertCaretAfter(editor, "2j$", 17);
		assertCaretAfter(editorWith("  abc"), "wb", 0);
	}

	@Test
	public void zeroInsideACountIsPartOfIt() throws Exception {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 12; i++) {
			text.append("l").append(i).append('\n');
		}
		ITextEditor editor = editorWith(text.toString());
		type(editor, "10G");
		assertEquals(9, text(editor).getLineAtOffset(caret(editor)));
		// Once a count has been used, 0 goes to the line start instead of adding to a count.
		assertCaretAfter(editor, "l0", text(editor).getOffsetAtLine(9));
	}

	@Test
	public void findAndBracketWithoutATargetLeaveTheCaret() throws Exception {
		ITextEditor editor = editorWith(TEXT);
		// With no z, no bracket on the line and only one b, the caret stays at 0.
		assertCaretAfter(editor, "fz", 0);
		assertCaretAfter(editor, "%", 0);
		assertCaretAfter(editor, "3fb", 0);
	}

	@Test
	public void windowsLineBreaksAreStepsOfOne() throws Exception {
		// line starts: 0, 5, 8, 10
		ITextEditor editor = editorWith("abc\r\nd\r\n\r\nxyz");
		assertCaretAfter(editor, "$", 2);
		assertCaretAfter(editor, "j", 5);
		assertCaretAfter(editor, "j", 8);
		assertCaretAfter(editor, "j", 12);
		// From the start of xyz, backspace lands on the empty line at 8, so each two-character
		// break counts as one step.
		assertCaretAfter(editor, "0<BS>", 8);
		assertCaretAfter(editor, "<BS>", 5);
		assertCaretAfter(editor, " ", 8);
		assertCaretAfter(editor, "G", 12);
	}
}
