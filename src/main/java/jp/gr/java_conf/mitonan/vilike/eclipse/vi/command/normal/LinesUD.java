/*
 * Shares the vertical caret moves: a subclass computes the target widget offset, and this class
 * sets the caret there and then updates the editor's vertical ruler.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.normal;

import jp.gr.java_conf.mitonan.vilike.eclipse.util.EditorUtil;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.AbstractEclipseViCommandLogic;
import jp.gr.java_conf.mitonan.vilike.vi.CaretLocation;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;

import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.StyledText;

/**
 * 上下行移動の共通処理用抽象クラス
 */
public abstract class LinesUD extends AbstractEclipseViCommandLogic {

    @Override
    protected boolean doExecute(ViCommandParameter parameter, IDocument realText,
            StyledText styledText) {

        int inputNumber = parameter.getInputNumber();

        int resultOffset = move(inputNumber, session.getBaseLocation(), styledText);
        styledText.setCaretOffset(resultOffset);

        // 縦ルーラーの表示を更新する
        EditorUtil.updateVerticalRuler(session.getEditor());

        return true;
    }

    /**
     * Returns the caret's target widget offset. Implementations receive the input number, the
     * session's base location and the widget.
     */
    protected abstract int move(int inputNumber, CaretLocation location, StyledText styledText);
}
