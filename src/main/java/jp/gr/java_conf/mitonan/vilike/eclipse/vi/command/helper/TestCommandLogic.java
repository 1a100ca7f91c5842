/*
 * Prints a fixed message to standard output and reports success. It does not touch the document,
 * widget or session, so it only shows that a command logic was dispatched and ran.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.helper;

import jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.AbstractEclipseViCommandLogic;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;

import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.StyledText;

/**
 * テスト用のロジッククラス。
 */
public class TestCommandLogic extends AbstractEclipseViCommandLogic {

    @Override
    protected boolean doExecute(ViCommandParameter parameter
                               , IDocument doc
                               , StyledText styledText) throws Exception {
        System.out.println("test command logic is executed.");
        // Always true, so callers treat this logic as a handled command.
        return true;
    }

}
