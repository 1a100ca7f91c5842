package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.normal;

import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;

import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.ST;
import org.eclipse.swt.custom.StyledText;

public class WordsForward extends AbstractWordsBF {

    /**
     * After an operator, as in vi: when the last word moved over ends its line or the text, the
     * motion stops at the end of that line, not at the first word of the next line.
     */
    @Override
    protected boolean doExecute(ViCommandParameter parameter, IDocument realText, StyledText styledText) {
        boolean result = super.doExecute(parameter, realText, styledText);
        int start = parameter.getStartWidgetOffset();
        int end = styledText.getCaretOffset();
        int wordEnd = end;
        while (wordEnd > start && Character.isWhitespace(styledText.getTextRange(wordEnd - 1, 1).charAt(0))) {
            wordEnd--;
        }
        int line = styledText.getLineAtOffset(wordEnd);
        if (parameter.getChainCommandIds().length > 0 && wordEnd > start
                && (!result || line != styledText.getLineAtOffset(end))) {
            styledText.setCaretOffset(styledText.getOffsetAtLine(line) + styledText.getLine(line).length());
            return true;
        }
        return result;
    }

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
