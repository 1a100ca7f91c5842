/*
 * Enters command-line mode for ':' commands by switching the widget's mode, emptying the session
 * key buffer and setting ':' as the current character, then reports success.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.normal;

import jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.AbstractEclipseViCommandLogic;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;

import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.StyledText;

public class SwitchToCommandLineMode extends AbstractEclipseViCommandLogic {

	@Override
	protected boolean doExecute(ViCommandParameter parameter, IDocument realText, StyledText styledText) {

		//コマンドラインモードに切り替える
		session.getViModeManager().toCommandLineMode(styledText);
		session.clearKeyBuffer();
		// The search commands run the same steps with '/' or '?'.
		session.setCurrentChar(':');

		return true;
	}
}
