/*
 * Runs command-line input through the plugin's parse delegate. isHandle accepts the buffer when
 * the delegate returns a parameter, and doExecute parses the current buffer again and executes the
 * result. The isInputCompleted flag is set from outside through setInputCompleted and is passed to
 * every parse. When it is true, doExecute returns to normal mode and clears the key buffer after
 * running.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.subbindings.handler;

import jp.gr.java_conf.mitonan.vilike.ViLikePlugin;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.EclipseEditorSession;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;
import jp.gr.java_conf.mitonan.vilike.vi.command.cmdline.CommandLineParseDelegate;

import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.StyledText;

/**
 * Vi Likeコマンド実行クラス。
 * <ul>
 * <li>コマンドラインモード(-- c o m m a n d --)のボトムライン時間入力文字のコマンドのハンドラ
 * </ul>
 */
public class CommandLineHandler extends FEHHandler {

    //----------------------------------------------------------
    //  プロパティ
    //----------------------------------------------------------

    private CommandLineParseDelegate parseDelegate;

    /**
     * Must be set before execute is called, and it keeps its value until setInputCompleted changes
     * it, since nothing in this class resets it.
     */
    private boolean isInputCompleted = false;


    //----------------------------------------------------------
    //  コンストラクタ
    //----------------------------------------------------------

    /**
     * {@link CommandLineHandler}を生成する。
     */
    public CommandLineHandler() {
        this.parseDelegate = ViLikePlugin.getDefault().getCommandLineParseDelegate();
    }


    //----------------------------------------------------------
    //  public/protectedメソッド
    //----------------------------------------------------------

    @Override
    public boolean isHandle(String buf) {
        if (parseDelegate.parse(buf, isInputCompleted) != null) {
            return true;
        }
        return false;
    }

    @Override
    protected void doExecute(IDocument document, StyledText styledText, EclipseEditorSession session) throws Exception {
        // The buffer is parsed again rather than reusing the result from isHandle, so the delegate
        // sees the same buffer twice per execute; a null result clears the session.
        ViCommandParameter newParameter = parseDelegate.parse(session.getCurrentBuffer(), isInputCompleted);
        if (newParameter == null) {
            session.clear();
        } else {
            super.doExecute(document,
                            styledText,
                            session,
                            newParameter);
        }
        if (isInputCompleted) {
            session.getViModeManager().toNormalMode(styledText);
            session.clearKeyBuffer();
        }
    }

    public void setInputCompleted(boolean isInputCompleted) {
        this.isInputCompleted = isInputCompleted;
    }

}
