/*
 * Pastes the register text after the caret, supplying the two steps the parent class calls:
 * getStartOffset picks the insert point, then setCaretOffset places the caret. isLines decides
 * whether the text counts as line-wise or character-wise.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.normal;

import jp.gr.java_conf.mitonan.vilike.eclipse.util.OffsetCalcUtil;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.TextUtilities;
import org.eclipse.swt.custom.StyledText;

/**
 * p
 */
public class PutTextAfter extends AbstractPuttingTextBA {

    /**
     * 貼り付ける開始位置を決定する
     */
    @Override
    protected int getStartOffset(IDocument realText, int modelOffset, String text) throws BadLocationException {
        int modelStartOffset = modelOffset;

        int lineIdx = realText.getLineOfOffset(modelOffset);
        String lineDelimiter = realText.getLineDelimiter(lineIdx);
        // The last line may have no line break: line-wise text then goes after one added to it.
        if (lineDelimiter == null) {
            lineDelimiter = TextUtilities.getDefaultLineDelimiter(realText);
            if (isLines(text, lineDelimiter)) {
                // This edits the document before the paste. The caret line then ends with a break,
                // and its end, including that break, is the text end, where the pasted lines
                // start.
                realText.replace(realText.getLength(), 0, lineDelimiter);
            }
        }

        if (isLines(text, lineDelimiter)) {
            // ★貼り付け行が「行単位」の場合、現在行の次の行に貼り付ける。
            modelStartOffset = realText.getLineOffset(lineIdx) + realText.getLineLength(lineIdx);

        } else {
            // ★貼り付け行が文字指向の場合
            if (modelStartOffset < realText.getLength()) {
                // １つ後ろに貼り付け
                modelStartOffset++;
            }
        }
        return modelStartOffset;
    }

    /**
     * キャレットの位置を設定する
     */
    @Override
    protected void setCaretOffset(ViCommandParameter parameter, IDocument realText, StyledText styledText, String text) throws Exception {
        // This test uses the caret line's break. In the character-wise case the caret moves by the
        // count times the text length, e.g. 6 places for "xy" pasted three times.
        if (isLines(text, getLineDelimiterAtCurrentLine(realText, styledText))) {
            // ★「行」単位の貼り付け

            // 下の行に移動する
            int offset = OffsetCalcUtil.moveDown(1, session.getBaseLocation(), styledText);
            // Line-wise, the caret goes one line down onto the pasted text and then, through the
            // delegated command, to its first non-blank character.
            styledText.setCaretOffset(offset);

            // 最初の文字の位置に移動する
            delegateOtherCommandLogic(parameter, realText, styledText , "ToTheFirstNSCharOfTheLine");

        } else {
            // ★「文字」単位の貼り付け

            styledText.setCaretOffset(styledText.getCaretOffset() + parameter.getInputNumber() *  text.length());
        }

    }
}
