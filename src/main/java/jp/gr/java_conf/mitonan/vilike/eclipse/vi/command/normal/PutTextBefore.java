/*
 * Pastes the register text before the caret, supplying the same two steps as the after-paste
 * command: an insert point, then a caret position.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.normal;

import jp.gr.java_conf.mitonan.vilike.eclipse.util.OffsetCalcUtil;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.TextUtilities;
import org.eclipse.swt.custom.StyledText;

/**
 * P
 */
public class PutTextBefore extends AbstractPuttingTextBA {

    /**
     * 貼り付ける開始位置を決定する
     */
    @Override
    protected int getStartOffset(IDocument realText, int modelOffset, String text) throws BadLocationException {
        int modelStartOffset = modelOffset;
        int lineIdx = realText.getLineOfOffset(modelOffset);
        String lineDelimiter = realText.getLineDelimiter(lineIdx);
        // The last line may have no line break: the document's own one tells line-wise text.
        if (lineDelimiter == null) {
            lineDelimiter = TextUtilities.getDefaultLineDelimiter(realText);
        }

        // Text ending in the line break is pasted line-wise at the start of the caret line; any
        // other text goes at the caret itself.
        if (text.endsWith(lineDelimiter)) {
            // 貼り付け行が行単位の場合は、現在行の前に貼り付ける
            modelStartOffset = realText.getLineOffset(lineIdx);
        }

        return modelStartOffset;
    }

    /**
     * キャレットの位置を設定する
     */
    @Override
    protected void setCaretOffset(ViCommandParameter parameter, IDocument realText, StyledText styledText, String text) throws Exception {
        int inputNumber = parameter.getInputNumber();

        String delimiter = getLineDelimiterAtCurrentLine(realText, styledText);

        // Character-wise, the caret ends on the last pasted character, at the count times the
        // length minus one: 5 for "xy" pasted three times. Line-wise, a caret still at the paste
        // start is first put past all the copies.
        if(isLines(text, delimiter)) {
            // ★「行」単位の貼り付け

            if (parameter.getStartWidgetOffset() == styledText.getCaretOffset()) {
                // ★キャレットが貼り付け開始位置のままの場合

                // 貼り付けたテキストの後ろへ移動する
                styledText.setCaretOffset(parameter.getStartWidgetOffset() + text.length() * inputNumber);

            }

            // 上の行に移動する
            int offset = OffsetCalcUtil.moveUp(StringUtils.countMatches(text, delimiter) * inputNumber, session.getBaseLocation(), styledText);
            // The move up counts breaks in the text times the count. E.g. "a\nb\n" pasted twice
            // moves up 4 lines, onto the first pasted line.
            styledText.setCaretOffset(offset);

            // 最初の文字の位置に移動する
            delegateOtherCommandLogic(parameter, realText, styledText , "ToTheFirstNSCharOfTheLine");

        }
        else {
            // ★「文字」単位の貼り付け

            styledText.setCaretOffset(styledText.getCaretOffset() + inputNumber *  text.length() -1);
        }
    }
}
