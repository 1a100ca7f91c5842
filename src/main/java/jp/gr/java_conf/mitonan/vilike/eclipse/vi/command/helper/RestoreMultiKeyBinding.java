/*
 * Restores the multi-key bindings through ViBindingUtil and reports success. It works on binding
 * state held outside the given document and widget, both of which are ignored here.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.helper;

import jp.gr.java_conf.mitonan.vilike.eclipse.util.ViBindingUtil;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.AbstractEclipseViCommandLogic;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;

import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.StyledText;

/**
 * マルチキーのキーバインディングを復元するロジック。
 */
public class RestoreMultiKeyBinding extends AbstractEclipseViCommandLogic {
    
    @Override
    protected boolean doExecute(ViCommandParameter parameter
                               , IDocument realText
                               , StyledText styledText) throws Exception {
        // Any exception thrown by the utility passes straight out, as doExecute declares
        // Exception.
        ViBindingUtil.restoreBindingOfMultiKey();
        return true;
    }
    
}
