/*
 * Moves the caret to a line number typed on the command line. It takes the number after the colon,
 * looks up that line's document offset and converts it to a widget offset before setting the
 * caret. It then hands off to the "ToTheFirstNSCharOfTheLine" logic, whose result becomes the
 * return value.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.commandline;

import jp.gr.java_conf.mitonan.vilike.eclipse.util.EditorUtil;
import jp.gr.java_conf.mitonan.vilike.eclipse.util.OffsetCalcUtil;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.AbstractEclipseViCommandLogic;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.StyledText;

/**
 * コマンドラインで入力された行番号の行へ移動するロジック。
 */
public class MoveToLineNumber extends AbstractEclipseViCommandLogic {
    
    @Override
    protected boolean doExecute(ViCommandParameter parameter, IDocument realText, StyledText styledText
            ) throws Exception {
        String commandLine = parameter.getCmdlineStr();
        // Takes everything after the first colon. If there is no colon, indexOf gives -1, so the
        // whole string is used.
        String inputNumberStr = commandLine.substring(commandLine.indexOf(':') + 1);
        // Converts the 1-based number the user typed into the 0-based line index IDocument uses,
        // so ":12" gives 11. A non-numeric remainder makes parseInt throw NumberFormatException,
        // which is not caught here.
        int lineNumber = Integer.parseInt(inputNumberStr) - 1;
        // Rejects anything below the first line or past the document's line count and returns
        // false without moving the caret.
        if (lineNumber < 0 || realText.getNumberOfLines() < lineNumber) {
            return false;
        }
        try {
            int modelOffset = realText.getLineOffset(lineNumber);
            // StyledText offsets can differ from document offsets, so the model offset is
            // converted through the editor before it is applied to the caret.
            int widgetOffset = OffsetCalcUtil.modelOffset2WidgetOffset(session.getEditor(), realText, modelOffset);
            styledText.setCaretOffset(widgetOffset);
            // 表示領域の更新
            EditorUtil.updateVerticalRuler(session.getEditor());
        } catch (BadLocationException ignore) {
            // An invalid line or offset is logged and reported as a failed command instead of
            // being propagated.
            LOG.warn("MoveToSpecifiedLineNumberParser error occured.", ignore);
            return false;
        }
        return delegateOtherCommandLogic(parameter
                                        , realText
                                        , styledText
                                        , "ToTheFirstNSCharOfTheLine");
    }
    
}
