package jp.gr.java_conf.mitonan.vilike.eclipse.vi.subbindings.handler;

/**
 * Vi Likeコマンド実行クラス。
 * <ul>
 * <li>yキー(ヤンク)コマンドのハンドラ
 * </ul>
 */
public class YankHandler extends AbstractNextMotionHandler {

    //----------------------------------------------------------
    //  定数
    //----------------------------------------------------------

    /** 本ハンドラが担う、バッファの一部をヤンクする文字。 */
    public static final char COMMAND_CHAR_YANK = 'y';

    /** 本ハンドラが担う、行ヤンクのための文字列。 */
    public static final String COMMAND_STR_YANK_LINES = "yy";

    /**
     * Used only when the count-stripped buffer is exactly "yy".
     */
    public static final String VI_COMMAND_ID_YANK_LINES
        = "jp.gr.java_conf.mitonan.vilike.command.yy";

    /**
     * Added as a chain command after a motion id, as in "yw".
     */
    public static final String VI_COMMAND_ID_YANK_RANGES
        = "jp.gr.java_conf.mitonan.vilike.command.yank_ranges";


    //----------------------------------------------------------
    //  コンストラクタ
    //----------------------------------------------------------

    /**
     * {@link YankHandler}を生成する。
     */
    public YankHandler() {
        // Made by createExecutableExtension, which needs a public constructor without arguments.
        super();
    }


    //----------------------------------------------------------
    //  protectedメソッド
    //----------------------------------------------------------

    @Override
    protected char getCommandChar() {
        // The base class builds its matching on this character, so it is both the first key and
        // the doubled key of "yy".
        return COMMAND_CHAR_YANK;
    }

    @Override
    protected String getLinesCommandId() {
        // Used for "yy" with or without a count.
        return VI_COMMAND_ID_YANK_LINES;
    }

    @Override
    protected String getRangesCommandId() {
        // Chained after the motion's id, so the yank runs once the motion has set the range.
        return VI_COMMAND_ID_YANK_RANGES;
    }

    @Override
    protected boolean isLinesCommand(String bufStr) {
        // This is an exact comparison. `isHandle` strips a leading count before calling, so "3yy"
        // still matches.
        return COMMAND_STR_YANK_LINES.equals(bufStr);
    }

}
