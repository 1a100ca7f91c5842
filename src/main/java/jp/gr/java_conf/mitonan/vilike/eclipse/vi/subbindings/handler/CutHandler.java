/*
 * Binds the cut operator to the c key on top of the wait-for-motion handling. "cc" runs the lines
 * command, and c followed by a motion runs the motion with the cut-ranges command chained after
 * it. Before either runs, doExecute switches the editor to insert mode.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.subbindings.handler;

import jp.gr.java_conf.mitonan.vilike.eclipse.vi.EclipseEditorSession;

import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.StyledText;

/**
 * Vi Likeコマンド実行クラス。
 * <ul>
 * <li>cキー(切り取り)コマンドのハンドラ
 * </ul>
 */
public class CutHandler extends AbstractNextMotionHandler {

    //----------------------------------------------------------
    //  定数
    //----------------------------------------------------------

    /** 本ハンドラが担う、バッファの一部を切り取りを行う文字。 */
    public static final char COMMAND_CHAR_CUT = 'c';

    /** 本ハンドラが担う、行変更のための文字列。 */
    public static final String COMMAND_STR_CUT_LINES = "cc";

    /**
     * Command id that runs for the doubled key "cc".
     */
    public static final String VI_COMMAND_ID_CUT_LINES
        = "jp.gr.java_conf.mitonan.vilike.command.cc";

    /**
     * Chained after the motion when c is followed by a motion.
     */
    public static final String VI_COMMAND_ID_CUT_RANGES
        = "jp.gr.java_conf.mitonan.vilike.command.cut_ranges";


    //----------------------------------------------------------
    //  コンストラクタ
    //----------------------------------------------------------

    /**
     * {@link CutHandler}を生成する。
     */
    public CutHandler() {
        super();
    }


    //----------------------------------------------------------
    //  public/protectedメソッド
    //----------------------------------------------------------

    @Override
    protected void doExecute(IDocument document,
                                StyledText styledText,
                                EclipseEditorSession session) throws Exception {
        // Insert mode is set before the command runs. When the base execute checks the mode
        // afterwards, it finds insert mode unless the command changed it, so the normal-mode caret
        // is not applied.
        session.getViModeManager().toInsertMode(styledText);
        super.doExecute(document, styledText, session);
    }


    //----------------------------------------------------------
    //  protectedメソッド
    //----------------------------------------------------------

    @Override
    protected char getCommandChar() {
        return COMMAND_CHAR_CUT;
    }

    @Override
    protected String getLinesCommandId() {
        return VI_COMMAND_ID_CUT_LINES;
    }

    @Override
    protected String getRangesCommandId() {
        return VI_COMMAND_ID_CUT_RANGES;
    }

    @Override
    protected boolean isLinesCommand(String bufStr) {
        // Exact match only: the string must be "cc" itself.
        return COMMAND_STR_CUT_LINES.equals(bufStr);
    }

}
