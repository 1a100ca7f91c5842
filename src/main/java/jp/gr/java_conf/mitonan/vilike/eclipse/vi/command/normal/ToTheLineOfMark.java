/*
 * Jumps the caret to the start of the line recorded by a mark. The session maps the mark character
 * to a marker id, and the marker is found on the edited file. Its 1-based line number becomes a
 * document line, then a widget offset. It returns false for non-file input, an unset mark, a
 * vanished marker, or a line attribute that is not all digits.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.normal;

import jp.gr.java_conf.mitonan.vilike.eclipse.util.OffsetCalcUtil;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.AbstractEclipseViCommandLogic;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;

import org.apache.commons.lang.math.NumberUtils;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;

public class ToTheLineOfMark extends AbstractEclipseViCommandLogic {

	@Override
	protected boolean doExecute(ViCommandParameter parameter, IDocument realText, StyledText styledText)
			throws Exception {

		boolean result = false;

		char specifiedChar = parameter.getSpecifiedChar();
		Long markerId = session.getMarker(String.valueOf(specifiedChar));

		IEditorInput editorInput = session.getEditor().getEditorInput();

		if (editorInput instanceof IFileEditorInput) {
			IFileEditorInput fileEditorInput = (IFileEditorInput) editorInput;
			IFile resource = fileEditorInput.getFile();

			// the mark has not been set yet
			if (markerId == null) {
				return result;
			}

			IMarker marker = resource.findMarker(markerId);
			if (marker == null) {
				return result;
			}

			// The attribute is read as text so NumberUtils can check that it holds only digits
			// before converting it.
			String lineNumberStr = marker.getAttribute(IMarker.LINE_NUMBER).toString();

			if (NumberUtils.isDigits(lineNumberStr)) {

				int lineNumber = NumberUtils.toInt(lineNumberStr) - 1;

				// A stored 0 gives -1, and the caret is not moved.
				if (lineNumber >= 0) {
					int modelLineOffset = realText.getLineOffset(lineNumber);
					// The caret is set on the widget, so the document offset is mapped back to a
					// widget offset.
					int widgetLineOffset = OffsetCalcUtil.modelOffset2WidgetOffset(session.getEditor(), realText,
							modelLineOffset);
					styledText.setCaretOffset(widgetLineOffset);
					result = true;
				}
			}
		}

		return result;
	}
}
