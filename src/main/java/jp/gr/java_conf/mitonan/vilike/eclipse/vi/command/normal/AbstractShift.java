/*
 * Shifts a block of lines left or right with the editor's own shift operation. The subclass picks
 * the first and last line index, either from a count or from a motion's range, through the two
 * helpers. doExecute clamps the range, selects whole lines and applies the operation to that
 * selection. The caret is then put back at the block's first line.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.normal;

import jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.AbstractEclipseViCommandLogic;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextOperationTarget;
import org.eclipse.swt.custom.StyledText;

/**
 * 対象の行を選択し、Eclipseのシフト機能を使ってシフトする
 */
public abstract class AbstractShift extends AbstractEclipseViCommandLogic {

    @Override
    protected boolean doExecute(ViCommandParameter parameter, IDocument realText, StyledText styledText)
            throws Exception {
        // 一番下の行の行番号を取得する
        int maxLineCount = (styledText.getLineCount()-1);

        // A missing array or one with fewer than two entries makes the command do nothing and
        // return false.
        int[] startEndLineIdx = getStartEndLineIdx(parameter, styledText);
        if(startEndLineIdx != null && startEndLineIdx.length >= 2) {
            // 一番下の行を超えたとき、一番下の行までを操作対象とする
            if(maxLineCount < startEndLineIdx[1]) {
                startEndLineIdx[1] = maxLineCount;
            }

            // 選択範囲を設定する
            int startOffset = styledText.getOffsetAtLine(startEndLineIdx[0]);
            // The selection ends at the end of the last line's text and leaves out its line
            // delimiter.
            int endOffset = styledText.getOffsetAtLine(startEndLineIdx[1])
                            + styledText.getLine(startEndLineIdx[1]).length();
            // The shift operation works on this selection, so it has to be set before doOperation.
            styledText.setSelection(startOffset, endOffset);

            // シフトする
            ITextOperationTarget operation = session.getEditor().getAdapter(
                    ITextOperationTarget.class);
            // The subclass's isShiftLeft picks which shift operation runs.
            int operationTargetValue = isShiftLeft() ? ITextOperationTarget.SHIFT_LEFT : ITextOperationTarget.SHIFT_RIGHT;
            operation.doOperation(operationTargetValue);

            // カーソル位置の移動
            styledText.setCaretOffset(startOffset);
            return true;
        }
        return false;
    }

    /**
     * 入力の行数からシフトする行の開始インデックス、終端インデックスを求める
     */
    protected int[] getStartEndLineIdxByLines(ViCommandParameter parameter, StyledText styledText) {
        int[] startEndLineIdxs = new int[2];
        int inputNumber = parameter.getInputNumber();
        int offset = styledText.getCaretOffset();
        startEndLineIdxs[0] = styledText.getLineAtOffset(offset);
        startEndLineIdxs[1] = startEndLineIdxs[0]+inputNumber-1;
        return startEndLineIdxs;
    }

    /**
     * 入力範囲に含まれる行からシフトする行の開始インデックス、終端インデックスを求める
     */
    protected int[] getStartEndLineIdxByRanges(ViCommandParameter parameter, StyledText styledText) {
        int[] startEndLineIdxs = new int[2];

        // The motion may have moved backward, so the two offsets are ordered before lines are
        // taken, which keeps index 0 no greater than index 1.
        int commandStartWidgetOffset = parameter.getStartWidgetOffset();
        int currentOffset = styledText.getCaretOffset();
        int startOffset = commandStartWidgetOffset;
        int endOffset = currentOffset;
        if (currentOffset < commandStartWidgetOffset) {
            startOffset = currentOffset;
            endOffset = commandStartWidgetOffset;
        }

        startEndLineIdxs[0] = styledText.getLineAtOffset(startOffset);
        // For example, a start of 50 and a caret of 20 give the lines containing offsets 20 and
        // 50.
        startEndLineIdxs[1] = styledText.getLineAtOffset(endOffset);

        return startEndLineIdxs;
    }

    /**
     *  左へのシフトか否かを判断する
     * @return 左へのシフトの場合は<code>true</code><br>
     *  右へのシフトの場合は<code>false</code>
     */
    protected abstract boolean isShiftLeft();

    /**
     * シフトする行の開始インデックス、終端インデックスを求める<br>
     * 複数パターン作成するため、抽象メソッドにして切り分ける
     */
    protected abstract int[] getStartEndLineIdx(ViCommandParameter parameter,
            StyledText styledText);
}
