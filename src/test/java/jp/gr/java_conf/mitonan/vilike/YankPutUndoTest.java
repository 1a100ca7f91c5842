/*
 * Yanks, puts, undoes, redoes and repeats in a real editor and checks the text after each step;
 * each step starts from the caret and register the earlier ones left.
 */
package jp.gr.java_conf.mitonan.vilike;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.eclipse.ui.texteditor.ITextEditor;
import org.junit.jupiter.api.Test;

public class YankPutUndoTest extends ViEditorTestSupport {

	@Test
	public void yankPutUndoRedoAndRepeatAsInVi() throws Exception {
		ITextEditor editor = editorWith("one two\nthree\n");
		assertTextAfter(editor, "yyp", "one two\none two\nthree\n");
		// yw from 0 yanks "one " with its space, and P puts it before the caret.
		assertTextAfter(editor, "0ywP", "one two\none one two\nthree\n");
		assertTextAfter(editor, "u", "one two\none two\nthree\n");
		assertTextAfter(editor, "<C-r>", "one two\none one two\nthree\n");
		assertTextAfter(editor, "0x", "one two\nne one two\nthree\n");
		assertTextAfter(editor, ".", "one two\ne one two\nthree\n");
		assertTextAfter(editor, "jdd", "one two\ne one two\n");
		// The dot repeats the last change, now the dd, so it deletes the first line.
		assertTextAfter(editor, "kk.", "e one two\n");
		assertTextAfter(editor, "iab<Esc>", "abe one two\n");
		assertTextAfter(editor, "w.", "abe abone two\n");
		assertTextAfter(editor, "u", "abe one two\n");
		// Each insert is undone as one step: the first u removes the repeated "ab", the second u
		// the first one.
		assertTextAfter(editor, "u", "e one two\n");

		editor = editorWith("foo bar\nbaz qux\nend\n");
		assertTextAfter(editor, "wyw$p", "foo barbar\nbaz qux\nend\n");
		// yw takes "foo " and p puts it after the f under the caret.
		assertTextAfter(editorWith("foo bar baz"), "ywp", "ffoo oo bar baz");

		editor = editorWith("l1\nl2\nl3\nl4\n");
		assertTextAfter(editor, "jjddux", "l1\nl2\n3\nl4\n");
		// After the redo the caret is on the put line, so x removes its "3" and leaves that line
		// empty.
		assertTextAfter(editor, "yyPu<C-r>x", "l1\nl2\n\n3\nl4\n");
	}

	@Test
	public void putRepeatsLineAndCharacterTextByTheCount() throws Exception {
		ITextEditor editor = editorWith("a\nbc\n");
		assertTextAfter(editor, "yy3p", "a\na\na\na\nbc\n");
		assertTextAfter(editor, "Gkx2P", "a\na\na\na\nbbc\n");
	}

	@Test
	public void putOnTheLastLineWithoutALineBreak() throws Exception {
		ITextEditor editor = editorWith("one\ntwo");
		assertTextAfter(editor, "yyjP", "one\none\ntwo");
		// A put below a last line with no break adds one, and yy on such a line yanks "two\n".
		assertTextAfter(editor, "Gp", "one\none\ntwo\none\n");
		type(editorWith("one\ntwo"), "Gyy");
		assertEquals("two\n", register());
		assertTextAfter(editorWith("one\ntwo"), "GddP", "two\none");
		assertTextAfter(editorWith("one\ntwo\nl"), "jdGP", "two\nl\none");
		editor = editorWith("ab\ncd");
		assertTextAfter(editor, "2yyP", "ab\ncd\nab\ncd");
		assertTextAfter(editor, "dGP", "ab\ncd\nab\ncd\n");
	}

	@Test
	public void repeatAndUndoWithNothingDoneLeaveTheText() throws Exception {
		ITextEditor editor = editorWith("abc\n");
		assertTextAfter(editor, ".", "abc\n");
		assertTextAfter(editor, "u", "abc\n");
		assertTextAfter(editor, "x", "bc\n");
	}
}
