/*
 * Handles a backspace on the pending key input. It drops the last buffered character through the
 * shared session, and once nothing remains it switches the editor back to normal mode.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.commandline;

import jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.AbstractEclipseViCommandLogic;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;

import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.StyledText;

/**
 * キーバッファの末尾1文字を削除し、バッファが空になったらノーマルモードに戻すロジック。
 */
public class DeleteLastCharOfKeyBuffer extends AbstractEclipseViCommandLogic {
    
    @Override
    protected boolean doExecute(ViCommandParameter parameter
                               , IDocument realText, StyledText styledText) throws Exception {
        session.deleteLastCharOfKeyBuffer();
        // The emptiness check runs after the deletion, so removing the only buffered character is
        // what triggers the return to normal mode.
        if (session.isEmptyKeyBuffer()) {
            session.getViModeManager().toNormalMode(styledText);
        }
        return true;
    }
    
}
