package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.normal;

import jp.gr.java_conf.mitonan.vilike.eclipse.util.OffsetCalcUtil;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.ViContext;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.StyledText;

/**
 * viモードでカーソル移動を実行した範囲のテキストを切り取るロジック
 */
public class CutRanges extends DeleteRanges {

    /**
     * viモードでカーソル移動を実行した範囲のテキストを切り取る
     */
    @Override
    protected boolean doDelete(ViCommandParameter parameter, IDocument realText, StyledText styledText, int startOffset,
            boolean isLines) throws Exception {
        boolean result = true;

        // 選択部分を切り取る
        String text = ViContext.getInstance().getRegister().get();
        // As in vi, "cw" on a word changes it up to its end: the blanks after it stay.
        if (!isLines && "jp.gr.java_conf.mitonan.vilike.command.w".equals(parameter.getCommandId())
                && text.length() > 0 && !Character.isWhitespace(text.charAt(0))) {
            text = StringUtils.stripEnd(text, null);
            ViContext.getInstance().getRegister().put(text);
        }
        // The length comes from the register, which the base class has just filled with this
        // range.
        removeText(realText, startOffset, text);
        // The text typed next goes where the cut text was.
        styledText.setCaretOffset(OffsetCalcUtil.modelOffset2WidgetOffset(session.getEditor(), realText, startOffset));

        // 必要な行を追加する
        if (isLines) {
            // 対応するコマンドを実行する: the new line opens above the line that followed the cut
            // lines, or below the line whose break the cut took with it.
            boolean atLineStart = realText.getLineOffset(realText.getLineOfOffset(startOffset)) == startOffset;
            result = delegateOtherCommandLogic(parameter, realText, styledText,
                atLineStart ? "InsertNewLineAboveTheLine" : "InsertNewLineBelowTheLine");
        }

        return result;
    }
}
