package jp.gr.java_conf.mitonan.vilike;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import jp.gr.java_conf.mitonan.vilike.vi.ViMode;

import org.eclipse.ui.texteditor.ITextEditor;
import org.junit.jupiter.api.Test;

public class ActivationTest extends ViEditorTestSupport {

	@Test
	public void schemeTurnsViKeysOnAndOff() throws Exception {
		ITextEditor editor = open("abc\n");
		selectScheme(VI_SCHEME);
		assertEquals(ViMode.NORMAL, mode(editor));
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
		type(editor, "q");
		assertEquals("XqYabc\n", document(editor).get());
	}
}
