/*
 * Moves the caret down by the input number of lines, using OffsetCalcUtil.moveDown from the
 * session's base location rather than the location argument.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.normal;

import jp.gr.java_conf.mitonan.vilike.eclipse.util.OffsetCalcUtil;
import jp.gr.java_conf.mitonan.vilike.vi.CaretLocation;

import org.eclipse.swt.custom.StyledText;

public class LinesDownward extends LinesUD {

    @Override
    protected int move(int inputNumber, CaretLocation location,
            StyledText styledText) {

        return OffsetCalcUtil.moveDown(inputNumber, session.getBaseLocation(), styledText);
    }
}
