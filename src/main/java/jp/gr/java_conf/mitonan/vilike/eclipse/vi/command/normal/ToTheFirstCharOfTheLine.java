/*
 * Moves the caret to the start of its line through the widget's line-start action and always
 * reports success.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.normal;

import jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.AbstractEclipseViCommandLogic;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;

import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.ST;
import org.eclipse.swt.custom.StyledText;

public class ToTheFirstCharOfTheLine extends AbstractEclipseViCommandLogic {

	@Override
	protected boolean doExecute(ViCommandParameter parameter, IDocument realText, StyledText styledText) {

		// This must run before the base is stored, so that the stored location is the new line
		// start.
		styledText.invokeAction(ST.LINE_START);
		//上下のキャレットの移動の場合の基準位置として判定に利用するため記憶しておく
		storeBaseLocationForUpDownMove(styledText);

		return true;
	}
}
