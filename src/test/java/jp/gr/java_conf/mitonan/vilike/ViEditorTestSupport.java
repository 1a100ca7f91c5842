package jp.gr.java_conf.mitonan.vilike;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import jp.gr.java_conf.mitonan.vilike.eclipse.vi.EclipseEditorSession;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.ViContext;
import jp.gr.java_conf.mitonan.vilike.vi.ViMode;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.bindings.Scheme;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextOperationTarget;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.keys.IBindingService;
import org.eclipse.ui.texteditor.ITextEditor;
import org.junit.jupiter.api.AfterEach;

/**
 * Opens text files in the running workbench and types into them as a user does: key events sent
 * to the editor's StyledText pass the workbench's key bindings first, then its verify listeners.
 * <p>
 * The workbench and its page are reached by reflection: the build makes these classes a fragment
 * of the plug-in and gives it imports for the packages they name, and an import of the
 * package org.eclipse.ui would tie the plug-in to one of the two bundles that share that package,
 * hiding the other's classes (IFileEditorInput) from it.
 * </p>
 */
public abstract class ViEditorTestSupport {

	protected static final String VI_SCHEME = "jp.gr.java_conf.mitonan.vilike.scheme";
	protected static final String DEFAULT_SCHEME = "org.eclipse.ui.defaultAcceleratorConfiguration";

	/**
	 * Each test file gets a new name, so a file made by an earlier test is never created again.
	 */
	private static int fileCount = 0;

	/**
	 * Lets file() find the workspace file behind each editor opened here.
	 */
	private static final Map<ITextEditor, IFile> FILES = new HashMap<ITextEditor, IFile>();

	/** Each key has its own time, as real ones do: the workbench tells keys apart by it. */
	private static int eventTime = 1;

	@AfterEach
	public void closeEditors() throws Exception {
		// false closes editors with unsaved changes without asking.
		call(page(), "closeAllEditors", false);
		// The next test then starts with the vi keys off.
		selectScheme(DEFAULT_SCHEME);
		flush();
	}

	/** Calls the public method of that name whose parameters take the arguments. */
	protected static Object call(Object target, String name, Object... args) throws Exception {
		// A Class as the target calls a static method of it.
		Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
		for (Method method : type.getMethods()) {
			if (method.getName().equals(name) && accepts(method.getParameterTypes(), args)) {
				// The first matching method wins; getMethods gives no fixed order, so overloads
				// taking the same arguments are not told apart.
				return method.invoke(target instanceof Class ? null : target, args);
			}
		}
		// Also thrown when no method takes the given arguments.
		throw new NoSuchMethodException(name);
	}

	private static boolean accepts(Class<?>[] types, Object[] args) {
		if (types.length != args.length) {
			return false;
		}
		for (int i = 0; i < types.length; i++) {
			// isInstance is always false for a primitive class, so a Boolean is accepted for a
			// boolean parameter here; a null argument never matches.
			boolean isBoolean = types[i] == boolean.class && args[i] instanceof Boolean;
			if (!isBoolean && !types[i].isInstance(args[i])) {
				return false;
			}
		}
		return true;
	}

	private static Object workbench() throws Exception {
		return call(ViLikePlugin.getDefault(), "getWorkbench");
	}

	protected static Object page() throws Exception {
		return call(call(workbench(), "getActiveWorkbenchWindow"), "getActivePage");
	}

	protected static void activate(ITextEditor editor) throws Exception {
		call(page(), "activate", editor);
		flush();
	}

	protected static void close(ITextEditor editor) throws Exception {
		// false closes without asking to save.
		call(page(), "closeEditor", editor, false);
		flush();
	}

	protected static boolean isOpen(ITextEditor editor) throws Exception {
		// The page returns the open editors as an array.
		return Arrays.asList((Object[]) call(page(), "getEditors")).contains(editor);
	}

