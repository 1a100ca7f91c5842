/*
 * Moves the caret right by the typed count and may go past line ends onto later lines, using
 * OffsetCalcUtil.moveRightOver.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.normal;

import jp.gr.java_conf.mitonan.vilike.eclipse.util.OffsetCalcUtil;

import org.eclipse.swt.custom.StyledText;

/**
 * 右方向へのカーソル移動のロジック<br>
 * 行末を越えて移動する
 * 
 */
public class CharsToTheRightOverEol extends AbstractCharsToTheRLOver {
    @Override
    protected int move(int inputNumber, StyledText styledText) {
        return OffsetCalcUtil.moveRightOver(inputNumber, styledText);
    }
}
