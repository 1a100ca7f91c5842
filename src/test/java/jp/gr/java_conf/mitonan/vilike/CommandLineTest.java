/*
 * Types searches and colon commands into a real editor and checks the caret, the mode, the match
 * highlight, the saved file and whether the editor stays open; offsets use the line starts noted
 * on TEXT.
 */
package jp.gr.java_conf.mitonan.vilike;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import jp.gr.java_conf.mitonan.vilike.vi.ViMode;

import org.eclipse.ui.texteditor.ITextEditor;
import org.junit.jupiter.api.Test;

public class CommandLineTest extends ViEditorTestSupport {

	// line starts: 0, 12, 20, 32
	private static final String TEXT = "foo bar foo\nbaz foo\nfoo end bar\nlast\n";

	/**
	 * Reads the file as stored in the workspace, not the editor's buffer, so it shows what :w
	 * wrote.
	 */
	private static String contents(ITextEditor editor) throws Exception {
		try (InputStream in = file(editor).getContents(true)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void searchAndColonCommandsAsInVi() throws Exception {
		ITextEditor editor = editorWith(TEXT);
		// The search runs while it is typed, so from offset 1 "/fo" already puts the caret on the
		// foo at 8, still in command-line mode.
		assertCaretAfter(editor, "l/fo", 8);
		assertEquals(ViMode.COMMANDLINE, mode(editor));
		assertCaretAfter(editor, "o<CR>", 8);
		assertEquals(ViMode.NORMAL, mode(editor));
		// Enter highlights every match, including the foo at 16 on line two.
		assertNotNull(text(editor).getStyleRangeAtOffset(16));
		assertCaretAfter(editor, "n", 16);
		assertCaretAfter(editor, "N", 8);
		assertCaretAfter(editor, "?bar<CR>", 4);
		// n keeps the backward direction of ?, so from 4 it wraps past the file start to the bar
		// at 28.
		assertCaretAfter(editor, "n", 28);
		assertCaretAfter(editor, "/end", 24);
		assertNotNull(text(editor).getStyleRangeAtOffset(24));
		type(editor, "<Esc>");
		assertEquals(ViMode.NORMAL, mode(editor));
		assertNull(text(editor).getStyleRangeAtOffset(24));

		assertCaretAfter(editor, ":3<CR>", 20);
		assertEquals(ViMode.NORMAL, mode(editor));
		type(editor, "x:w<CR>");
		assertEquals("foo bar foo\nbaz foo\noo end bar\nlast\n", contents(editor));
		assertFalse(editor.isDirty());

		type(editor, "x:q<CR>");
		// :q leaves an editor with unsaved changes open; :q! closes it and drops its session.
		assertTrue(isOpen(editor));
		type(editor, ":q!<CR>");
		assertFalse(isOpen(editor));
		assertNull(session(editor));
	}

	@Test
	public void searchCountsAndWrapsRoundTheEnds() throws Exception {
		ITextEditor editor = editorWith(TEXT);
		// Searching back from 0 wraps to the last foo at 20; after n reaches 16, 3N steps forward
		// to 20, 0 and then 8.
		assertCaretAfter(editor, "?foo<CR>", 20);
		assertCaretAfter(editor, "n", 16);
		assertCaretAfter(editor, "3N", 8);
		assertCaretAfter(editor, "2n", 20);
		assertCaretAfter(editor, "N", 0);
		assertCaretAfter(editor, "/qqq<CR>", 0);
		assertCaretAfter(editor, "/(<CR>", 0);
		assertEquals(ViMode.NORMAL, mode(editor));

		// n before any search does nothing, and leaves no count or operator behind
		editor = editorWith(TEXT);
		// Before any search 2n and dn do nothing, and the x between them deletes one character,
		// not two.
		assertTextAfter(editor, "2nxdn", TEXT.substring(1));
		// After that deletion the only end sits at 23, and n wraps back onto it.
		assertCaretAfter(editor, "/end<CR>n", 23);
		assertEquals(TEXT.substring(1), document(editor).get());
	}

	@Test
	public void backspaceOverTheWholeLineLeavesTheCommandLine() throws Exception {
		ITextEditor editor = editorWith(TEXT);
		type(editor, ":ab<BS>");
		assertEquals(":a", session(editor).getCurrentBuffer());
		type(editor, "<BS><BS>");
		assertEquals(ViMode.NORMAL, mode(editor));
		assertEquals("", session(editor).getCurrentBuffer());
		assertEquals(TEXT, document(editor).get());
	}
}
