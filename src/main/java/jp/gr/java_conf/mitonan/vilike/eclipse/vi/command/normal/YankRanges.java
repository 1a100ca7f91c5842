package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.normal;

import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;

import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.StyledText;

/**
 * 指定範囲をヤンクする
 *
 */
public class YankRanges extends AbstractStoreRanges {

    /*
     * 実際に削除は行わない
     */
    @Override
    protected boolean doDelete(final ViCommandParameter parameter,
        final IDocument realText, final StyledText styledText,
        final int startOffset, final boolean isLines) throws Exception {

        // Leaves the caret at the start of the yanked range, as the shift operators do.
        styledText.setCaretOffset(Math.min(parameter.getStartWidgetOffset(), styledText.getCaretOffset()));
        return true;
    }

}
