/*
 * Moves the caret to the start of the Nth visible line counted up from the bottom of the editor
 * area, N being the typed count, and never goes above the top visible line.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.normal;

import jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.AbstractEclipseViCommandLogic;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;

import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.StyledText;

public class ToTheLineFromBottom extends AbstractEclipseViCommandLogic {

	@Override
	protected boolean doExecute(ViCommandParameter parameter, IDocument realText, StyledText styledText)
			throws Exception {

		int inputNumber = parameter.getInputNumber();

		int topIdxLine = styledText.getTopIndex();

		int barHeight = styledText.getHorizontalBar().getSize().y;
		int lineHeight = styledText.getLineHeight();
		int size = styledText.getSize().y;

		//表示領域の底辺にある位置は完全な行が存在しない場合も存在するため、一段上の行を見るようにする
		int bottomIdxLine = styledText.getLineIndex(size - barHeight - lineHeight);
		// Count 1 is the bottom line itself, and count 3 is two lines above it.
		int targetLineIdx = bottomIdxLine - (inputNumber - 1);
		if (targetLineIdx < topIdxLine) {
			//表示位置より上の行を移動対象に設定することになる場合には表示領域の先頭の行に移動する
			targetLineIdx = topIdxLine;
		}
		int targetOffset = styledText.getOffsetAtLine(targetLineIdx);
		styledText.setCaretOffset(targetOffset);
		return true;
	}
}