	/** What the Keys preference page does when the user picks a scheme and presses Apply. */
	protected static void selectScheme(String schemeId) throws Exception {
		IBindingService service = (IBindingService) call(workbench(), "getService", IBindingService.class);
		Scheme scheme = service.getScheme(schemeId);
		// Saves the present bindings with the new scheme made active, as the preference page does.
		service.savePreferences(scheme, service.getBindings());
		flush();
	}

	/** A new workspace file with the text, opened in the default text editor. */
	protected static ITextEditor open(String text) throws Exception {
		// The project is shared by all tests and made on first use.
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("vitest");
		if (!project.exists()) {
			project.create(null);
		}
		// Needed as well when the project already exists but is closed.
		project.open(null);
		IFile file = project.getFile("file" + (fileCount++) + ".txt");
		// true forces the creation even if the resource is out of sync.
		file.create(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)), true, null);
		// IDE is loaded from its bundle by name, so no package of org.eclipse.ui is imported.
		ITextEditor editor = (ITextEditor) call(Platform.getBundle("org.eclipse.ui.ide").loadClass("org.eclipse.ui.ide.IDE"), "openEditor",
				page(), file, "org.eclipse.ui.DefaultTextEditor", true);
		flush();
		FILES.put(editor, file);
		return editor;
	}

	protected static IFile file(ITextEditor editor) {
		// Null for an editor not opened by open().
		return FILES.get(editor);
	}

	/** A new file with the text, opened once the vi keys are on. */
	protected static ITextEditor editorWith(String text) throws Exception {
		ITextEditor editor = open(text);
		// The scheme is picked after opening, so the vi keys reach an editor that is already open.
		selectScheme(VI_SCHEME);
		return editor;
	}

	protected static void assertTextAfter(ITextEditor editor, String keys, String expected) {
		type(editor, keys);
		assertEquals(expected, document(editor).get(), "text after " + keys);
	}

	protected static void assertCaretAfter(ITextEditor editor, String keys, int expected) {
		type(editor, keys);
		assertEquals(expected, caret(editor), "caret after " + keys);
	}

	protected static StyledText text(ITextEditor editor) {
		// The text editor adapts to its StyledText.
		return (StyledText) editor.getAdapter(Control.class);
	}

	protected static IDocument document(ITextEditor editor) {
		return ((ITextViewer) editor.getAdapter(ITextOperationTarget.class)).getDocument();
	}

	protected static EclipseEditorSession session(ITextEditor editor) {
		// Sessions are looked up by the editor's string form.
		return ViContext.getInstance().getEditorSession(editor.toString());
	}

	/** The register, which all editors share. */
	protected static String register() {
		return ViContext.getInstance().getRegister().get();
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
			// Only the names listed are keys; any other '<' is typed as a plain character.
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
					// Ctrl with a letter gives the control code as its character ('f' gives 6) and
					// the letter as its key code.
					press(styledText, (char) (letter - 'a' + 1), letter, SWT.CTRL);
				}
				i = end + 1;
			} else {
				// These symbols need Shift on a US keyboard.
				boolean shifted = Character.isUpperCase(ch) || "~!@#$%^&*()_+{}|:\"<>?".indexOf(ch) >= 0;
				// The key code is the lower-case letter, as SWT reports it for a shifted key.
				press(styledText, ch, Character.toLowerCase(ch), shifted ? SWT.SHIFT : 0);
				i++;
			}
		}
		flush();
	}

	private static void press(StyledText styledText, char character, int keyCode, int stateMask) {
		// Down and then up, as a real key sends them.
		for (int type : new int[] { SWT.KeyDown, SWT.KeyUp }) {
			Event event = new Event();
			event.character = character;
			event.keyCode = keyCode;
			event.stateMask = stateMask;
			// Listeners may clear doit to stop the key from reaching the text.
			event.doit = true;
			// Every event gets a new time, the up of a key included.
			event.time = eventTime++;
			styledText.notifyListeners(type, event);
		}
	}

	protected static void flush() {
		Display display = Display.getCurrent();
		// Runs queued events until none are left; it never waits for more.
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
