/*
 * Opens a new line below the caret line: the caret goes to the line end, the line's own break is
 * inserted there, and the caret moves one line down. Always returns true.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.normal;

import jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.AbstractEclipseViCommandLogic;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;

import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.ST;
import org.eclipse.swt.custom.StyledText;

/**
 * 行の後に改行を挿入する
 */
public class InsertNewLineBelowTheLine extends AbstractEclipseViCommandLogic {

    @Override
    protected boolean doExecute(ViCommandParameter parameter, IDocument realText,
            StyledText styledText) throws Exception {

        // Read before moving, while the caret is still on the line being split.
        String delimiter = getLineDelimiterAtCurrentLine(realText, styledText);
        styledText.invokeAction(ST.LINE_END);
        styledText.insert(delimiter);
        styledText.invokeAction(ST.LINE_DOWN);

        return true;
    }
}
