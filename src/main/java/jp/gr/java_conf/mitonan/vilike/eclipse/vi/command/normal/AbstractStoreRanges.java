/*
 * Copies the text between where a motion command started and where the caret ended up into the
 * register, then hands over to the subclass's doDelete. A range on one line is taken by character.
 * A range whose ends lie on different lines is widened to whole lines, together with the count of
 * line-break characters at its front. doDelete gets the model start offset and the line flag to
 * act on the removed range.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.normal;

import java.util.Arrays;
import java.util.List;

import jp.gr.java_conf.mitonan.vilike.eclipse.util.OffsetCalcUtil;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.AbstractEclipseViCommandLogic;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;

import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.StyledText;

/**
 * カーソル移動した範囲を扱うViCommandのクラスで共通して行う処理を実装するクラス
 */
public abstract class AbstractStoreRanges extends AbstractEclipseViCommandLogic {

    /** The motions whose range takes in the character they stop on. */
    private static final List<String> INCLUSIVE_MOTION_IDS = Arrays.asList(
            "jp.gr.java_conf.mitonan.vilike.command.$",
            "jp.gr.java_conf.mitonan.vilike.command.f",
            "jp.gr.java_conf.mitonan.vilike.command.%");

    /**
     * viモードでカーソル移動を実行した範囲のテキストを記憶し、
     * 各実装クラスでの個別の処理を実行する
     */
    @Override
    protected boolean doExecute(ViCommandParameter parameter, IDocument realText, StyledText styledText)
            throws Exception {

        // The start offset and the caret are widget offsets. They are ordered by value below, so a
        // backward motion gives the same range as a forward one.
        int commandStartWidgetOffset = parameter.getStartWidgetOffset();
        int currentOffset = styledText.getCaretOffset();

        // The choice between character mode and line mode is made on widget line indices, before
        // conversion to model offsets.
        int commandStartLineIdx = styledText.getLineAtOffset(commandStartWidgetOffset);
        int currentLineIdx = styledText.getLineAtOffset(currentOffset);

        // 選択文字列の範囲のオフセットを取得する
        int startOffset = OffsetCalcUtil.widgetOffset2modelOffset(session
                .getEditor(), commandStartWidgetOffset <= currentOffset ? commandStartWidgetOffset : currentOffset);
        int endOffset = startOffset;
        if(commandStartWidgetOffset != currentOffset) {
            // After an inclusive motion ($, f, %) the +1 makes the range include the character
            // under the later offset: widget offsets 5 and 8 give 4 characters. Other motions (w,
            // l, b ...) stop before it, as in vi. Equal offsets give an empty range.
            endOffset = OffsetCalcUtil.widgetOffset2modelOffset(session
                    .getEditor(), commandStartWidgetOffset <= currentOffset ? currentOffset : commandStartWidgetOffset)
                    + (INCLUSIVE_MOTION_IDS.contains(parameter.getCommandId()) ? 1 : 0);
        }

        // 抜き出し範囲が1行以上にまたがっていた場合、
        // 終端行末が適切な位置になるように調整する
        boolean isLines = false;
        // breakLength counts the line-break characters kept in front of the lines. It stays 0
        // except when the range ends on the last line.
        int breakLength = 0;
        if(commandStartLineIdx != currentLineIdx) {
            isLines = true;
            int lineCount = realText.getNumberOfLines();
            // The widened range is recomputed on model lines from the model offsets found above.
            int startLineIdx = realText.getLineOfOffset(startOffset);
            int endLineIdx = realText.getLineOfOffset(endOffset);

            startOffset = realText.getLineOffset(startLineIdx);
            // 終端行が最終行以降のときは、最終行に合わせ、前の行の改行から含める
            if(lineCount-1 <= endLineIdx) {
                // When the lines reach the end of the text, the last line has no delimiter of its
                // own. The range therefore takes the preceding line's delimiter instead.
                endLineIdx = lineCount-1;
                if(startLineIdx > 0) {
                    // getLineInformation's length leaves out the delimiter, so the start lands on
                    // the delimiter of the line before. For a "\r\n" delimiter this puts the start
                    // 2 characters earlier.
                    startOffset = realText.getLineOffset(startLineIdx-1)+realText.getLineInformation(startLineIdx-1).getLength();
                }
            }
            // getLineLength includes the delimiter, so on inner lines the range ends after the
            // last line's break.
            endOffset = realText.getLineOffset(endLineIdx)+realText.getLineLength(endLineIdx);
            breakLength = realText.getLineOffset(startLineIdx) - startOffset;
        }

        // カーソル位置の範囲の文字列を記録する
        String text = realText.get(startOffset, endOffset-startOffset);
        // In line mode the current line's delimiter is passed along with the text, and in
        // character mode null is passed.
        putInRegister(text, breakLength, isLines ? getLineDelimiterAtCurrentLine(realText, styledText) : null);

        // 各実装の個々の処理を実行する
        return doDelete(parameter, realText, styledText, startOffset, isLines);
    }

    /**
     * 各処理の実装を行う
     */
    protected abstract boolean doDelete(ViCommandParameter parameter,
            IDocument realText, StyledText styledText, int startOffset, boolean isLines)
            throws Exception;
}
