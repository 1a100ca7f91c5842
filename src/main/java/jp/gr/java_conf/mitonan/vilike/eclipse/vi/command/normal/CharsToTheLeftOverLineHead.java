/*
 * Moves the caret left by the typed count and may cross line heads onto earlier lines, using
 * OffsetCalcUtil.moveLeftOver.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.normal;

import jp.gr.java_conf.mitonan.vilike.eclipse.util.OffsetCalcUtil;

import org.eclipse.swt.custom.StyledText;

/**
 * 左方向へのカーソル移動のロジック
 * 行頭を越えて移動する
 * 
 */
public class CharsToTheLeftOverLineHead extends AbstractCharsToTheRLOver {
    @Override
    protected int move(int inputNumber, StyledText styledText) {
        return OffsetCalcUtil.moveLeftOver(inputNumber, styledText);
    }
}
