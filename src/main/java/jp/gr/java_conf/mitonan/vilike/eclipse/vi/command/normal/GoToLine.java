/*
 * Moves the caret to the start of the line whose 1-based number is the input, or to the end of the
 * text otherwise.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.normal;

import jp.gr.java_conf.mitonan.vilike.eclipse.util.OffsetCalcUtil;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.AbstractEclipseViCommandLogic;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.ST;
import org.eclipse.swt.custom.StyledText;

public class GoToLine extends AbstractEclipseViCommandLogic {

    @Override
    protected boolean doExecute(ViCommandParameter parameter, IDocument realText,
            StyledText styledText) {

        boolean result = false;
        int inputNumber = parameter.getInputNumber();

        int lineCount = realText.getNumberOfLines();

        // Only numbers from 1 to the line count minus one take this branch. E.g. with 10 lines, 3
        // goes to line index 2, while 0, 10 or more all go to the text end.
        if (inputNumber > 0 && inputNumber < lineCount) {
            // 行指定の場合

            try {
                int modelOffset = realText.getLineOffset(inputNumber - 1);
                // Document offsets are converted to widget offsets before the caret is set, since
                // the two can differ. A failed lookup is logged and false is returned.
                int widgetOffset = OffsetCalcUtil.modelOffset2WidgetOffset(session.getEditor(), realText, modelOffset);

                styledText.setCaretOffset(widgetOffset);
                result = true;

            } catch (BadLocationException e) {
                LOG.error("realText.getLineOffset()", e);
            }

        } else {
            // 最終行まで移動

            styledText.invokeAction(ST.TEXT_END);
            result = true;
        }

        return result;
    }
}
