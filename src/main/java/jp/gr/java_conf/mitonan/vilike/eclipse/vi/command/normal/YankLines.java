/*
 * Yanks the given count of whole lines, starting at the caret's line, into a register. The caret's
 * widget offset is converted to a model offset with OffsetCalcUtil before the document line is
 * looked up. The range runs from that line's start to the end of the last line's text, without its
 * delimiter. When the count reaches the last line, the range starts at the end of the previous
 * line instead, so it carries that line's delimiter in front.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.normal;

import jp.gr.java_conf.mitonan.vilike.eclipse.util.OffsetCalcUtil;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.AbstractEclipseViCommandLogic;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;

import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.StyledText;

/**
 * 指定行数ヤンクする
 *
 */
public class YankLines extends AbstractEclipseViCommandLogic {

    @Override
    protected boolean doExecute(final ViCommandParameter parameter,
            final IDocument realText, final StyledText styledText)
            throws Exception {

        // 対象文章の行数
        final int lineCount = realText.getNumberOfLines();
        // ヤンクする行数を取得
        final int inputNumber = parameter.getInputNumber();

        // Widgetのオフセット
        final int widgetOffset = styledText.getCaretOffset();
        // Modelのオフセットに変換
        final int modelOffset = OffsetCalcUtil.widgetOffset2modelOffset(session.getEditor(), widgetOffset);

        // 現在の行を取得
        int lineIdx = realText.getLineOfOffset(modelOffset);

        // ヤンク開始行を取得
        int startOffset = realText.getLineOffset(lineIdx);
        // ヤンク終了行を取得
        int endLineIdx = lineIdx + inputNumber - 1;
        // 終了行が最終行以降の場合
        if ((lineCount - 1) <= endLineIdx) {
            // 文章の最終行数
            endLineIdx = lineCount - 1;
            // 前の行がある場合は、その行末から取得する
            if (lineIdx > 0) {
                startOffset = realText.getLineOffset(lineIdx - 1)
                    + realText.getLineInformation(lineIdx - 1).getLength();
            }
        }

        // 行末オフセットを計算する
        final int endOffset = realText.getLineOffset(endLineIdx)
            + realText.getLineLength(endLineIdx);

        // 文字列取得
        final String value = realText.get(startOffset, endOffset - startOffset);
        // レジスタに格納
        putInRegister(value, realText.getLineOffset(lineIdx) - startOffset,
            getLineDelimiterAtCurrentLine(realText, styledText));

        return true;
    }

}
