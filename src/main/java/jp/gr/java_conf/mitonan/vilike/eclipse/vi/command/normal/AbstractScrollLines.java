/*
 * Scrolls the view by half a screen of lines times the typed count. The subclass gives the new top
 * line and the id of a command that then runs with that line count. doExecute scrolls first and
 * then delegates with the line count stored in the parameter.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.normal;

import jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.AbstractEclipseViCommandLogic;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;

import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Rectangle;

/**
 * スクロール処理を行う
 */
public abstract class AbstractScrollLines extends AbstractEclipseViCommandLogic {
    @Override
    protected boolean doExecute(ViCommandParameter parameter,
            IDocument realText, StyledText styledText) throws Exception {
        int scrollLines = calculateScrollLines(parameter, styledText);
        // The subclass decides the direction, adding or subtracting scrollLines from the current
        // top.
        int newTopIdx = calculateNewTopIndex(scrollLines, styledText);
        styledText.setTopIndex(newTopIdx);
        // The parameter is overwritten so that the delegated command moves by the scrolled line
        // count and not by the typed count.
        parameter.setInputNumber(scrollLines);
        // 対応するコマンドを実行する
        return delegateOtherCommandLogic(parameter, realText, styledText,
                getDelegateOtherCommandLogicId());
    }

    /**
     * 新しい画面の一番上の表示行インデックスを求める
     */
    protected abstract int calculateNewTopIndex(int scrollLines,
            StyledText styledText);

    /**
     * 委譲先の処理を実行するコマンドIDを取得する
     */
    protected abstract String getDelegateOtherCommandLogicId();


    /**
     * スクロール分行数を求める
     */
    protected int calculateScrollLines(ViCommandParameter parameter,
            StyledText styledText) {
        int topIdx = styledText.getTopIndex();
        Rectangle clientArea = styledText.getClientArea();
        // The line index is taken at the pixel row of the bottom edge of the client area, which
        // gives the last visible line.
        int bottomIdx = styledText.getLineIndex(clientArea.y + clientArea.height);
        return (bottomIdx - topIdx) / 2 * parameter.getInputNumber();
    }
}
