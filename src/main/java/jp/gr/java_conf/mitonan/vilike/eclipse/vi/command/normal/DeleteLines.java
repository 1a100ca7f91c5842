/*
 * Deletes whole lines from the caret line down, as many as the input number, and puts them in the
 * register before removing them. The caret's widget offset is converted to a document offset
 * first, and the deleted span is one contiguous range.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.normal;

import jp.gr.java_conf.mitonan.vilike.eclipse.util.OffsetCalcUtil;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.AbstractEclipseViCommandLogic;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;

import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.StyledText;

public class DeleteLines extends AbstractEclipseViCommandLogic {

    @Override
    protected boolean doExecute(ViCommandParameter parameter, IDocument realText, StyledText styledText) throws Exception {
        int lineCount = realText.getNumberOfLines();
        int inputNumber = parameter.getInputNumber();

        int offset = styledText.getCaretOffset();
        int modelOffset = OffsetCalcUtil.widgetOffset2modelOffset(session.getEditor(), offset);
        int lineIdx = realText.getLineOfOffset(modelOffset);

        int startOffset = realText.getLineOffset(lineIdx);
        int endLineIdx = lineIdx + inputNumber - 1;

        if (lineCount - 1 <= endLineIdx) {
            endLineIdx = lineCount - 1;

            // 最終行まで削除する場合は前の行の改行から削除する
            if (lineIdx > 0) {
                startOffset = realText.getLineOffset(lineIdx - 1) + realText.getLineInformation(lineIdx - 1).getLength();
            }
        }
        int endOffset = realText.getLineOffset(endLineIdx) + realText.getLineLength(endLineIdx);

        String text = realText.get(startOffset, endOffset - startOffset);
        // The middle argument is how many leading characters of the text come before the first
        // deleted line: 0 unless the start was moved back, 1 in the example above.
        putInRegister(text, realText.getLineOffset(lineIdx) - startOffset, getLineDelimiterAtCurrentLine(realText, styledText));

        realText.replace(startOffset, text.length(), "");

        return true;
    }
}
