/*
 * Scrolls back by pages, invoking the widget's page-up action once per count. A count of zero or
 * less moves nothing but still returns true.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.normal;

import jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.AbstractEclipseViCommandLogic;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;

import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.ST;
import org.eclipse.swt.custom.StyledText;

public class ScreensBackward extends AbstractEclipseViCommandLogic {

    @Override
    protected boolean doExecute(ViCommandParameter parameter, IDocument realText,
            StyledText styledText) {

        int inputNumber = parameter.getInputNumber();

        for (int i = 0; i < inputNumber; i++) {
            styledText.invokeAction(ST.PAGE_UP);
        }

        return true;
    }
}
