/*
 * Deletes up to the typed count of characters from the caret toward the line end and puts them in
 * the register. It never removes the line break.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.normal;

import jp.gr.java_conf.mitonan.vilike.eclipse.util.OffsetCalcUtil;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.ViContext;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.AbstractEclipseViCommandLogic;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.swt.custom.StyledText;

/**
 * Viモードでのx文字削除
 */
public class DeleteCharsAfterTheCursor extends AbstractEclipseViCommandLogic {

    @Override
    protected boolean doExecute(ViCommandParameter parameter, IDocument realText,
            StyledText styledText) throws Exception {
        boolean result = false;

        int inputNumber = parameter.getInputNumber();
        int offset = styledText.getCaretOffset();
        int modelOffset = OffsetCalcUtil.widgetOffset2modelOffset(session
                .getEditor(), offset);
        // The region covers the line's text without its delimiter, so the deletion stops before
        // the line break.
        IRegion lineRegion = realText.getLineInformationOfOffset(modelOffset);

        // 現在の行末を越えるときは行末までを対象とする
        int endOffset = Math.min(modelOffset + inputNumber, lineRegion.getOffset() + lineRegion.getLength());

        // 範囲の文字列を取得し、削除する
        String text = realText.get(modelOffset, endOffset-modelOffset);
        // With the caret at the line end or on an empty line, nothing is taken, the register keeps
        // its old contents and the command returns false. For example, a line starting at 100 with
        // 8 characters, a caret at 105 and a count of 5 give min(110, 108) = 108, so 3 characters
        // are removed.
        if (text.length() > 0) {
            // The register is filled before the deletion, so it holds exactly the removed text.
            ViContext.getInstance().getRegister().put(text);
            realText.replace(modelOffset, text.length(), "");
            result = true;
        }

        return result;
    }
}
