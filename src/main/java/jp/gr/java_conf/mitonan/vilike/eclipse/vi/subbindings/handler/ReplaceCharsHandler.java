/*
 * Handles the r key followed by one character. isHandle accepts an optional count, r and a single
 * printable ASCII character. AbstractGenericHandler then runs the replace-chars command with that
 * count and the last character as the specified character, so "3rx" gives count 3 and character
 * 'x'.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.subbindings.handler;

import org.apache.commons.lang.CharUtils;

/**
 * Vi Likeコマンド実行クラス。
 * <ul>
 * <li>rキー(文字置換)コマンドのハンドラ
 * </ul>
 */
public class ReplaceCharsHandler extends AbstractGenericHandler {


    //----------------------------------------------------------
    //  定数
    //----------------------------------------------------------

    /** 本ハンドラが担うバッファのカレント文字を指定文字に変更するコマンド名。 */
    public static final char COMMAND_CHAR_REPLACE_CHARS = 'r';

    public static final String VI_COMMAND_ID_REPLACE_CHARS
        = "jp.gr.java_conf.mitonan.vilike.command.replace_chars";


    //----------------------------------------------------------
    //  コンストラクタ
    //----------------------------------------------------------

    /**
     * {@link ReplaceCharsHandler}を生成する。
     */
    public ReplaceCharsHandler() {
        super();
    }


    //----------------------------------------------------------
    //  public/protectedメソッド
    //----------------------------------------------------------

    @Override
    public boolean isHandle(String buf) {
        // Printable ASCII covers codes 32 to 126, so "r " is accepted while a control character
        // such as a tab is not.
        if (super.isHandle(buf, COMMAND_CHAR_REPLACE_CHARS)
                && CharUtils.isAsciiPrintable(buf.charAt(buf.length() - 1))) {
            return true;
        }
        return false;
    }

    @Override
    public String getCommandPrefix() {
        return String.valueOf(COMMAND_CHAR_REPLACE_CHARS);
    }

    @Override
    public String getViCommandId(String cmdStr) {
        return VI_COMMAND_ID_REPLACE_CHARS;
    }

}
