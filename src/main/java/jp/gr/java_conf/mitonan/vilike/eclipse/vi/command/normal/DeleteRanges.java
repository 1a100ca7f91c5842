package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.normal;

import jp.gr.java_conf.mitonan.vilike.eclipse.vi.ViContext;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.StyledText;

public class DeleteRanges extends AbstractStoreRanges {

    @Override
    protected boolean doDelete(ViCommandParameter parameter, IDocument realText, StyledText styledText, int startOffset, boolean isLines) throws Exception {
        boolean result = true;

        // The register holds the text to remove.
        removeText(realText, startOffset, ViContext.getInstance().getRegister().get());

        // Line-wise deletes also put the caret on the first non-space character of the line.
        if (isLines) {
            result = delegateOtherCommandLogic(parameter, realText, styledText, "ToTheFirstNSCharOfTheLine");
        }

        return result;
    }

    /**
     * Removes the register's text from startOffset: its length sets how much is deleted, up to the
     * end of the text, since lines that end the text without a line break hold one in the register
     * only.
     */
    protected void removeText(IDocument realText, int startOffset, String text) throws BadLocationException {
        realText.replace(startOffset, Math.min(text.length(), realText.getLength() - startOffset), "");
    }
}
