/*
 * Moves the caret to the bracket matching the one at the caret, as found by Bracket over the whole
 * document text. It returns false and leaves the caret in place when no other position is found.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.normal;

import jp.gr.java_conf.mitonan.vilike.eclipse.util.OffsetCalcUtil;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.AbstractEclipseViCommandLogic;
import jp.gr.java_conf.mitonan.vilike.vi.Bracket;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;

import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.StyledText;

/**
 * {@link Bracket}を使用してtextの現在位置の括弧に対応する括弧を見つける
 */
public class BracketFind extends AbstractEclipseViCommandLogic {
    /**
     * A single instance is kept per command object and used for every search.
     */
    private Bracket bracket = new Bracket();

    @Override
    protected boolean doExecute(ViCommandParameter parameter, IDocument realText,
            StyledText styledText) {
        boolean result = false;

        int widgetOffset = styledText.getCaretOffset();
        int modelOffset = OffsetCalcUtil.widgetOffset2modelOffset(session
                .getEditor(), widgetOffset);
        // The search runs on model offsets and the full document string, so the caret is converted
        // before the search and the result is converted back after it.
        int newModelOffset = bracket.findBracket(modelOffset, realText.get());
        // A result equal to the start means no match, and then nothing moves.
        if(modelOffset != newModelOffset) {
            int newWidgetOffset = OffsetCalcUtil.modelOffset2WidgetOffset(session.getEditor(), realText, newModelOffset);
            styledText.setCaretOffset(newWidgetOffset);
            result = true;
        }
        return result;
    }
}
