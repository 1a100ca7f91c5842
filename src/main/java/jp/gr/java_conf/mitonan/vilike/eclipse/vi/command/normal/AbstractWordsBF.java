package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.normal;

import jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.AbstractEclipseViCommandLogic;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;

import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.StyledText;

public abstract class AbstractWordsBF extends
        AbstractEclipseViCommandLogic {
    /**
     * Repeats the move until count stops land on a non-blank character or an empty line.
     */
    @Override
    protected boolean doExecute(ViCommandParameter parameter, IDocument realText,
            StyledText styledText) {
        int count = parameter.getInputNumber();
        // The text is captured once, before any move, so offsets are checked against this
        // snapshot.
        String content = styledText.getText();

        while(count > 0) {
            int before = styledText.getCaretOffset();
            move(styledText);
            int offset = styledText.getCaretOffset();
            // Reaching the end of the text, or a move that cannot go on (the start of the text),
            // stops the command with false, even if some moves were made.
            if(content.length() <= offset || offset == before) {
                return false;
            }

            // 現在位置の文字を取得し、空白文字でなければカウンタを進める
            char posChar = content.charAt(offset);
            if(!Character.isWhitespace(posChar)) {
                count--;
            } else {
                // 空行だった場合カウンタを進める
                int lineIndex = styledText.getContent().getLineAtOffset(offset);
                String line = styledText.getContent().getLine(lineIndex);
                // An empty line counts as a stop even though its character is a line break.
                if(line.length() <= 0) {
                    count--;
                }
            }
        }
        return true;
    }

    /**
     * 移動を行う
     */
    protected abstract void move(StyledText styledText);
}
