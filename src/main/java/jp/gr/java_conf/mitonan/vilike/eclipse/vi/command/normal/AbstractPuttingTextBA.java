/*
 * Pastes the register text into the document as many times as the typed count, at a position the
 * subclass chooses, then lets the subclass place the caret. getStartOffset and setCaretOffset are
 * the two points a subclass fills in, and isLines tells whole-line text from text within a line.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.normal;

import jp.gr.java_conf.mitonan.vilike.eclipse.util.OffsetCalcUtil;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.ViContext;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.AbstractEclipseViCommandLogic;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.StyledText;

public abstract class AbstractPuttingTextBA extends
        AbstractEclipseViCommandLogic {
    @Override
    protected boolean doExecute(ViCommandParameter parameter, IDocument realText,
            StyledText styledText) throws Exception {
        boolean result = false;

        int widgetOffset = styledText.getCaretOffset();
        // The caret's widget offset is converted to a model offset because the insertion is made
        // on the IDocument.
        int modelOffset = OffsetCalcUtil.widgetOffset2modelOffset(session
                .getEditor(), widgetOffset);
        // レジスタのテキストを挿入する
        try {
            String text = ViContext.getInstance().getRegister().get();
            // The subclass may move the insertion point, for example to a line start or past the
            // current character, based on the text.
            int modelStartOffset = getStartOffset(realText, modelOffset, text);
            int inputNumber = parameter.getInputNumber();
            // Each copy is inserted at the same start offset, so identical copies stack up: a
            // count of 3 with "ab" gives "ababab". A count of 0 inserts nothing, but the caret
            // step still runs.
            for (int i = 0; i < inputNumber; i++) {
                realText.replace(modelStartOffset, 0, text);
            }

            // 後処理を行う
            setCaretOffset(parameter, realText, styledText, text);

            result = true;
        } catch (BadLocationException ignore) {
            // On a bad location the copies already inserted stay in place, the caret step is
            // skipped and the method returns false.
            LOG.warn("Error occured on IDocument#replace()", ignore);
        }

        return result;
    }

    /**
     * モデル上のテキストを挿入する開始位置を取得する
     */
    protected abstract int getStartOffset(IDocument realText, int modelOffset,
            String text) throws BadLocationException;

    /**
     * 入力後のカーソル位置を設定する
     */
    protected abstract void setCaretOffset(ViCommandParameter parameter,
            IDocument realText, StyledText styledText, String text)
            throws Exception;

    /**
     * 指定されたテキストが行区切り文字で終端されているかチェックする
     */
    protected boolean isLines(String text, String delimiter) {
        // For example "abc\n" with delimiter "\n" is whole-line text. A null text or delimiter
        // gives false.
        if (delimiter != null && text != null && text.endsWith(delimiter)) {
            return true;
        }
        return false;
    }
}
