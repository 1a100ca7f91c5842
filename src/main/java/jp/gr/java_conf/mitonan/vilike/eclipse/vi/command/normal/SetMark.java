/*
 * Records a vi mark for the caret's line as a transient bookmark marker on the edited file, keyed
 * by the mark character. The session maps the key to a marker id, so an existing marker is reused
 * and only its line is updated. A missing or vanished marker is made anew. If the editor input is
 * not a file, or a marker cannot be made, it returns false.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.normal;

import java.util.HashMap;
import java.util.Map;

import jp.gr.java_conf.mitonan.vilike.eclipse.util.OffsetCalcUtil;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.AbstractEclipseViCommandLogic;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;

public class SetMark extends AbstractEclipseViCommandLogic {

	@Override
	protected boolean doExecute(ViCommandParameter parameter, IDocument realText, StyledText styledText)
			throws Exception {

		boolean result = false;

		int widgetOffset = styledText.getCaretOffset();
		// The caret is converted from a widget offset to a model offset so the line is looked up
		// in the document and not in the widget.
		int modelOffset = OffsetCalcUtil.widgetOffset2modelOffset(session.getEditor(), widgetOffset);
		int lineNumber = realText.getLineOfOffset(modelOffset);

		char markChar = parameter.getSpecifiedChar();

		IEditorInput editorInput = session.getEditor().getEditorInput();

		if (editorInput instanceof IFileEditorInput) {
			IFileEditorInput fileEditorInput = (IFileEditorInput) editorInput;
			IFile resource = fileEditorInput.getFile();

			String markKey = String.valueOf(markChar);
			Long markerId = session.getMarker(markKey);
			IMarker marker = null;
			if (markerId == null) {
				marker = createInitialMarker(markKey, resource);
			} else {
				// The stored id may name a marker no longer on the file; findMarker then returns
				// null and a new one is created.
				marker = resource.findMarker(markerId);
				if (marker == null) {
					marker = createInitialMarker(markKey, resource);
				}
			}

			if (marker != null) {
				marker.setAttribute(IMarker.LINE_NUMBER, lineNumber + 1);
				result = true;
			}
		}

		return result;
	}

	/**
	 * Creates a bookmark whose message is the mark key, marks it transient so it is not saved with
	 * the workspace, and registers its id under the key. If creation fails it logs and returns
	 * null; if only setting attributes fails, the marker is returned without being registered.
	 */
	private IMarker createInitialMarker(String markKey, IResource resource) {

		IMarker marker = null;

		try {
			marker = resource.createMarker(IMarker.BOOKMARK);
			Map<String, Object> attributes = new HashMap<String, Object>();
			attributes.put(IMarker.MESSAGE, markKey);
			attributes.put(IMarker.TRANSIENT, true);
			marker.setAttributes(attributes);
			session.putMarker(markKey, marker.getId());
		} catch (CoreException ex) {
			LOG.error("marker create error.", ex);
		}

		return marker;
	}
}
