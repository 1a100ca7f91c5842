package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command;

import jp.gr.java_conf.mitonan.vilike.ViLikePlugin;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.EclipseEditorSession;
import jp.gr.java_conf.mitonan.vilike.vi.ViMode;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandResult;

import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.text.undo.DocumentUndoManagerRegistry;
import org.eclipse.text.undo.IDocumentUndoManager;

public class EclipseViCommandExecutor {
	
	private EclipseViCommandManager commandManager;
	private EclipseEditorSession session;
	
	private EclipseViCommand command;
	
	/**
	 * コンストラクタ．
	 */
	public EclipseViCommandExecutor() {
		ViLikePlugin plugin = ViLikePlugin.getDefault();
		commandManager = plugin.getCommandManager();
	}
	
	public EclipseEditorSession getSession() {
		return session;
	}

	public void setSession(EclipseEditorSession session) {
		this.session = session;
	}

	/**
	 * コマンドを実行する.
	 * 
	 * @param parameter コマンドパラメータ
	 * @param realText モデル部
	 * @param styledText ビュー部
	 * @return 処理結果
	 */
	public ViCommandResult execute(ViCommandParameter parameter, IDocument realText, 
			StyledText styledText) throws Exception {
		// Null input returns null without looking up a command or changing session state.
		if (parameter == null || realText == null || styledText == null)
			return null;
		
		// The mode before execution decides when the undo group closes and when the key buffer is
		// cleared.
		ViMode beforeViMode = session.getViModeManager().getCurrentViMode();
		
		preExecute(parameter, realText, styledText);
		
		// 実行
		boolean result = false;
		try {
			result = doExecute(parameter, realText, styledText, beforeViMode);
		} finally {
			// Runs after a failed logic too, so the shared command is reset.
			postExecute(parameter, realText, styledText, beforeViMode, result);
		}
		
		return createViCommandResult(realText, styledText);
	}

	protected boolean doExecute(ViCommandParameter parameter, IDocument realText,
			StyledText styledText, ViMode beforeViMode) throws Exception {
		boolean result = false;
		
		if (command == null)
			return result;

		// An undoable command opens an undo group so all of its edits undo as one step.
		if (command.canBeUndo()) {
			beginCompoundChange(realText);
		}
		
		command.setSession(session);
		try {
			result = command.execute(parameter, realText, styledText);
		} finally {
			// The group is closed only once the editor is back in normal mode, also after a failed
			// logic. If a command leaves insert mode active, the group stays open. A later command
			// starting from insert mode closes it on its return to normal.
			if (session.getViModeManager().getCurrentViMode().isNormalMode()) {
				if (command.canBeUndo()
						|| beforeViMode.isInsertMode()) {
					endCompoundChange(realText);
				}
			}
		}
		
		return result;
	}

	protected void preExecute(ViCommandParameter parameter, IDocument realText,
			StyledText styledText) {
		// The command is looked up on every call and is null for an unknown id. The start offset
		// is recorded either way.
		command = getEclipseViCommand(parameter);
		parameter.setStartWidgetOffset(styledText.getCaretOffset());
		if (command != null) {
			parameter.setReverseSearch(command.isReverseSearch());
		}
	}

	protected void postExecute(ViCommandParameter parameter, IDocument realText,
			StyledText styledText, ViMode beforeViMode, boolean result) {
		if (command != null) {
			// Only successful undoable commands become the last undoable command.
			if (result && command.canBeUndo()) {
				session.setLastUndoableCommand(parameter);
			}
			
			// Reset must run after every execution because the command object and its chain links
			// are shared.
			command.reset();
			
			command = null;
		}
		
		ViMode currentViMode = session.getViModeManager().getCurrentViMode();
		// The key buffer is kept only while a sequence is still pending, i.e. outside normal mode
		// and not just entered insert mode.
		if (currentViMode.isNormalMode()
				|| (beforeViMode.isNormalMode()
				&& currentViMode.isInsertMode())) {
			// キーバッファ情報をクリア.
			session.clearKeyBuffer();
		}
		
		styledText.showSelection();
	}
	
	/**
	 * 連続操作をundoにて1操作として行うための処理を開始する.
	 */
	protected void beginCompoundChange(IDocument target) {
		IDocumentUndoManager undo = DocumentUndoManagerRegistry.getDocumentUndoManager(target);
		undo.beginCompoundChange();
	}

	/**
	 * 連続操作をundoにて1操作として行うための処理を終了する.
	 */
	protected void endCompoundChange(IDocument target) {
		IDocumentUndoManager undo = DocumentUndoManagerRegistry.getDocumentUndoManager(target);
		undo.endCompoundChange();
	}
	
	/**
	 * vi コマンド情報を取得する.
	 * 
	 * @param parameter コマンドパラメータ
	 * @return vi コマンド情報
	 */
	private EclipseViCommand getEclipseViCommand(ViCommandParameter parameter) {
		return commandManager.getEclipseViCommand(parameter.getCommandId(),
				parameter.getChainCommandIds());
	}

	/**
	 * {@link ViCommandResult}インスタンスを作成する.
	 * 
	 * @param realText モデル部
	 * @param styledText ビュー部
	 * @return {@link ViCommandResult}インスタンス
	 */
	private ViCommandResult createViCommandResult(IDocument realText, StyledText styledText) {
		ViCommandResult result = new ViCommandResult();

		result.setRealContent(realText.get());
		result.setStyledContent(styledText.getText());
		result.setOffset(styledText.getCaretOffset());
		// This result is taken after postExecute, so it reflects the final mode and caret.
		result.setViMode(session.getViModeManager().getCurrentViMode());
		
		return result;
	}
}
