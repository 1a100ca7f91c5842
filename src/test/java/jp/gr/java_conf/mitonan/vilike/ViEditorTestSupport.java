package jp.gr.java_conf.mitonan.vilike;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import jp.gr.java_conf.mitonan.vilike.eclipse.vi.EclipseEditorSession;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.ViContext;
import jp.gr.java_conf.mitonan.vilike.vi.ViMode;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.bindings.Scheme;
import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.keys.IBindingService;
import org.eclipse.ui.texteditor.ITextEditor;
import org.junit.jupiter.api.AfterEach;

/**
 * Opens text files in the running workbench and types into them as a user does: key events sent
 * to the editor's StyledText pass the workbench's key bindings first, then its verify listeners.
 */
public abstract class ViEditorTestSupport {

	protected static final String VI_SCHEME = "jp.gr.java_conf.mitonan.vilike.scheme";
	protected static final String DEFAULT_SCHEME = "org.eclipse.ui.defaultAcceleratorConfiguration";

	private static int fileCount = 0;

	/** Each key has its own time, as real ones do: the workbench tells keys apart by it. */
	private static int eventTime = 1;

	@AfterEach
	public void closeEditors() throws Exception {
		page().closeAllEditors(false);
		selectScheme(DEFAULT_SCHEME);
		flush();
	}

	protected static IWorkbenchPage page() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
	}

	/** What the Keys preference page does when the user picks a scheme and presses Apply. */
	protected static void selectScheme(String schemeId) throws Exception {
		IBindingService service = PlatformUI.getWorkbench().getService(IBindingService.class);
		Scheme scheme = service.getScheme(schemeId);
		service.savePreferences(scheme, service.getBindings());
		flush();
	}

	/** A new workspace file with the text, opened in the default text editor. */
	protected static ITextEditor open(String text) throws CoreException {
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("vitest");
		if (!project.exists()) {
			project.create(null);
		}
		project.open(null);
		IFile file = project.getFile("file" + (fileCount++) + ".txt");
		file.create(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), true, null);
		ITextEditor editor = (ITextEditor) IDE.openEditor(page(), file,
				"org.eclipse.ui.DefaultTextEditor", true);
		flush();
		return editor;
	}

	protected static StyledText text(ITextEditor editor) {
		return (StyledText) editor.getAdapter(Control.class);
	}

	protected static IDocument document(ITextEditor editor) {
		return editor.getDocumentProvider().getDocument(editor.getEditorInput());
	}

	protected static EclipseEditorSession session(ITextEditor editor) {
		return ViContext.getInstance().getEditorSession(editor.toString());
	}

	protected static ViMode mode(ITextEditor editor) {
		return session(editor).getViModeManager().getCurrentViMode();
	}

	/**
	 * Types the keys. Plain characters stand for themselves; {@code <Esc>}, {@code <CR>},
	 * {@code <BS>}, {@code <Tab>} and {@code <C-x>} (Ctrl with a letter) for those keys.
	 */
	protected static void type(ITextEditor editor, String keys) {
		StyledText styledText = text(editor);
		int i = 0;
		while (i < keys.length()) {
			char ch = keys.charAt(i);
			int end = keys.indexOf('>', i);
			if (ch == '<' && end > i + 1 && keys.substring(i + 1, end).matches("Esc|CR|BS|Tab|C-[a-z]")) {
				String name = keys.substring(i + 1, end);
				if (name.equals("Esc")) {
					press(styledText, SWT.ESC, SWT.ESC, 0);
				} else if (name.equals("CR")) {
					press(styledText, '\r', SWT.CR, 0);
				} else if (name.equals("Tab")) {
					press(styledText, '\t', SWT.TAB, 0);
				} else if (name.equals("BS")) {
					press(styledText, '\b', SWT.BS, 0);
				} else {
					char letter = name.charAt(2);
					press(styledText, (char) (letter - 'a' + 1), letter, SWT.CTRL);
				}
				i = end + 1;
			} else {
				boolean shifted = Character.isUpperCase(ch) || "~!@#$%^&*()_+{}|:\"<>?".indexOf(ch) >= 0;
				press(styledText, ch, Character.toLowerCase(ch), shifted ? SWT.SHIFT : 0);
				i++;
			}
		}
		flush();
	}

	private static void press(StyledText styledText, char character, int keyCode, int stateMask) {
		Event event = new Event();
		event.character = character;
		event.keyCode = keyCode;
		event.stateMask = stateMask;
		event.doit = true;
		event.time = eventTime++;
		styledText.notifyListeners(SWT.KeyDown, event);
		Event up = new Event();
		up.character = character;
		up.keyCode = keyCode;
		up.stateMask = stateMask;
		up.time = eventTime++;
		styledText.notifyListeners(SWT.KeyUp, up);
	}

	protected static void flush() {
		Display display = Display.getCurrent();
		while (display.readAndDispatch()) {
			// run what is queued
		}
	}

	protected static int caret(ITextEditor editor) {
		return text(editor).getCaretOffset();
	}

	protected static void setCaret(ITextEditor editor, int offset) {
		text(editor).setCaretOffset(offset);
	}
}
