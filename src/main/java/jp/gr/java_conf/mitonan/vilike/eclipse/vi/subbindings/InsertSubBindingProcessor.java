/*
 * Handles keys in insert mode and keeps the session key buffer in step with typing. The base class
 * buffers printable keys before doProcess, and Backspace removes the last buffered character. doit
 * is never cleared here, so every key, including ESC and DEL, still reaches the editor.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.subbindings;

import jp.gr.java_conf.mitonan.vilike.eclipse.vi.EclipseEditorSession;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;

/**
 * インサートキーバインド処理クラス
 *
 */
class InsertSubBindingProcessor extends AbstractViSubBindingProcessor {

    @Override
    protected Object doProcess(final KeyEvent event,
        final EclipseEditorSession session) throws Exception {

        Object result = null;

        // キーバッファの最終文字削除
        if (SWT.BS == event.keyCode) {
            session.deleteLastCharOfKeyBuffer();
        }

        return result;
    }

    @Override
    protected Object doProcessOnDelKey(final KeyEvent event,
            final EclipseEditorSession session) throws Exception {

        event.doit = true;
        return null;
    }

    @Override
    protected Object doProcessOnEscKey(final KeyEvent event,
        final EclipseEditorSession session) throws Exception {

        event.doit = true;
        return null;
    }

}
