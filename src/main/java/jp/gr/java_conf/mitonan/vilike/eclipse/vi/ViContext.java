/*
 * Serves as one registry of editor sessions keyed by editor key, plus a register shared by all
 * editors. setCurrentEditor chooses which session getCurrentEditorSession and
 * getCurrentViModeManager return. A session must be put before it can be made current.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jp.gr.java_conf.mitonan.vilike.vi.Register;
import jp.gr.java_conf.mitonan.vilike.vi.ViModeManager;

import org.eclipse.swt.custom.StyledText;

public class ViContext {

	private static ViContext context;

	/**
	 * Created lazily on the first call; later calls return the same instance.
	 */
	public static ViContext getInstance() {
		if (context == null) {
			context = new ViContext();
		}

		return context;
	}

	private Map<String, EclipseEditorSession> editorSessionMap = new HashMap<String, EclipseEditorSession>();
	private String currentEditorKey;

	private Register register = new Register();

	public boolean hasEditor(String editorKey) {
		return editorSessionMap.containsKey(editorKey);
	}

	/**
	 * Throws IllegalArgumentException for a key that was never put. Otherwise the session's mode
	 * manager reapplies its stored mode to the given widget.
	 */
	public void setCurrentEditor(String editorKey, StyledText styledText) {
		this.currentEditorKey = editorKey;

		EclipseEditorSession session = editorSessionMap.get(editorKey);
		if (session == null) {
			throw new IllegalArgumentException(editorKey
					+ " is not registered.");
		}

		session.getViModeManager().reviseOnSwitchEditor(styledText);
	}

	/**
	 * Removing a session returns its editor to insert mode. If it was the current session, no
	 * session is current afterwards, and the current lookups return null.
	 */
	public void removeEditorSession(String editorKey) {
		EclipseEditorSession session = editorSessionMap.remove(editorKey);
		if (session != null) {
			session.remove();
			session = null;
		}
		if (currentEditorKey != null && currentEditorKey.equals(editorKey)) {
			this.currentEditorKey = null;
		}
	}

	public void putEditorSession(String editorKey,
			EclipseEditorSession editorSession) {
		// Putting a key again replaces the earlier session without calling that session's remove.
		editorSessionMap.put(editorKey, editorSession);
	}

	public EclipseEditorSession getEditorSession(String editorKey) {
		return editorSessionMap.get(editorKey);
	}

	public EclipseEditorSession getCurrentEditorSession() {
		return getEditorSession(currentEditorKey);
	}

	public ViModeManager getCurrentViModeManager() {
		EclipseEditorSession session = getCurrentEditorSession();
		if (session != null) {
			return session.getViModeManager();
		} else {
			return null;
		}
	}

	public void removeAllSessions() {
		// 削除中にマップを変更するためキーの複製を走査する
		for (String editorKey : new ArrayList<String>(editorSessionMap.keySet())) {
			removeEditorSession(editorKey);
		}
	}

	public Register getRegister() {
		return register;
	}

	private ViContext() {
	}
}
