/*
 * Binds the delete operator to the d key. "dd" runs the delete-lines command, and d followed by a
 * motion such as "dw" runs that motion with the delete-ranges command chained after it. Parsing,
 * count multiplication and execution all come from AbstractNextMotionHandler; this class supplies
 * only the key, the two ids and the doubled-key test.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.subbindings.handler;

/**
 * Vi Likeコマンド実行クラス。
 * <ul>
 * <li>dキー(削除)コマンドのハンドラ
 * </ul>
 */
public class DeleteHandler extends AbstractNextMotionHandler {

    //----------------------------------------------------------
    //  定数
    //----------------------------------------------------------

    /** 本ハンドラが担う、バッファの一部を削除を行う文字。 */
    public static final char COMMAND_CHAR_DELETE = 'd';

    /** 本ハンドラが担う、行削除のための文字列。 */
    public static final String COMMAND_STR_DELETE_LINES = "dd";

    /**
     * Runs on its own for "dd".
     */
    public static final String VI_COMMAND_ID_DELETE_LINES
        = "jp.gr.java_conf.mitonan.vilike.command.dd";

    /**
     * Chained after the motion when d is followed by a motion.
     */
    public static final String VI_COMMAND_ID_DELETE_RANGES
        = "jp.gr.java_conf.mitonan.vilike.command.delete_ranges";


    //----------------------------------------------------------
    //  コンストラクタ
    //----------------------------------------------------------

    /**
     * {@link DeleteHandler}を生成する。
     */
    public DeleteHandler() {
        super();
    }


    //----------------------------------------------------------
    //  protectedメソッド
    //----------------------------------------------------------

    @Override
    protected char getCommandChar() {
        return COMMAND_CHAR_DELETE;
    }

    @Override
    protected String getLinesCommandId() {
        return VI_COMMAND_ID_DELETE_LINES;
    }

    @Override
    protected String getRangesCommandId() {
        return VI_COMMAND_ID_DELETE_RANGES;
    }

    @Override
    protected boolean isLinesCommand(String bufStr) {
        // Exact match on "dd" only.
        return COMMAND_STR_DELETE_LINES.equals(bufStr);
    }

}
