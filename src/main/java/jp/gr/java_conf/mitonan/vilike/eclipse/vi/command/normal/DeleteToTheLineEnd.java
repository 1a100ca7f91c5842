/*
 * Deletes from the caret to the end of a line and stores the removed text in the register. With a
 * count n, the end is that of the line n-1 below the caret line, clamped to the last line, and the
 * line break there is kept.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.normal;

import jp.gr.java_conf.mitonan.vilike.eclipse.util.OffsetCalcUtil;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.ViContext;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.AbstractEclipseViCommandLogic;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.swt.custom.StyledText;

public class DeleteToTheLineEnd extends AbstractEclipseViCommandLogic {

    @Override
    protected boolean doExecute(ViCommandParameter parameter, IDocument realText, StyledText styledText)
            throws Exception {

        boolean result = false;
        int inputNumber = parameter.getInputNumber();

        int offset = styledText.getCaretOffset();
        int modelOffset = OffsetCalcUtil.widgetOffset2modelOffset(session.getEditor(), offset);
        int maxLineCount = realText.getNumberOfLines();

        int currentLineIdx = realText.getLineOfOffset(modelOffset);
        int currentLineModelOffset = realText.getLineOffset(currentLineIdx);

        int dstLineIdx = currentLineIdx + inputNumber - 1;

        if (maxLineCount -1 < dstLineIdx) {
            dstLineIdx = maxLineCount -1;
        }

        IRegion dstLineRegion = realText.getLineInformation(dstLineIdx);
        int dstOffset = dstLineRegion.getOffset() + dstLineRegion.getLength();

        // The register is written even when the span is empty, that is, when the caret already
        // sits at the line end. Then nothing is deleted and false is returned.
        String text = realText.get(modelOffset, dstOffset - modelOffset);
        ViContext.getInstance().getRegister().put(text);

        if (dstOffset - modelOffset > 0) {
            realText.replace(modelOffset, text.length(), "");

            // The caret steps back one so it stays on the new last character. E.g. in "abcd" with
            // the caret on 'c', "cd" goes and the caret lands on 'b'; at a line start it stays.
            if (currentLineModelOffset < modelOffset) {
                offset--;
            }

            styledText.setCaretOffset(offset);

            result = true;
        }

        return result;
    }
}
