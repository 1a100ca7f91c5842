/*
 * Base for the one-line horizontal moves. doExecute asks the subclass's move for a new widget
 * offset from the typed count, places the caret there and records the column.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.normal;

import jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.AbstractEclipseViCommandLogic;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;

import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.StyledText;

/**
 * 右方向、左方向へのカーソル移動のロジック
 * 
 */
public abstract class AbstractCharsToTheRL extends AbstractEclipseViCommandLogic {

    @Override
    protected boolean doExecute(ViCommandParameter parameter, IDocument realText, StyledText styledText) {
        int inputNumber = parameter.getInputNumber();
        // move only computes the offset. The caret is set here from its result.
        int newOffset = move(inputNumber, styledText);
        styledText.setCaretOffset(newOffset);
        // Recording after the caret is set lets a following up or down move start from this
        // column.
        storeBaseLocationForUpDownMove(styledText);
        return true;
    }

    /**
     * 右方向、左方向へのカーソル移動
     */
    protected abstract int move(int inputNumber, StyledText styledText);

}
