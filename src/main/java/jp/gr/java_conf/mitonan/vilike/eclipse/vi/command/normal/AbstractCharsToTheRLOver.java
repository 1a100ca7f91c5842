/*
 * Base for the horizontal moves whose subclasses may cross line boundaries. doExecute takes the
 * typed count, asks move for the new widget offset, places the caret and records that column for
 * later up and down moves.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.normal;

import jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.AbstractEclipseViCommandLogic;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;

import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.StyledText;

/**
 * 右方向、左方向へのカーソル移動のロジック<br>
 * 左方向は行頭、右方向は行終端を越えてカーソル移動する
 *
 */
public abstract class AbstractCharsToTheRLOver extends
        AbstractEclipseViCommandLogic {

    @Override
    protected boolean doExecute(ViCommandParameter parameter, IDocument realText, StyledText styledText) {
        int inputNumber = parameter.getInputNumber();
        // Subclasses decide how a count that runs past a line head or line end wraps onto the
        // neighbouring line.
        int newOffset = move(inputNumber, styledText);
        styledText.setCaretOffset(newOffset);
        // Has to follow setCaretOffset so that the recorded column is the new one.
        storeBaseLocationForUpDownMove(styledText);
        return true;
    }

    /**
     * 右方向、左方向へのカーソル移動
     */
    protected abstract int move(int inputNumber, StyledText styledText);

}
