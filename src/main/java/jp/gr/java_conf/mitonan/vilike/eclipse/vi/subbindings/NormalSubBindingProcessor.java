/*
 * Handles keys in normal mode by looking up the sub-bound handler for the session's accumulated
 * key buffer and running it. Every key except ESC is consumed by setting doit to false, so none of
 * them reach the editor text. DEL is dropped without being buffered or run.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.subbindings;

import jp.gr.java_conf.mitonan.vilike.ViLikePlugin;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.EclipseEditorSession;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.subbindings.handler.SubBindingViCommandHandler;

import org.eclipse.swt.events.KeyEvent;

/**
 * ノーマル時のキーバインド処理クラス
 *
 */
class NormalSubBindingProcessor extends AbstractViSubBindingProcessor {

    /**
     * バインド管理
     */
    private SubBindingManager bindingManager;

    /**
     * Reads the manager from ViLikePlugin.getDefault() once, so this constructor needs the plugin
     * to be running.
     */
    public NormalSubBindingProcessor() {
        this.bindingManager = ViLikePlugin.getDefault()
            .getSubBindingManager();
    }

    @Override
    protected Object doProcess(final KeyEvent event, final EclipseEditorSession session)
        throws Exception {

        // キーバインドは処理しない
        event.doit = false;

        // SubBindingされているコマンドを取得する
        SubBindingViCommandHandler handler = bindingManager
                .getViCommandHandlerFromSub(session.getCurrentBuffer());

        // The buffer is cleared only when a handler reports success; with no match, or a false
        // result, keys keep accumulating, so a longer sequence such as a count and an operator can
        // still complete.
        if (executeHandler(event, session, handler)) {
            session.clearKeyBuffer();
        }

        // キーバインドは処理しない
        return null;

    }

    @Override
    protected Object doProcessOnDelKey(final KeyEvent event, final EclipseEditorSession session)
            throws Exception {

        event.doit = false;
        return null;
    }

    @Override
    protected Object doProcessOnEscKey(final KeyEvent event,
        final EclipseEditorSession session) throws Exception {

        event.doit = true;
        return null;
    }

}
