/*
 * Leaves the document untouched and reports success, so a chain or delegation that meets an
 * unregistered logic id keeps going.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command;

import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;

import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.StyledText;

/**
 * 何もしない定義.
 * 未登録のロジック識別子に対して使用される．
 *
 */
public class NoExecute extends AbstractEclipseViCommandLogic {

	@Override
	protected boolean doExecute(ViCommandParameter parameter, IDocument realText, 
			StyledText styledText) {
		return true;
	}
}
