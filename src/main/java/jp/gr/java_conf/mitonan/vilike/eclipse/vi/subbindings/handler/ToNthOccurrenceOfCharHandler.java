/*
 * Recognizes the f command (move to a character in the line) in the pending key buffer and maps it
 * to one fixed vi command id. isHandle first applies the superclass check for the command char,
 * then requires the last buffered character to be printable ASCII.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.subbindings.handler;

import org.apache.commons.lang.CharUtils;

/**
 * Vi Likeコマンド実行クラス。
 * <ul>
 * <li>fキー(行内の文字へ移動)コマンドのハンドラ
 * </ul>
 */
public class ToNthOccurrenceOfCharHandler extends AbstractGenericHandler {


    //----------------------------------------------------------
    //  定数
    //----------------------------------------------------------

    /** 本ハンドラが担う、行内の指定文字へ移動するコマンド名。 */
    public static final char COMMAND_CHAR_TO_NTH_OCCURRENCE_OF_CHAR = 'f';

    /**
     * Returned by getViCommandId() for every accepted buffer.
     */
    public static final String VI_COMMAND_ID_TO_NTH_OCCURRENCE_OF_CHAR
        = "jp.gr.java_conf.mitonan.vilike.command.f";


    //----------------------------------------------------------
    //  public/protectedメソッド
    //----------------------------------------------------------

    @Override
    public boolean isHandle(String buf) {
        // "2fx" is accepted: the character to find is the one after 'f'.
        if (super.isHandle(buf, COMMAND_CHAR_TO_NTH_OCCURRENCE_OF_CHAR)
                && CharUtils.isAsciiPrintable(buf.charAt(buf.length() - 1))) {
            // Example: "f\t" is rejected because a tab is not printable ASCII.
            return true;
        }
        return false;
    }

    @Override
    public String getCommandPrefix() {
        // Single-character prefix "f".
        return String.valueOf(COMMAND_CHAR_TO_NTH_OCCURRENCE_OF_CHAR);
    }

    @Override
    public String getViCommandId(String cmdStr) {
        // cmdStr is not consulted; every buffer maps to the same id.
        return VI_COMMAND_ID_TO_NTH_OCCURRENCE_OF_CHAR;
    }

}
