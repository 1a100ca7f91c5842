/*
 * Handles keys while command-line mode is active. Every key except ESC is swallowed by setting
 * doit to false and is passed to two handlers that the shared SubBindingManager holds under fixed
 * ids. Erase keys first run the delete-last-char handler, and the general command-line handler
 * runs only if that returns true. ESC is let through to the widget. Any handler fetched that is a
 * CommandLineHandler has its input-completed flag reset to false before it runs.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.subbindings;

import jp.gr.java_conf.mitonan.vilike.ViLikePlugin;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.EclipseEditorSession;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.subbindings.handler.CommandLineHandler;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.subbindings.handler.SubBindingViCommandHandler;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;

/**
 * コマンド系入力時のサブキーバインド処理クラス
 *
 */
class CommandLineSubBindingProcessor extends AbstractViSubBindingProcessor {

    private static final String HANDLER_ID_NORMAL = "CommandLine";

    private static final String HANDLER_ID_DELETE_LAST_CHAR = "CommandLineDeleteLastChar";

    /**
     * バインド管理
     */
    private SubBindingManager bindingManager;

    public CommandLineSubBindingProcessor() {
        this.bindingManager = ViLikePlugin.getDefault().getSubBindingManager();
    }

    @Override
    protected Object doProcess(final KeyEvent event, final EclipseEditorSession session)
        throws Exception {

        // キーバインドは処理しない
        event.doit = false;

        boolean result = true;

        // 最終文字削除処理
        SubBindingViCommandHandler handler = null;
        if (isDeleteLastCharKeyEvent(event)) {
            handler = this.getCommandLineHandler(HANDLER_ID_DELETE_LAST_CHAR);
            // executeHandler returns false for a missing handler, so if the delete handler is
            // unregistered or reports false, the general handler is skipped for this key.
            result = executeHandler(event, session, handler);
        }

        // コマンドライン処理
        if (result) {
            handler = this.getCommandLineHandler(HANDLER_ID_NORMAL);
            result = executeHandler(event, session, handler);
        }

        // Returns null whatever the handlers report; result only decides whether the second
        // handler runs.
        return null;

    }

    @Override
    protected Object doProcessOnDelKey(final KeyEvent event,
            final EclipseEditorSession session) throws Exception {
        // The base class sends DEL here instead of to doProcess and does not buffer it; forwarding
        // it makes DEL erase like Backspace, which isDeleteLastCharKeyEvent also accepts.
        return doProcess(event, session);
    }

    @Override
    protected Object doProcessOnEscKey(final KeyEvent event,
        final EclipseEditorSession session) {

        event.doit = true;
        return null;
    }

    /**
     * 最終文字削除のイベントかを判断する
     *
     * @param event
     * @return
     */
    private boolean isDeleteLastCharKeyEvent(final KeyEvent event) {

        boolean result = false;

        if (SWT.BS == event.keyCode) {
            result = true;
        } else if (SWT.DEL == event.keyCode) {
            result = true;
        }
        // Ctrl+h
        else if (SWT.CTRL == event.stateMask && 104 == event.keyCode) {
            result = true;
        }

        return result;
    }

    /**
     * コマンドラインハンドラ取得処理
     *
     * @param handlerId
     * @return
     */
    private SubBindingViCommandHandler getCommandLineHandler(final String handlerId) {

        final SubBindingViCommandHandler handler = this.bindingManager.getViCommandHandlerById(handlerId);

        // 取得できなければ何もしない
        if (handler == null) {
            return handler;
        }

        // 入力処理完了フラグを初期化する
        if (handler instanceof CommandLineHandler) {
            ((CommandLineHandler)handler).setInputCompleted(false);
        }

        return handler;
    }

}
