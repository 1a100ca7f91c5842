package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command;

import java.util.HashMap;
import java.util.Map;

/**
 * vi コマンド情報を管理するためのクラス.
 * 
 */
public class EclipseViCommandManager {
	/** キー：ロジッククラス識別子、値：ロジッククラスインスタンスのマップ */
	private Map<String, EclipseViCommandLogic> logicClassMap;
	
	/** キー：コマンド識別子、値：コマンド設定インスタンスのマップ */
	private Map<String, EclipseViCommand> commandMap;
	
	/**
	 * コンストラクタ．
	 */
	public EclipseViCommandManager() {
		super();
		
		logicClassMap = new HashMap<String, EclipseViCommandLogic>();
		commandMap = new HashMap<String, EclipseViCommand>();
	}

	/**
	 * コマンド設定インスタンスを取得する.<br>
	 * 
	 * @param commandId コマンド識別子
	 * @param chainCommandIds 連結コマンド指定
	 * @return コマンド設定インスタンス
	 */
	public EclipseViCommand getEclipseViCommand(String commandId,
			String... chainCommandIds) {
		// An unknown command id returns null and ignores any chain ids.
		EclipseViCommand command = commandMap.get(commandId);
		if (command == null)
			return command;
		
		// A link left on the shared instance by an earlier lookup is dropped.
		command.setChainCommand(null);
		if (chainCommandIds == null || chainCommandIds.length <= 0)
			return command;
		
		EclipseViCommand addedCommand = command;
		// Chain ids are linked in the given order, and ids without a command are skipped. The
		// links are set on the shared stored instances.
		for (String chainCommandId : chainCommandIds) {
			EclipseViCommand chainCommand = commandMap.get(chainCommandId);
			if (chainCommand != null) {
				addedCommand = addedCommand.setChainCommand(chainCommand);
			}
		}
		// The last link ends the chain, so no earlier link is followed and a repeated id closes
		// no loop.
		addedCommand.setChainCommand(null);
		
		// Returns the head of the chain, not the last link.
		return command;
	}
	
	/**
	 * ロジッククラスを取得する.
	 * 
	 * @param logicId ロジッククラス識別子.
	 * @return ロジッククラス.
	 */
	public EclipseViCommandLogic getEclipseViCommandLogic(String logicId) {
		EclipseViCommandLogic logic = logicClassMap.get(logicId);
		
		if (logic == null) {
			// An unregistered id yields a new NoExecute each call, so callers never get null.
			logic = new NoExecute();
		}
		
		return logic;
	}
	
	/**
	 * モーションコマンドか否か示す.
	 * 
	 * @param commandId コマンド識別子
	 * @return モーションコマンドの場合は true
	 */
	public boolean isMotionCommand(String commandId) {
		// Called without chain ids, so no links are set on the stored command.
		EclipseViCommand command = getEclipseViCommand(commandId);
		if (command == null)
			return false;
		
		return command.isMotion();
	}
	
	/**
	 * ロジッククラス識別子に対するロジッククラス情報を設定する.
	 * 
	 * @param logicMap キー：ロジッククラス識別子、値：ロジッククラス情報
	 */
	public void putLogicMap(Map<String, EclipseViCommandLogic> logicMap) {
		// Entries with an existing id replace the earlier logic.
		logicClassMap.putAll(logicMap);
	}
	
	/**
	 * コマンド識別子に対するコマンド設定情報を設定する.
	 * 
	 * @param commandMap キー：コマンド識別子、値：コマンド設定インスタンス
	 */
	public void putCommandMap(Map<String, EclipseViCommand> commandMap) {
		this.commandMap.putAll(commandMap);
	}
}
