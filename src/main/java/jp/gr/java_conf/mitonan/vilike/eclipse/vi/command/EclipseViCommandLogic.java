/*
 * Extends the general logic contract with an editor session and names ids that are keys into
 * EclipseViCommandManager's logic map; looking up an id not in that map yields a NoExecute.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command;

import jp.gr.java_conf.mitonan.vilike.eclipse.vi.EclipseEditorSession;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandLogic;

/**
 * vi コマンド実行のためのインターフェース.
 * 
 */
public interface EclipseViCommandLogic extends ViCommandLogic {
	/** NORMAL モード移行コマンド */
	public static final String LOGIC_ID_SWITCH_TO_NORMAL_MODE = "SwitchToNormalMode";
	/** 指定行上部へ空行を挿入するコマンド */
	public static final String LOGIC_ID_INSERT_NEW_LINE_ABOVE = "InsertNewLineAboveTheLine";
	/** 指定行下部へ空行を挿入するコマンド */
	public static final String LOGIC_ID_INSERT_NEW_LINE_BELOW = "InsertNewLineBelowTheLine";
	/** 指定行の内容を削除するコマンド */
	public static final String LOGIC_ID_DELETING_LINES = "DeleteLines";
	/** 指定した行数分上の行にCARETを移動させるコマンド */
	public static final String LOGIC_ID_LINES_UPWARD = "LinesUpward";
	/** 指定した行数分下の行にCARETを移動させるコマンド */
	public static final String LOGIC_ID_LINES_DOWNWARD = "LinesDownward";
	/** 空白文字以外の行の最初の文字に移動するコマンド */
	public static final String LOGIC_ID_TO_THE_FIRST_NSCHAR_OF_THE_LINE = "ToTheFirstNSCharOfTheLine";
	
	/**
	 * EclipseViCommand.execute and delegateOtherCommandLogic call this before each execute, and
	 * reset passes null; AbstractEclipseViCommandLogic.execute uses the session, so it must be set
	 * first.
	 */
	public void setEditorSession(EclipseEditorSession session);
}
