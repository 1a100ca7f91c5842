package jp.gr.java_conf.mitonan.vilike.eclipse.util;

import org.eclipse.jface.text.source.IVerticalRuler;
import org.eclipse.jface.text.source.IVerticalRulerInfo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * Repaints parts of an editor after the caret was moved by code.
 */
public class EditorUtil {

	/**
	 * Redraws the text, so that the current-line highlight follows the caret.
	 */
	public static void paintLineHighLight(ITextEditor editor) {
		Control control = editor.getAdapter(Control.class);
		if (control != null) {
			// Marks the whole control for repainting. No control (null) means there is nothing to
			// paint.
			control.redraw();
		}
	}

	/**
	 * Brings the vertical ruler (line numbers, annotations) up to date with the visible lines.
	 */
	public static void updateVerticalRuler(ITextEditor editor) {
		IVerticalRulerInfo ruler = editor.getAdapter(IVerticalRulerInfo.class);
		// Only an IVerticalRuler can update; a ruler that offers IVerticalRulerInfo alone is left
		// as it is.
		if (ruler instanceof IVerticalRuler) {
			((IVerticalRuler) ruler).update();
		}
	}

	private EditorUtil() {
	}
}
