/*
 * Removes the last character of the command-line input by sending the c_bs command with a count of
 * 1 straight to the shared executor path. It keeps CommandLineHandler's isHandle, so it runs only
 * when the parse delegate accepts the buffer. It skips that class's doExecute, so the buffer is
 * not parsed here and the completed-input switch to normal mode does not happen.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.subbindings.handler;

import jp.gr.java_conf.mitonan.vilike.eclipse.vi.EclipseEditorSession;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandUtil;

import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.StyledText;

/**
 * Vi Likeコマンド実行クラス。
 * <ul>
 * <li>コマンドラインモード(-- c o m m a n d --)の末尾の文字を削除するコマンドのハンドラ
 * </ul>
 */
public class CommandLineDeleteLastCharHandler extends CommandLineHandler {


    //----------------------------------------------------------
    //  定数
    //----------------------------------------------------------

    private static final String VI_COMMAND_ID_C_BS = "jp.gr.java_conf.mitonan.vilike.command.c_bs";


    //----------------------------------------------------------
    //  protectedメソッド
    //----------------------------------------------------------

    @Override
    protected void doExecute(IDocument document, StyledText styledText, EclipseEditorSession session) throws Exception {
        ViCommandParameter parameter = ViCommandUtil.createViCommandParameter(VI_COMMAND_ID_C_BS, 1);
        super.doExecute(document,
                        styledText,
                        session,
                        parameter);
    }

}
