/*
 * Leaves insert mode when Esc is read: it switches to normal mode, steps the caret one column left
 * and, if keys were typed, ends the insertion and records the column for later up and down moves.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.insert;

import jp.gr.java_conf.mitonan.vilike.eclipse.util.OffsetCalcUtil;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.AbstractEclipseViCommandLogic;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;

import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.StyledText;

/**
 * 挿入モードを終了し、
 * ノーマルモードに移動する
 */
public class SwitchToNormalMode extends AbstractEclipseViCommandLogic {
    @Override
    protected boolean doExecute(ViCommandParameter parameter, IDocument realText,
            StyledText styledText) {
        session.getViModeManager().toNormalMode(styledText);
        // Escを読んだときにカーソル位置を戻す
        int newOffset = OffsetCalcUtil.moveLeft(1, styledText);
        styledText.setCaretOffset(newOffset);

        // エディタの作業を記録する
        if(!session.isEmptyKeyBuffer() ){
            session.terminateInserting();
            storeBaseLocationForUpDownMove(styledText);
        }
        return true;
    }

}
