/*
 * Handles the m key followed by a mark name. isHandle accepts an optional count, m and one ASCII
 * letter. AbstractGenericHandler then runs the set-mark command with that letter as the specified
 * character.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.subbindings.handler;

import org.apache.commons.lang.CharUtils;

/**
 * Vi Likeコマンド実行クラス。<br>
 * <ul>
 * <li>バッファ内にマークを設定するためのコマンドのハンドラ
 * </ul>
 */
public class SetMarkHandler extends AbstractGenericHandler {


    //----------------------------------------------------------
    //  定数
    //----------------------------------------------------------

    /**
     * 本ハンドラが担うバッファにマークを設定するコマンド名。
     * ハンドラの1文字目チェックに使用する。
     */
    public static final char COMMAND_CHAR_SET_MARK = 'm';

    /**
     * 本ハンドラが担うバッファにマークを設定するViコマンドキー。
     */
    public static final String VI_COMMAND_KEY_SET_MARK
        = "jp.gr.java_conf.mitonan.vilike.command.set_mark";


    //----------------------------------------------------------
    //  コンストラクタ
    //----------------------------------------------------------

    /**
     * {@link SetMarkHandler}を生成する。
     */
    public SetMarkHandler() {
        super();
    }


    //----------------------------------------------------------
    //  public/protectedメソッド
    //----------------------------------------------------------

    @Override
    public boolean isHandle(String buf) {
        // Only A to Z and a to z pass, so "ma" and "mZ" are accepted and "m1" is rejected. "mm"
        // also passes, because the base check finds the first m at index 0.
        if (super.isHandle(buf, COMMAND_CHAR_SET_MARK)
                && CharUtils.isAsciiAlpha(buf.charAt(buf.length() - 1))) {
            return true;
        }
        return false;
    }

    @Override
    public String getCommandPrefix() {
        return String.valueOf(COMMAND_CHAR_SET_MARK);
    }

    @Override
    public String getViCommandId(String cmdStr) {
        return VI_COMMAND_KEY_SET_MARK;
    }

}
