/*
 * Joins the caret line with the lines after it into one line and writes the whole span back to the
 * document with a single replace. The caret then goes to where the last line was joined on. A bad
 * location is logged and false is returned.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.normal;

import jp.gr.java_conf.mitonan.vilike.eclipse.util.OffsetCalcUtil;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.AbstractEclipseViCommandLogic;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;
import jp.gr.java_conf.mitonan.vilike.vi.util.StringPattern;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.swt.custom.StyledText;

public class JoinLines extends AbstractEclipseViCommandLogic {

    @Override
    protected boolean doExecute(ViCommandParameter parameter, IDocument realText,
            StyledText styledText) {
        boolean result = false;
        int inputNumber = parameter.getInputNumber();

        // デフォルトは2指定と同等
        int joinNum = inputNumber;
        if (joinNum < 2) {
            joinNum = 2;
        }

        try {
            int widgetOffset = styledText.getCaretOffset();
            int modelOffset = OffsetCalcUtil.widgetOffset2modelOffset(session.getEditor(), widgetOffset);

            int currentLineIdx = realText.getLineOfOffset(modelOffset);
            int currentLineOffset = realText.getLineOffset(currentLineIdx);
            IRegion currentLineRegion = realText.getLineInformation(currentLineIdx);
            String currentLine = realText.get(currentLineRegion.getOffset(), currentLineRegion.getLength());

            int lineCount = realText.getNumberOfLines();
            // The last joined line is clamped to the document's last line. On the last line itself
            // the loop never runs, the line is replaced by itself, and the caret goes to its
            // start.
            int endLineIdx = currentLineIdx + joinNum -1;

            if (lineCount -1 < endLineIdx) {
                endLineIdx = lineCount -1;
            }

            IRegion endLineRegion = realText.getLineInformation(endLineIdx);
            int endOffset = endLineRegion.getOffset() + endLineRegion.getLength();

            StringBuilder joinedLine = new StringBuilder(endOffset - currentLineOffset);
            joinedLine.append(currentLine);

            int caretRelativeOffset = 0;

            for (int i= currentLineIdx + 1; i <= endLineIdx; i++) {
                // Recorded before each append, so after the loop it holds where the last join
                // began, which is where its space goes.
                caretRelativeOffset = joinedLine.length();

                IRegion joinRegion = realText.getLineInformation(i);
                String line = realText.get(joinRegion.getOffset(), joinRegion.getLength());

                // 空白以外の文字がある場合は先頭の空白を除き、空白で区切って連結する
                int nsCharIdx = StringPattern.indexNotSpaceChar(line);

                // A line with nothing but blanks adds nothing, not even the space. A negative
                // index is taken to mean there is no such character.
                if (nsCharIdx >= 0) {
                    joinedLine.append(' ');
                    joinedLine.append(line.substring(nsCharIdx, line.length()));
                }
            }

            realText.replace(currentLineOffset, endOffset - currentLineOffset, joinedLine.toString());
            styledText.setCaretOffset(OffsetCalcUtil.modelOffset2WidgetOffset(session.getEditor(), realText, currentLineOffset + caretRelativeOffset));

            result = true;

        } catch (BadLocationException ex) {
            LOG.error("BadLocationException is occured.", ex);
        }

        return result;
    }
}
