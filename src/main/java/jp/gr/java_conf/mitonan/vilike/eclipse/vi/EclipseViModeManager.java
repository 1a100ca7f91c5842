/*
 * Tracks the vi mode of one editor and mirrors it in the workbench. A switch to normal, insert or
 * command-line mode activates that mode's context id, and normal and insert mode also resize the
 * caret. Only one context activation is held at a time, in a static field shared by all managers,
 * so any switch deactivates whatever the previous switch of any instance activated. Normal and
 * command-line modes turn SMART_INSERT into plain INSERT and remember doing so. Insert mode
 * restores SMART_INSERT only when this manager made that change.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi;

import jp.gr.java_conf.mitonan.vilike.ViLikePlugin;
import jp.gr.java_conf.mitonan.vilike.vi.ViMode;
import jp.gr.java_conf.mitonan.vilike.vi.ViModeManager;

import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Caret;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.contexts.IContextActivation;
import org.eclipse.ui.contexts.IContextService;
import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.ui.texteditor.ITextEditorExtension3;

public class EclipseViModeManager implements ViModeManager {

	// base context
	public static final String CONTEXT_ID_BASE = "jp.gr.java_conf.mitonan.vilike.context";
	// for normal mode
	public static final String CONTEXT_ID_NORMAL = "jp.gr.java_conf.mitonan.vilike.mode.normal";
	// for insert mode
	public static final String CONTEXT_ID_INSERT = "jp.gr.java_conf.mitonan.vilike.mode.insert";
	// for commandline mode
	public static final String CONTEXT_ID_COMMANDLINE = "jp.gr.java_conf.mitonan.vilike.mode.commandline";
	// for visual mode
	public static final String CONTEXT_ID_VISUAL = "jp.gr.java_conf.mitonan.vilike.mode.visual";

	/**
	 * Null until the first switch; afterwards it holds the activation made by the most recent
	 * changeActivation of any instance.
	 */
	private static IContextActivation CONTEXT_ACTIVATION;

	private ViMode viMode;
	private ITextEditor editor;
	/**
	 * True while this manager has switched the editor away from smart insert and has not yet
	 * restored it.
	 */
	private boolean isChangeInsertMode = false;

	public EclipseViModeManager(ITextEditor editor) {
		this.editor = editor;

		toNormalMode(editor.getAdapter(Control.class));
		// When the control is not a Canvas, the call above returns early and sets nothing: the
		// normal mode and its context are set here all the same.
		if (viMode == null) {
			viMode = ViMode.NORMAL;
			changeActivation(CONTEXT_ID_NORMAL);
		}
	}

	/**
	 * Unlike normal and insert mode, the caret is left unchanged here, and the argument is not
	 * used.
	 */
	public void toCommandLineMode(Object canvas) {
		viMode = ViMode.COMMANDLINE;
		changeSmartInsert();
		changeActivation(CONTEXT_ID_COMMANDLINE);
	}

	/**
	 * An argument that is not a Canvas is ignored, leaving the mode, the context and the caret
	 * unchanged.
	 */
	public void toInsertMode(Object canvas) {
		if (!(canvas instanceof Canvas)) {
			return;
		}
		toInsertMode((Canvas) canvas);
	}

	public void toNormalMode(Object canvas) {
		if (!(canvas instanceof Canvas)) {
			return;
		}
		toNormalMode((Canvas) canvas);
	}

	/**
	 * Only the mode and the context change; smart insert and the caret are left as they are.
	 */
	public void toVisualMode(Object canvas) {
		viMode = ViMode.VISUAL;
		changeActivation(CONTEXT_ID_VISUAL);
	}

	public ViMode getCurrentViMode() {
		return viMode;
	}

	/**
	 * Reapplies the stored mode on the newly focused widget, which re-activates its context and,
	 * for normal and insert mode, resizes that canvas's caret. A non-Canvas argument leaves
	 * everything unchanged.
	 */
	public void reviseOnSwitchEditor(Object canvas) {
		if (!(canvas instanceof Canvas)) {
			return;
		}

		Canvas swtCanvas = (Canvas) canvas;
		if (getCurrentViMode().isNormalMode()) {
			toNormalMode(swtCanvas);
		} else if (getCurrentViMode().isInsertMode()) {
			toInsertMode(swtCanvas);
		} else if (getCurrentViMode().isCommandLineMode()) {
			toCommandLineMode(swtCanvas);
		} else if (getCurrentViMode().isVisualMode()) {
			toVisualMode(swtCanvas);
		}
	}

	/**
	 * The previous activation is deactivated before the new one is made, so at most one mode
	 * context held here is active.
	 */
	private void changeActivation(String contextId) {
		IContextService contextService = ViLikePlugin.getDefault()
				.getContextService();
		if (CONTEXT_ACTIVATION != null) {
			contextService.deactivateContext(CONTEXT_ACTIVATION);
		}
		CONTEXT_ACTIVATION = contextService.activateContext(contextId);
	}

	private void toInsertMode(Canvas canvas) {
		viMode = ViMode.INSERT;
		changeActivation(CONTEXT_ID_INSERT);
		revertSmartInsert();
		toInsertModeCaret(canvas);
	}

	private void toNormalMode(Canvas canvas) {
		viMode = ViMode.NORMAL;
		changeActivation(CONTEXT_ID_NORMAL);
		changeSmartInsert();
		toNormalModeCaret(canvas);
	}

	// ノーマルモードで切り替えたスマートインサートを元に戻す
	private void revertSmartInsert() {
		ITextEditorExtension3 editor3 = null;
		if (editor instanceof ITextEditorExtension3) {
			editor3 = (ITextEditorExtension3) editor;
			// The flag limits the restore to a change this manager made; an editor the user had
			// set to plain insert stays that way.
			if (isChangeInsertMode) {
				editor3.setInsertMode(ITextEditorExtension3.SMART_INSERT);
				isChangeInsertMode = false;
			}
		} else {
			return;
		}
	}

	private void changeSmartInsert() {
		ITextEditorExtension3 editor3 = null;
		if (editor instanceof ITextEditorExtension3) {
			editor3 = (ITextEditorExtension3) editor;
			// The mode is changed only when the editor is currently in SMART_INSERT; otherwise the
			// flag is not touched.
			if (ITextEditorExtension3.SMART_INSERT.equals(editor3
					.getInsertMode())) {
				editor3.setInsertMode(ITextEditorExtension3.INSERT);
				isChangeInsertMode = true;
			}
		} else {
			return;
		}
	}

	public void toInsertModeCaret(Object canvas) {
		if (canvas instanceof Canvas) {
			toInsertModeCaret((Canvas) canvas);
		}
	}

	public void toNormalModeCaret(Object canvas) {
		if (canvas instanceof Canvas) {
			toNormalModeCaret((Canvas) canvas);
		}
	}

	/**
	 * The caret becomes one pixel wide and keeps its current height.
	 */
	private void toInsertModeCaret(Canvas canvas) {
		Caret caret = canvas.getCaret();
		caret.setSize(1, caret.getSize().y);
		caret.setImage(null);
	}

	/**
	 * The width is the average char width of the canvas font, read through a GC that is disposed
	 * at once. Example: a 7-pixel average gives a caret 7 pixels wide at the existing height.
	 */
	private void toNormalModeCaret(Canvas canvas) {
		Caret caret = canvas.getCaret();
		GC gc = new GC(canvas);
		FontMetrics fm = gc.getFontMetrics();
		gc.dispose();
		caret.setSize(fm.getAverageCharWidth(), caret.getSize().y);
		caret.setImage(null);
	}
}
