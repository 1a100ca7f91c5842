/*
 * Starts appending after the caret character: it enters insert mode and then moves the caret one
 * column right, unless the caret is at the end of the text or on a line break.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.normal;

import jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.AbstractEclipseViCommandLogic;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;

import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.ST;
import org.eclipse.swt.custom.StyledText;

/**
 * カーソル位置の一つ右から入力する
 */
public class AppendingText extends AbstractEclipseViCommandLogic {
    @Override
    protected boolean doExecute(ViCommandParameter parameter, IDocument realText,
            StyledText styledText) {

        // Insert mode is entered first, so every return path below leaves the editor in insert
        // mode.
        session.getViModeManager().toInsertMode(styledText);
        int offset = styledText.getCaretOffset();
        // At the end of the text there is no character to step over.
        if (styledText.getCharCount() <= offset) {
            // Here the caret stays where it is.
            return true;
        }

        // カーソル位置の文字が改行文字だったらカーソル移動しない
        char currentPosChar = styledText.getContent().getTextRange(offset, 1).charAt(0);
        // On a line break the caret is at the end of a line or on an empty line, and moving right
        // would carry it onto the next line.
        if('\r' == currentPosChar || '\n' == currentPosChar) {
            // 空行であるので、カーソル位置を移動しない
            return true;
        }
        // カーソル位置の行の文字列長を取得する
        int lineIndex = styledText.getLineAtOffset(offset);
        // getLine returns the line's text without its delimiter.
        String lineStr = styledText.getContent().getLine(lineIndex);

        // ST.COLUMN_NEXT moves the caret one column, as the right-arrow key does.
        if(lineStr.length() > 0) {
            // カーソルを一文字右に移動する
            styledText.invokeAction(ST.COLUMN_NEXT);
        }
        return true;
    }
}
