/*
 * Binds the left-shift operator to the < key. "<<" runs the shift-left-lines command, and <
 * followed by a motion runs that motion with the shift-left-ranges command chained after it.
 * Parsing, the count product and execution all come from AbstractNextMotionHandler; this class
 * supplies only the key, the two ids and the doubled-key test.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.subbindings.handler;

/**
 * Vi Likeコマンド実行クラス。
 * <ul>
 * <li>&lt;キー(左シフト)コマンドのハンドラ
 * </ul>
 */
public class ShiftLeftHandler extends AbstractNextMotionHandler {

    //----------------------------------------------------------
    //  定数
    //----------------------------------------------------------

    /** 本ハンドラが担う、バッファの一部を左シフトする文字。 */
    public static final char COMMAND_CHAR_SHIFT_LEFT = '<';

    /** 本ハンドラが担う、行の左シフトのための文字列。 */
    public static final String COMMAND_STR_SHIFT_LEFT_LINES = "<<";

    /**
     * Runs on its own for "<<".
     */
    public static final String VI_COMMAND_ID_SHIFT_LEFT_LINES
        = "jp.gr.java_conf.mitonan.vilike.command.shift_left_lines";

    /**
     * Chained after the motion when < is followed by a motion.
     */
    public static final String VI_COMMAND_ID_SHIFT_LEFT_RANGES
        = "jp.gr.java_conf.mitonan.vilike.command.shift_left_ranges";


    //----------------------------------------------------------
    //  コンストラクタ
    //----------------------------------------------------------

    /**
     * {@link ShiftLeftHandler}を生成する。
     */
    public ShiftLeftHandler() {
        super();
    }


    //----------------------------------------------------------
    //  protectedメソッド
    //----------------------------------------------------------

    @Override
    protected char getCommandChar() {
        return COMMAND_CHAR_SHIFT_LEFT;
    }

    @Override
    protected String getLinesCommandId() {
        return VI_COMMAND_ID_SHIFT_LEFT_LINES;
    }

    @Override
    protected String getRangesCommandId() {
        return VI_COMMAND_ID_SHIFT_LEFT_RANGES;
    }

    @Override
    protected boolean isLinesCommand(String bufStr) {
        // Only the exact string "<<" counts as the lines form.
        return COMMAND_STR_SHIFT_LEFT_LINES.equals(bufStr);
    }

}
