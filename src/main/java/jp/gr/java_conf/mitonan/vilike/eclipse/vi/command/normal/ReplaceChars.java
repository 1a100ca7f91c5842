/*
 * Replaces characters from the caret with one given character, as many as the count, and never
 * crosses into the next line.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.normal;

import jp.gr.java_conf.mitonan.vilike.eclipse.util.OffsetCalcUtil;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.AbstractEclipseViCommandLogic;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.StyledText;

public class ReplaceChars extends AbstractEclipseViCommandLogic {

    @Override
    protected boolean doExecute(ViCommandParameter parameter, IDocument realText,
            StyledText styledText) throws Exception {
        int inputNumber = parameter.getInputNumber();

        int widgetOffset = styledText.getCaretOffset();
        int offset = OffsetCalcUtil.widgetOffset2modelOffset(session.getEditor(), widgetOffset);

        // 文字数分の最終文字が存在するかチェックする
        int lineIdx = realText.getLineOfOffset(offset);
        int lineStartOffset = realText.getLineOffset(lineIdx);
        // 最終行には改行が無い
        String lineDelimiter = realText.getLineDelimiter(lineIdx);
        int delimiterLength = lineDelimiter == null ? 0 : lineDelimiter.length();
        int lineLength = realText.getLineLength(lineIdx) - delimiterLength;

        // The run must fit in the line's text without its break; otherwise nothing changes and
        // false is returned. E.g. in "abcde" with the caret at 3, a count of 2 fits but 3 does
        // not.
        if (lineStartOffset + lineLength < offset + inputNumber) {
            return false;
        }

        char replaceChar = parameter.getSpecifiedChar();

        // Builds the character repeated count times by padding its one-character string on the
        // left.
        String replaceStr = StringUtils.leftPad(String.valueOf(replaceChar), inputNumber, replaceChar);
        realText.replace(offset, replaceStr.length(), replaceStr);

        return true;
    }
}
