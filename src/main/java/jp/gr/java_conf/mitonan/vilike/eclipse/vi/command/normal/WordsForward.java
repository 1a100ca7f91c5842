package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.normal;

import org.eclipse.swt.custom.ST;
import org.eclipse.swt.custom.StyledText;

public class WordsForward extends AbstractWordsBF {

    /**
     * Moves the caret one word forward using the StyledText built-in action. From a blank it
     * steps one character instead, since on some platforms the word move stops at word ends
     * and would pass over the start of the next word.
     */
    @Override
    protected void move(final StyledText styledText) {
        int offset = styledText.getCaretOffset();
        if (offset < styledText.getCharCount()
                && Character.isWhitespace(styledText.getTextRange(offset, 1).charAt(0))) {
            styledText.invokeAction(ST.COLUMN_NEXT);
        } else {
            styledText.invokeAction(ST.WORD_NEXT);
        }
    }

}
