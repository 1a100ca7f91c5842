/*
 * Recognizes the ' command (move to the line of a mark) in the pending key buffer and maps it to
 * one fixed vi command id. isHandle first applies the superclass check for the quote character,
 * then requires the last buffered character to be an ASCII letter, a to z or A to Z.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.subbindings.handler;

import org.apache.commons.lang.CharUtils;

/**
 * Vi Likeコマンド実行クラス。<br>
 * <ul>
 * <li>マークを設定した行へ移動するためのコマンドのハンドラ
 * </ul>
 */
public class ToTheLineOfMarkHandler extends AbstractGenericHandler {


    //----------------------------------------------------------
    //  定数
    //----------------------------------------------------------

    /**
     * 本ハンドラが担うマークの行へ移動するコマンド名。
     * ハンドラの1文字目チェックに使用する。
     */
    public static final char COMMAND_CHAR_TO_THE_LINE_OF_MARK = '\'';

    /**
     * 本ハンドラが担うマークの行へ移動するViコマンドキー。
     */
    public static final String VI_COMMAND_KEY_TO_THE_LINE_OF_MARK
        = "jp.gr.java_conf.mitonan.vilike.command.'";


    //----------------------------------------------------------
    //  コンストラクタ
    //----------------------------------------------------------

    /**
     * {@link ToTheLineOfMarkHandler}を生成する。
     */
    public ToTheLineOfMarkHandler() {
        super();
    }


    //----------------------------------------------------------
    //  public/protectedメソッド
    //----------------------------------------------------------

    @Override
    public boolean isHandle(String buf) {
        // "'a" is accepted. "'1" is rejected because the mark must be an ASCII letter.
        if (super.isHandle(buf, COMMAND_CHAR_TO_THE_LINE_OF_MARK)
                && CharUtils.isAsciiAlpha(buf.charAt(buf.length() - 1))) {
            return true;
        }
        return false;
    }

    @Override
    public String getCommandPrefix() {
        // The one-character prefix "'" for this handler.
        return String.valueOf(COMMAND_CHAR_TO_THE_LINE_OF_MARK);
    }

    @Override
    public String getViCommandId(String cmdStr) {
        // cmdStr is not consulted; every accepted buffer maps to this one id, whatever mark letter
        // was typed.
        return VI_COMMAND_KEY_TO_THE_LINE_OF_MARK;
    }

}
