/*
 * Moves the caret left by the typed count within the current line, using OffsetCalcUtil.moveLeft
 * for the new offset.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.normal;

import jp.gr.java_conf.mitonan.vilike.eclipse.util.OffsetCalcUtil;

import org.eclipse.swt.custom.StyledText;

/**
 * 左方向へのカーソル移動のロジック
 * 
 */
public class CharsToTheLeft extends AbstractCharsToTheRL {

    @Override
    protected int move(int inputNumber, StyledText styledText) {
        return OffsetCalcUtil.moveLeft(inputNumber, styledText);
    }
}
