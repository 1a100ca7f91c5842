/*
 * Checks that choosing the vi key scheme gives each open editor its own session and mode, that
 * choosing the default scheme hands the keys back to plain typing, and that closing an editor or
 * clicking in it clears its state.
 */
package jp.gr.java_conf.mitonan.vilike;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import jp.gr.java_conf.mitonan.vilike.vi.ViMode;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.texteditor.ITextEditor;
import org.junit.jupiter.api.Test;

public class ActivationTest extends ViEditorTestSupport {

	@Test
	public void schemeTurnsViKeysOnAndOff() throws Exception {
		ITextEditor editor = open("abc\n");
		selectScheme(VI_SCHEME);
		assertEquals(ViMode.NORMAL, mode(editor));
		// Esc after inserting "XY" at 0 steps the caret back from 2 onto the Y at 1.
		type(editor, "iXY<Esc>");
		assertEquals("XYabc\n", document(editor).get());
		assertEquals(ViMode.NORMAL, mode(editor));
		assertEquals(1, caret(editor));

		type(editor, ":");
		assertEquals(ViMode.COMMANDLINE, mode(editor));
		type(editor, "<Esc>");
		assertEquals(ViMode.NORMAL, mode(editor));

		selectScheme(DEFAULT_SCHEME);
		assertNull(session(editor));
		// With no session the q is inserted as text at the caret vi left behind, 1.
		type(editor, "q");
		assertEquals("XqYabc\n", document(editor).get());
	}

	@Test
	public void eachEditorKeepsItsOwnModeAndClosingDropsItsSession() throws Exception {
		selectScheme(VI_SCHEME);
		ITextEditor first = open("one\n");
		type(first, "i");
		ITextEditor second = open("two\n");
		assertEquals(ViMode.NORMAL, mode(second));
		assertEquals(ViMode.INSERT, mode(first));

		activate(first);
		// The first editor is still in insert mode after the switch, so A is typed as text rather
		// than run as a command.
		type(first, "A");
		assertEquals("Aone\n", document(first).get());

		close(second);
		assertNull(session(second));
		assertNotNull(session(first));
	}

	@Test
	public void aClickClearsPendingKeys() throws Exception {
		ITextEditor editor = open("abc\n");
		selectScheme(VI_SCHEME);
		type(editor, "12");
		assertEquals("12", session(editor).getCurrentBuffer());
		Event click = new Event();
		click.button = 1;
		// Button 1 pressed on the text widget drops the pending count "12".
		text(editor).notifyListeners(SWT.MouseDown, click);
		assertEquals("", session(editor).getCurrentBuffer());
	}
}
