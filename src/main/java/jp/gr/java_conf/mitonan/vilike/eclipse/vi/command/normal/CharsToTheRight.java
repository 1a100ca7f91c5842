/*
 * Moves the caret right by the typed count within the current line, using OffsetCalcUtil.moveRight
 * for the new offset.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.normal;

import jp.gr.java_conf.mitonan.vilike.eclipse.util.OffsetCalcUtil;

import org.eclipse.swt.custom.StyledText;

/**
 * 右方向へのカーソル移動のロジック
 * 
 */
public class CharsToTheRight extends AbstractCharsToTheRL {
    @Override
    protected int move(int inputNumber, StyledText styledText) {
        return OffsetCalcUtil.moveRight(inputNumber, styledText);
    }
}
