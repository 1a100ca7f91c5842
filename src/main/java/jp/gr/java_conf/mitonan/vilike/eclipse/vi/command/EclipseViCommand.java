package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command;

import java.util.ArrayList;
import java.util.List;

import jp.gr.java_conf.mitonan.vilike.eclipse.vi.EclipseEditorSession;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;

import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.StyledText;

/**
 * Eclipse向けvi モードコマンドのモデルクラス.
 * 
 */
public class EclipseViCommand {
	/** モーションの有無 */
	private boolean isMotion;
	
	/** undo 可能か否か */
	private boolean canBeUndo;
	
	/** reverse search の有無 */
	private boolean isReverseSearch;
	
	/** コマンド識別子 */
	private String commandId;
	
	/** コマンド実行ロジック */
	private List<EclipseViCommandLogic> logicList;
	
	/** 続けて実行するコマンド */
	private EclipseViCommand chainCommand;
	
	private EclipseEditorSession session;
	
	/**
	 * コンストラクタ．
	 * 
	 * @param commandId コマンド識別子
	 */
	public EclipseViCommand(String commandId) {
		this.commandId = commandId;
		isMotion = false;
		canBeUndo = false;
		isReverseSearch = false;
		
		logicList = new ArrayList<EclipseViCommandLogic>();
	}

	/**
	 * コマンドを実行する.
	 * 
	 * @param parameter コマンドパラメータ
	 * @param realText モデル部
	 * @param styledText ビュー部
	 * @return 処理結果
	 */
	boolean execute(ViCommandParameter parameter, IDocument realText,
			StyledText styledText) throws Exception {
		// With no logic, this returns true before the chain check, so a chained command is not run
		// either.
		boolean result = true;
		
		if (logicList == null || logicList.isEmpty())
			return result;
		
		for (EclipseViCommandLogic commandLogic : logicList) {
			// Logic instances are shared, so each one is given this command's session just before
			// it runs.
			commandLogic.setEditorSession(session);
			
			result &= commandLogic.execute(parameter, realText, styledText);
			if (!result)
				break;
		}
		
		// 自身のロジックが成功した場合のみチェイン先のコマンドを実行する.
		if (result && chainCommand != null) {
			// The chained command runs with the same session and may chain further in turn.
			chainCommand.setSession(session);
			result &= chainCommand.execute(parameter, realText, styledText);
		}
		
		return result;
	}
	
	/**
	 * コマンドへのデータ保持を破棄する.
	 */
	void reset() {
		// Commands come from the manager's shared map. Unlinking the chain here keeps the next
		// lookup from inheriting this run's chain.
		for (EclipseViCommandLogic commandLogic : logicList) {
			commandLogic.setEditorSession(null);
		}
		
		if (chainCommand != null) {
			chainCommand.reset();
			chainCommand = null;
		}
		
		session  = null;
	}

	/**
	 * モーションの有無.
	 * 
	 * @return モーションである場合は true
	 */
	boolean isMotion() {
		return isMotion;
	}
	
	/**
	 * モーションか否か設定する.
	 * 
	 * @param isMotion モーションを実行する場合は true
	 */
	public void setMotion(boolean isMotion) {
		this.isMotion = isMotion;
	}

	/**
	 * undo 可能なコマンドか.
	 * チェイン先のコマンドも考慮する．
	 * 
	 * @return 自身またはチェイン先が undo 可能な場合は true
	 */
	boolean canBeUndo() {
		// This walks the whole chain, so one undoable link makes the command undoable.
		return  chainCommand == null ? canBeUndo : canBeUndo | chainCommand.canBeUndo();
	}
	
	/**
	 * undo 可能か否か設定する.
	 * 
	 * @param canBeUndo undo 可能な場合は true
	 */
	public void setCanBeUndo(boolean canBeUndo) {
		this.canBeUndo = canBeUndo;
	}
	
	/**
	 * reverse search か否か.
	 * 
	 * @return 逆向きの search の場合は true
	 */
	boolean isReverseSearch() {
		return isReverseSearch;
	}

	/**
	 * reverse search を実行するか否か設定する.
	 *
	 * @param isReverseSearch 逆向きの search を行う場合は true
	 */
	public void setReverseSearch(boolean isReverseSearch) {
		this.isReverseSearch = isReverseSearch;
	}

	/**
	 * コマンド識別子.
	 * 
	 * @return コマンド識別子
	 */
	String getCommandId() {
		return commandId;
	}

	EclipseEditorSession getSession() {
		return session;
	}

	void setSession(EclipseEditorSession session) {
		this.session = session;
	}

	/**
	 * チェイン先のコマンドを設定する.
	 * 
	 * @param chainCommand チェイン先のコマンド
	 * @return チェイン先のコマンド
	 */
	EclipseViCommand setChainCommand(EclipseViCommand chainCommand) {
		this.chainCommand = chainCommand;
		// Returns the new link so the caller can append the next one to it.
		return this.chainCommand;
	}
	
	/**
	 * コマンド実行ロジックを追加する.
	 * 
	 * @param logic コマンド実行ロジック
	 */
	public void addCommandLogic(EclipseViCommandLogic logic) {
		logicList.add(logic);
	}
}
