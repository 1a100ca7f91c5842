/*
 * Base for the sub-binding vi key handlers. execute checks the session's current key buffer with
 * isHandle and, if it is accepted, runs the subclass's doExecute. It then repaints the line
 * highlight, restores the normal-mode caret if the mode is still normal, and refreshes the status
 * line. The whole sequence holds the handler's own lock, so isHandle and doExecute for one call
 * never interleave with another call on the same instance; subclasses that cache state in isHandle
 * rely on this.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.subbindings.handler;

import jp.gr.java_conf.mitonan.vilike.eclipse.logging.Log;
import jp.gr.java_conf.mitonan.vilike.eclipse.util.EditorUtil;
import jp.gr.java_conf.mitonan.vilike.eclipse.util.ViStatusLineUtil;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.EclipseEditorSession;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.EclipseViCommandExecutor;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.StyledText;

public abstract class AbstractBaseViCommandHandler implements SubBindingViCommandHandler {

    //----------------------------------------------------------
    //  プロパティ
    //----------------------------------------------------------

    protected EclipseViCommandExecutor commandExecutor;

    protected String id;

    protected Log LOG = Log.getLog();


    //----------------------------------------------------------
    //  コンストラクタ
    //----------------------------------------------------------

    /**
     * {@link AbstractBaseViCommandHandler}を生成する。
     */
    public AbstractBaseViCommandHandler() {
        // Each handler instance owns its own executor, and subclasses set the session on it before
        // every execute call.
        commandExecutor = new EclipseViCommandExecutor();
    }


    //----------------------------------------------------------
    //  public/protectedメソッド
    //----------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    public final boolean execute(IDocument document,
                                StyledText styledText,
                                EclipseEditorSession session) throws Exception {
        boolean done = false;
    	synchronized (this) {
			if (this.isHandle(session.getCurrentBuffer())) {
				doExecute(document, styledText, session);
				EditorUtil.paintLineHighLight(session.getEditor());
				// Handlers such as cut switch to insert mode inside doExecute, and in that case
				// the normal-mode caret is left alone.
				if (session.getViModeManager().getCurrentViMode().isNormalMode()) {
				    session.getViModeManager().toNormalModeCaret(styledText);
				}
				done = true;
			}
			// The status line is refreshed whether or not this handler took the buffer, so a false
			// return still updates it.
			ViStatusLineUtil.setMessage();
		}
    	return done;
    }

    public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

    /**
     * {@inheritDoc}
     */
    public abstract boolean isHandle(String buf);

    /**
     * {@inheritDoc}
     */
    public abstract String getCommandPrefix();

    /**
     * {@inheritDoc}
     */
    public abstract String getViCommandId(String buf);


    //----------------------------------------------------------
    //  protectedメソッド
    //----------------------------------------------------------

    /**
     * コマンドを実行する。<br>
     * {@link #execute(IDocument, StyledText, EclipseEditorSession)}
     * の呼び出しと同期して実行される。
     *
     * @param document 編集対象ドキュメント
     * @param styledText {@link StyledText}
     * @param session VIセッション
     * @throws Exception 処理に失敗した場合
     */
    protected abstract void doExecute(IDocument document, StyledText styledText, EclipseEditorSession session) throws Exception;

    /**
     * バッファが処理できるバッファかどうかを調べる。
     *
     * @param buf バッファ
     * @param ch 処理文字
     * @return 処理できる場合はtrue
     */
    protected boolean isHandle(String buf, char ch) {
    	// A buffer shorter than two characters cannot hold both the command character and its
    	// argument, so "r" alone is rejected.
    	if (buf.length() < 2) {
    		return false;
    	}
		int idx = buf.indexOf(ch);
		String inputNumberStr = this.getInputNumberStr(buf, String.valueOf(ch));
        // Accepts an optional numeric count, the command character and exactly one trailing
        // character. "3rx" gives idx 1, count "3" and 3 - (1 + 1) = 1, so it is accepted; "rx"
        // gives idx 0 and count "1". If ch is absent the count is null, and isNumeric(null) is
        // false.
        if (StringUtils.isNumeric(inputNumberStr)
               	&& (buf.length() - (idx + 1)) == 1) {
        	return true;
        }
		return false;
    }

    protected String getInputNumberStr(String buf, String prefix) {
    	return getInputNumberStr(buf, buf.indexOf(prefix));
    }

    /**
     * Maps the index of the command character to a count string. Index 0 means no count was typed
     * and yields "1"; a positive index yields the text before it, so "12d" gives "12"; -1 yields
     * null, which callers treat as not handled.
     */
    protected String getInputNumberStr(String buf, int idx) {
    	String inputNumberStr = null;
    	if (idx == 0) {
    		inputNumberStr = String.valueOf(1);
    	} else if (idx > 0) {
    		inputNumberStr = buf.substring(0, idx);
    	}
    	return inputNumberStr;
    }

}
