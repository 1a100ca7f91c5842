/*
 * Opens an empty line above the caret line, using the caret line's own line break.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.normal;

import jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.AbstractEclipseViCommandLogic;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;

import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.ST;
import org.eclipse.swt.custom.StyledText;

/**
 * 2行目以降の行の前に改行を挿入する
 */
public class InsertNewLineAboveTheLine extends AbstractEclipseViCommandLogic {

    @Override
    protected boolean doExecute(ViCommandParameter parameter, IDocument realText,
            StyledText styledText) throws Exception {

        int offset = styledText.getCaretOffset();
        int lineIdx = styledText.getContent().getLineAtOffset(offset);
        // Read before the caret moves, so the break is that of the caret line.
        String delimiter = getLineDelimiterAtCurrentLine(realText, styledText);

        // Beyond the first line, the break goes at the end of the line above, splitting it from
        // the caret line. The caret then moves one line down and to that line's end.
        if (lineIdx > 0) {
            // 先頭行以外なら

            styledText.invokeAction(ST.LINE_UP);
            styledText.invokeAction(ST.LINE_END);
            styledText.insert(delimiter);
            styledText.invokeAction(ST.LINE_DOWN);
            styledText.invokeAction(ST.LINE_END);
        }
        else {
            // On the first line the delimiter is inserted at the line start, and the caret stays
            // there, on the new line.
            styledText.invokeAction(ST.LINE_START);
            styledText.insert(delimiter);
        }

        return true;
    }
}
