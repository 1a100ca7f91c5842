/*
 * Writes the text gathered in insert mode into the document at the caret, places the caret on the
 * last inserted character and then returns the editor to normal mode. The return to normal mode
 * happens whether or not any text was given.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.insert;

import jp.gr.java_conf.mitonan.vilike.eclipse.util.OffsetCalcUtil;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.AbstractEclipseViCommandLogic;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;

import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.StyledText;

/**
 * 挿入されたテキストを反映し、
 * ノーマルモードに移動する
 */
public class ReflectInsertedText extends AbstractEclipseViCommandLogic {
    @Override
    protected boolean doExecute(ViCommandParameter parameter, IDocument realText,
            StyledText styledText) throws Exception {
        String insertedText = parameter.getInsertedText();
        // A null text means nothing is written, but the mode switch below still runs.
        if (insertedText != null) {
            int widgetOffset = styledText.getCaretOffset();
            // The caret is a widget offset, while the IDocument is edited by model offsets, so the
            // offset is converted first.
            int modelOffset = OffsetCalcUtil.widgetOffset2modelOffset(session
                    .getEditor(), widgetOffset);
            // A replace of length 0 only inserts and removes nothing.
            realText.replace(modelOffset, 0, insertedText);
            // 挿入したテキストの最後の文字にカーソルを合わせる
            styledText.setCaretOffset(styledText.getCaretOffset()
                    + insertedText.length() - 1);
        }
        session.getViModeManager().toNormalMode(styledText);
        return true;
    }
}
