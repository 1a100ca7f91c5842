/*
 * Runs vi change keys on a real editor and asserts the text and the shared register after each
 * step; each step starts from the caret the one before left, so reordering the steps changes the
 * expected strings.
 */
package jp.gr.java_conf.mitonan.vilike;

import static org.junit.jupiter.api.Assertions.assertEquals;

import jp.gr.java_conf.mitonan.vilike.vi.ViMode;

import org.eclipse.ui.texteditor.ITextEditor;
import org.junit.jupiter.api.Test;

public class ChangeTest extends ViEditorTestSupport {

	@Test
	public void changeKeysEditTheTextAsInVi() throws Exception {
		ITextEditor editor = editorWith("abc def ghi\nline two\nthree\n  four\nfive\n");
		assertTextAfter(editor, "x", "bc def ghi\nline two\nthree\n  four\nfive\n");
		assertEquals("a", register());
		assertTextAfter(editor, "dw", "def ghi\nline two\nthree\n  four\nfive\n");
		assertEquals("bc ", register());
		// cw stops before the space, unlike dw, which took "bc " with it.
		assertTextAfter(editor, "cwXY<Esc>", "XY ghi\nline two\nthree\n  four\nfive\n");
		assertEquals(ViMode.NORMAL, mode(editor));
		assertTextAfter(editor, "jdd", "XY ghi\nthree\n  four\nfive\n");
		assertEquals("line two\n", register());
		assertTextAfter(editor, "J", "XY ghi\nthree four\nfive\n");
		assertTextAfter(editor, "0rT", "XY ghi\nThree four\nfive\n");
		assertTextAfter(editor, "onew<Esc>", "XY ghi\nThree four\nnew\nfive\n");
		assertTextAfter(editor, "0d$", "XY ghi\nThree four\n\nfive\n");
		assertEquals("new", register());
		assertTextAfter(editor, "k0D", "XY ghi\n\n\nfive\n");
		assertTextAfter(editor, "kOtop<Esc>", "top\nXY ghi\n\n\nfive\n");
		assertTextAfter(editor, "jwaZ<Esc>", "top\nXY gZhi\n\n\nfive\n");
		assertTextAfter(editor, "Gkcctail<Esc>", "top\nXY gZhi\n\n\ntail\n");

		editor = editorWith("l1\nl2\nl3\nl4\nl5\nl6\nl7\n");
		// From l1, 3j reaches l4 and d2G deletes lines two to four.
		assertTextAfter(editor, "3jd2G", "l1\nl5\nl6\nl7\n");
		assertTextAfter(editor, "cjNEW<Esc>", "l1\nNEW\nl7\n");
		assertTextAfter(editor, "jckTWO<Esc>", "l1\nTWO\n");
		// dG from the second line also removes the break before it, leaving "l1" with none.
		assertTextAfter(editor, "dG", "l1");

		editor = editorWith("foo bar\nbaz qux\nend\n");
		assertTextAfter(editor, "wcwX<Esc>", "foo X\nbaz qux\nend\n");
		assertTextAfter(editor, "dw", "foo \nbaz qux\nend\n");
		assertTextAfter(editorWith("foo bar\n"), "wcwX<Esc>", "foo X\n");
		editor = editorWith("foo bar");
		assertTextAfter(editor, "wcwX<Esc>", "foo X");
		assertTextAfter(editor, "dw", "foo ");
		// In an empty document the dot repeats the append after the X, giving "XX".
		assertTextAfter(editorWith(""), "aX<Esc>.", "XX");
	}

	@Test
	public void countsStopAtTheLineAndTheFile() throws Exception {
		ITextEditor editor = editorWith("abc\nde\nfg");
		// From offset 1, 5x finds only two characters before the line end and deletes just "bc".
		assertTextAfter(editor, "l5x", "a\nde\nfg");
		assertTextAfter(editor, "j9dd", "a");
		// The register ends with a break even though "fg" had none.
		assertEquals("de\nfg\n", register());
		// 3rz needs three characters on a one-character line and changes nothing; 5X at the line
		// start has nothing before it to delete.
		assertTextAfter(editor, "3rz", "a");
		assertTextAfter(editor, "5X", "a");
	}

	@Test
	public void lastLineLosesTheLineBreakBeforeIt() throws Exception {
		ITextEditor editor = editorWith("one\ntwo");
		assertTextAfter(editor, "jdd", "one");
		assertTextAfter(editor, "Otop<Esc>", "top\none");
		assertTextAfter(editor, "jJ", "top\none");
		assertTextAfter(editorWith("ab\ncd"), "jOl<Esc>", "ab\nl\ncd");
		assertTextAfter(editorWith("a\nb\nc"), "jccX<Esc>", "a\nX\nc");
		assertTextAfter(editorWith("one\ntwo"), "jccX<Esc>", "one\nX");
	}

	@Test
	public void operatorWithoutAMotionAndReplaceWithAControlKeyDoNothing() throws Exception {
		ITextEditor editor = editorWith("abc def\n");
		// i is no motion, so "di" stays pending and the text is unchanged.
		assertTextAfter(editor, "di", "abc def\n");
		assertEquals("di", session(editor).getCurrentBuffer());
		assertTextAfter(editor, "<Esc>r<Tab>", "abc def\n");
		assertEquals("r", session(editor).getCurrentBuffer());
		// The pending r takes this x as its replacement, so the first character becomes x rather
		// than being deleted.
		assertTextAfter(editor, "x", "xbc def\n");
		assertTextAfter(editor, "c<Esc>", "xbc def\n");
		assertEquals(ViMode.NORMAL, mode(editor));
	}
}
