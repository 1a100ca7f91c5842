/*
 * Moves the view forward by whole screens, sending the widget's page-down action once for each
 * unit of the typed count, and always reports success.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.normal;

import jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.AbstractEclipseViCommandLogic;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;

import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.ST;
import org.eclipse.swt.custom.StyledText;

public class ScreensForward extends AbstractEclipseViCommandLogic {

	@Override
	protected boolean doExecute(ViCommandParameter parameter, IDocument realText, StyledText styledText) {

		int inputNumber = parameter.getInputNumber();

		// A count of zero runs no page-down and still returns true.
		for (int i = 0; i < inputNumber; i++) {
			styledText.invokeAction(ST.PAGE_DOWN);
		}
		return true;
	}

}
