/*
 * Corrects the caret after a motion. It asks OffsetCalcUtil for an adjusted offset computed from
 * the widget's current state and applies it to the caret.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.helper;

import jp.gr.java_conf.mitonan.vilike.eclipse.util.OffsetCalcUtil;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.AbstractEclipseViCommandLogic;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;

import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.StyledText;

/**
 * 移動後のキャレット位置を行末に合わせて補正するロジック。
 */
public class EolOffsetAdjustment extends AbstractEclipseViCommandLogic {
    
    @Override
    protected boolean doExecute(ViCommandParameter parameter, IDocument realText
                               , StyledText styledText) {
        // The helper is given only the widget, so this must run after the motion has set the caret
        // it starts from.
        int newOffset = OffsetCalcUtil.adjustEolOffsetAfterMove(styledText);
        styledText.setCaretOffset(newOffset);
        return true;
    }
    
}
