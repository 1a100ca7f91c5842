package jp.gr.java_conf.mitonan.vilike.eclipse.vi.subbindings;

import jp.gr.java_conf.mitonan.vilike.eclipse.logging.Log;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.EclipseEditorSession;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.ViContext;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.subbindings.handler.SubBindingViCommandHandler;

import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * Base class for the per-mode key processors. ESC and DEL go to their own hooks. Every other
 * key is first recorded in the session's key buffer and then passed to doProcess.
 */
public abstract class AbstractViSubBindingProcessor implements ViSubBindingProcessor {

    protected Log LOG = Log.getLog();

    @Override
    public Object process(final KeyEvent event) throws Exception {

        Object result = null;

        final EclipseEditorSession session = ViContext.getInstance()
            .getCurrentEditorSession();

        // 「ESC」はESC用の処理に委譲する
        if (SWT.ESC == event.keyCode) {
            result = doProcessOnEscKey(event, session);

        }
        // 「DEL」はDEL用の処理に委譲する
        else if (SWT.DEL == event.keyCode) {
            result = doProcessOnDelKey(event, session);

        }
        else {
            // The buffer is updated before doProcess runs, so subclasses already see the current
            // key in the session buffer.
            setKeyBuffer(event.character, session);
            result = doProcess(event, session);
        }

        return result;

    }

    /**
     * ESC処理
     *
     * @param event
     * @param session
     * @return
     * @throws Exception
     */
    protected abstract Object doProcessOnEscKey(KeyEvent event,
        final EclipseEditorSession session) throws Exception;

    /**
     * DEL処理
     *
     * @param event
     * @param session
     * @return
     * @throws Exception
     */
    protected abstract Object doProcessOnDelKey(KeyEvent event,
        final EclipseEditorSession session) throws Exception;

    /**
     * キーバインド最終処理
     *
     * @param event
     * @param session
     * @return
     * @throws Exception
     */
    protected abstract Object doProcess(KeyEvent event,
        final EclipseEditorSession session) throws Exception;

    /**
     * ハンドラ実行処理
     *
     * @param event
     * @param session
     * @param handler
     * @return
     * @throws Exception
     */
    protected boolean executeHandler(KeyEvent event,
        final EclipseEditorSession session, SubBindingViCommandHandler handler)
        throws Exception {

        if (handler != null) {
            // Returns false when no handler matched, so callers can tell that the key was not
            // consumed.
            return handler.execute(getDocument(session), getStyledText(event), session);
        }
        return false;
    }

    protected void setKeyBuffer(char eventChar, final EclipseEditorSession session) {

        // 特殊キーはバッファには保持しない
        if (!Character.isISOControl(eventChar)) {
            session.setCurrentChar(eventChar);
        }

    }

    /**
     * ITextEditorからIDocumentを取得する
     *
     * @param session
     * @return
     */
    protected IDocument getDocument(final EclipseEditorSession session) {

        if (session == null) {
            return null;
        }

        final ITextEditor editor = session.getEditor();
        // Returns null for a null session. Otherwise asks the editor's document provider for the
        // document of the current editor input.
        return editor.getDocumentProvider().getDocument(editor.getEditorInput());
    }

    protected StyledText getStyledText(KeyEvent event) {

        Object source = event.getSource();
        // Null when the event did not come from a StyledText, in which case handlers receive a
        // null widget.
        if (source != null && source instanceof StyledText) {
            return ((StyledText)source);
        }

        return null;
    }

}
