/*
 * Writes plain and error messages to a text editor's status line. The editor is either passed in
 * by the caller or taken from ViContext's current session. Every path does nothing when there is
 * no current session, no editor or no status line manager.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.util;

import jp.gr.java_conf.mitonan.vilike.eclipse.vi.EclipseEditorSession;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.ViContext;

import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.ui.texteditor.ITextEditor;

public class ViStatusLineUtil {

	/**
	 * Shows the characters collected in the current session's key buffer.
	 */
	public static void setMessage() {
		EclipseEditorSession session = ViContext.getInstance()
				.getCurrentEditorSession();
		if (session != null) {
			setMessage(session.getEditor(), session.getCurrentBuffer());
		}
	}

	public static void setMessage(ITextEditor editor, String message) {
		IStatusLineManager statusLine = getStatusLineManager(editor);
		if (statusLine != null) {
			statusLine.setMessage(message);
		}
	}

	/**
	 * The error goes to the editor of the current session; when no session is current, nothing is
	 * shown.
	 */
	public static void setErrorMessage(String errMessage) {
		EclipseEditorSession session = ViContext.getInstance()
				.getCurrentEditorSession();
		if (session != null) {
			setErrorMessage(session.getEditor(), errMessage);
		}
	}

	public static void setErrorMessage(ITextEditor editor, String errMessage) {
		IStatusLineManager statusLine = getStatusLineManager(editor);
		if (statusLine != null) {
			statusLine.setErrorMessage(errMessage);
		}
	}

	/**
	 * The status line is reached through the editor site's action bars; a null editor yields null,
	 * and both setters then skip the message.
	 */
	private static IStatusLineManager getStatusLineManager(ITextEditor editor) {
		if (editor == null) {
			return null;
		}

		return editor.getEditorSite().getActionBars().getStatusLineManager();
	}

	private ViStatusLineUtil() {
		// static method only
	}
}
