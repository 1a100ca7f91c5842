/*
 * Switches the session's vi mode manager to insert mode for the widget, leaving the text and the
 * caret as they are, and always reports success.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.normal;

import jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.AbstractEclipseViCommandLogic;
import jp.gr.java_conf.mitonan.vilike.vi.ViModeManager;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;

import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.StyledText;

public class InsertingText extends AbstractEclipseViCommandLogic {

    @Override
    protected boolean doExecute(ViCommandParameter parameter, IDocument realText,
            StyledText styledText) {

        ViModeManager viModeManager = session.getViModeManager();
        viModeManager.toInsertMode(styledText);

        return true;
    }
}
