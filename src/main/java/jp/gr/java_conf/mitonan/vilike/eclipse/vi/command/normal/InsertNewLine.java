package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.normal;

import jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.AbstractEclipseViCommandLogic;
import jp.gr.java_conf.mitonan.vilike.vi.ViModeManager;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;

import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.ST;
import org.eclipse.swt.custom.StyledText;

/**
 * Switches to insert mode, then inserts a new line, choosing the helper by caret line.
 */
public class InsertNewLine extends AbstractEclipseViCommandLogic {

    @Override
    protected boolean doExecute(ViCommandParameter parameter, IDocument realText, StyledText styledText) throws Exception {
        ViModeManager viModeManager = session.getViModeManager();
        viModeManager.toInsertMode(styledText);

        int offset = styledText.getCaretOffset();
        int lineIdx = styledText.getContent().getLineAtOffset(offset);

        String logicId = null;

        // Beyond the first line, the caret moves up one line and a line is inserted below it,
        // which has the same effect as inserting above the caret line. A caret at the end of the
        // first line takes the last-line rule below.
        if (lineIdx > 0 || offset > 0) {
            logicId = "InsertNewLineBelowTheLine";

            int lineCount = styledText.getLineCount();

            // 最終行未満の場合は1つ上の行へ移動する
            if (lineIdx < lineCount -1) {
                styledText.invokeAction(ST.LINE_UP);
            }
            else {
                // On the last line, moving up happens only when the caret is at its start: the
                // line after the deleted lines. At its end, it is the line before them.
                if (offset == styledText.getOffsetAtLine(lineIdx)) {
                    styledText.invokeAction(ST.LINE_UP);
                }
            }
        }
        else {
            // On the first line there is no line above to work from, so the above-line helper is
            // used.
            logicId = "InsertNewLineAboveTheLine";
        }

        return delegateOtherCommandLogic(parameter, realText, styledText, logicId);
    }
}
