/*
 * Starts the plug-in, builds the logic, command and sub-binding tables from extension
 * contributions, and turns vi sessions on or off for editors. start() loads the tables and
 * registers a workbench preference listener. When the workbench is running, it also queues a check
 * on the UI thread that calls enableViLike() if the active key scheme is SCHEME_ID. enableViLike()
 * puts one shared part listener on each page and activates the active editor. activateViLike() and
 * deactivateViLike() attach or detach the shared key and mouse listeners for each text editor and
 * keep ViContext's session map in step, keyed by editor.toString(). activateViLike() does nothing
 * while the enabled flag is false.
 */
package jp.gr.java_conf.mitonan.vilike;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.gr.java_conf.mitonan.vilike.eclipse.listener.ViLikeMouseListener;
import jp.gr.java_conf.mitonan.vilike.eclipse.listener.ViLikePageChangeListener;
import jp.gr.java_conf.mitonan.vilike.eclipse.listener.ViLikePartListener;
import jp.gr.java_conf.mitonan.vilike.eclipse.listener.ViLikePreferenceChangeListener;
import jp.gr.java_conf.mitonan.vilike.eclipse.listener.ViLikeVerifyKeyListener;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.EclipseEditorSession;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.ViContext;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.EclipseViCommand;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.EclipseViCommandLogic;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.command.EclipseViCommandManager;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.subbindings.SubBindingManager;
import jp.gr.java_conf.mitonan.vilike.eclipse.vi.subbindings.handler.SubBindingViCommandHandler;
import jp.gr.java_conf.mitonan.vilike.vi.command.cmdline.CommandLineParseDelegate;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.text.ITextOperationTarget;
import org.eclipse.jface.text.ITextViewerExtension;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPreferenceConstants;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.contexts.IContextService;
import org.eclipse.ui.part.MultiPageEditorPart;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.ui.texteditor.ITextEditor;
import org.osgi.framework.BundleContext;

/**
 * The plug-in's activator. At start it fills the command table from the extension point
 * {@value #EXTENSION_POINT_ID} and follows the workbench's key scheme: while the plug-in's scheme
 * is the active one, every text editor has a vi session.
 */
public class ViLikePlugin extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "jp.gr.java_conf.mitonan.vilike";
	public static final String EXTENSION_POINT_ID = PLUGIN_ID + ".viCommands";
	public static final String SCHEME_ID = PLUGIN_ID + ".scheme";

	/**
	 * Set in start() and cleared in stop(), so getDefault() returns null before the bundle starts
	 * and after it stops.
	 */
	private static ViLikePlugin plugin;

	/**
	 * Created in start() before loadCommandTable() fills them; the getters return null until then.
	 */
	private EclipseViCommandManager commandManager;
	private SubBindingManager subBindingManager;
	private CommandLineParseDelegate commandLineParseDelegate;

	/**
	 * Created in start() and kept, so stop() can remove the same instance it registered.
	 */
	private ViLikePreferenceChangeListener preferenceChangeListener;
	/**
	 * One instance shared by all pages; removePartListener in disableViLike() relies on passing
	 * this same object.
	 */
	private ViLikePartListener partListener = new ViLikePartListener();
	private ViLikePageChangeListener pageChangeListener = new ViLikePageChangeListener();
	/**
	 * One instance shared by every editor's text widget. It is added once, when an editor's
	 * session is created, and removed in deactivateViLike().
	 */
	private ViLikeVerifyKeyListener verifyKeyListener = new ViLikeVerifyKeyListener();
	private ViLikeMouseListener mouseListener = new ViLikeMouseListener();
	/**
	 * Pages that already carry partListener. The contains check keeps a repeated enableViLike()
	 * from adding the listener twice; disableViLike() empties the list.
	 */
	private List<IWorkbenchPage> listenedPages = new ArrayList<IWorkbenchPage>();
	/**
	 * False until enableViLike() runs, and again after disableViLike(); activateViLike() returns
	 * at once while it is false.
	 */
	private boolean enabled = false;

	public static ViLikePlugin getDefault() {
		return plugin;
	}

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Set before the managers and tables are built, so any code reached from
		// loadCommandTable() that calls getDefault() gets this instance.
		plugin = this;
		commandManager = new EclipseViCommandManager();
		subBindingManager = new SubBindingManager();
		commandLineParseDelegate = new CommandLineParseDelegate();
		// A CoreException while creating a logic or handler class leaves this method and fails
		// start(), before the preference listener is registered.
		loadCommandTable();

		preferenceChangeListener = new ViLikePreferenceChangeListener();
		preferencesOfWorkbench().addPreferenceChangeListener(preferenceChangeListener);
		// The initial scheme check and enableViLike() touch workbench windows and widgets, so they
		// are queued to run later on the display thread. If the workbench is not running, no
		// initial check is made.
		if (PlatformUI.isWorkbenchRunning()) {
			getWorkbench().getDisplay().asyncExec(new Runnable() {
				public void run() {
					// KEY_CONFIGURATION_ID holds the id of the active key scheme; vi is enabled
					// only when it equals this plug-in's scheme id.
					if (SCHEME_ID.equals(PlatformUI.getPreferenceStore().getString(
							IWorkbenchPreferenceConstants.KEY_CONFIGURATION_ID))) {
						enableViLike();
					}
				}
			});
		}
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		// Removed before plugin is cleared; editors that are already active keep their listeners
		// and sessions.
		preferencesOfWorkbench().removePreferenceChangeListener(preferenceChangeListener);
		plugin = null;
		super.stop(context);
	}

	public EclipseViCommandManager getCommandManager() {
		return commandManager;
	}

	public SubBindingManager getSubBindingManager() {
		return subBindingManager;
	}

	public CommandLineParseDelegate getCommandLineParseDelegate() {
		return commandLineParseDelegate;
	}

	public IContextService getContextService() {
		return getWorkbench().getService(IContextService.class);
	}

	/**
	 * Listens to the parts of every workbench page, and gives the active editor its session.
	 */
	public void enableViLike() {
		// Set first, because the activateViLike() call at the end returns early while enabled is
		// false.
		enabled = true;
		for (IWorkbenchWindow window : getWorkbench().getWorkbenchWindows()) {
			for (IWorkbenchPage page : window.getPages()) {
				// Repeated calls add no second listener to a page that is already listened to.
				if (!listenedPages.contains(page)) {
					page.addPartListener(partListener);
					listenedPages.add(page);
				}
			}
		}
		// Only the active editor of the active window gets a session here; other open editors get
		// none at this point.
		IWorkbenchWindow window = getWorkbench().getActiveWorkbenchWindow();
		// The active window can be null, for example when no workbench window has focus.
		IWorkbenchPage page = window == null ? null : window.getActivePage();
		if (page != null && page.getActiveEditor() != null) {
			activateViLike(page.getActiveEditor());
		}
	}

	/**
	 * Stops listening and drops every session, so that the editors are plain again.
	 */
	public void disableViLike() {
		// Cleared first, so any activateViLike() reached while listeners and sessions are torn
		// down returns at once.
		enabled = false;
		for (IWorkbenchPage page : listenedPages) {
			page.removePartListener(partListener);
		}
		listenedPages.clear();
		for (IWorkbenchWindow window : getWorkbench().getWorkbenchWindows()) {
			for (IWorkbenchPage page : window.getPages()) {
				for (IEditorReference reference : page.getEditorReferences()) {
					// getPart(false) does not create editors that have not been restored yet;
					// those give null and are skipped.
					IWorkbenchPart part = reference.getPart(false);
					if (part != null) {
						deactivateViLike(part);
					}
				}
			}
		}
		// Also drops sessions whose editors were not reached by the loops above.
		ViContext.getInstance().removeAllSessions();
	}

	/**
	 * A text editor gets a session under the key {@code editor.toString()}, the key and mouse
	 * listeners on its text, and becomes the current editor. A multi-page editor is followed
	 * through its page changes.
	 */
	public void activateViLike(IWorkbenchPart part) {
		// Guard used by every caller, so that after disableViLike() no new session or listener is
		// added.
		if (!enabled) {
			return;
		}
		if (part instanceof MultiPageEditorPart) {
			MultiPageEditorPart multiPage = (MultiPageEditorPart) part;
			// Removing before adding keeps one registration when the same multi-page editor is
			// activated again.
			multiPage.removePageChangedListener(pageChangeListener);
			multiPage.addPageChangedListener(pageChangeListener);
			// Only a selected page that is itself a workbench part is activated; a page that is a
			// plain control gets no session. Later page switches go to pageChangeListener.
			Object page = multiPage.getSelectedPage();
			if (page instanceof IWorkbenchPart) {
				activateViLike((IWorkbenchPart) page);
			}
			return;
		}
		if (!(part instanceof ITextEditor)) {
			return;
		}
		ITextEditor editor = (ITextEditor) part;
		// An editor whose control is not a StyledText gets no session and no listeners.
		StyledText styledText = getStyledText(editor);
		if (styledText == null) {
			return;
		}
		// The same editor object yields the same key, so activating it again reuses its session
		// instead of adding the listeners a second time.
		String editorKey = editor.toString();
		ViContext context = ViContext.getInstance();
		// The key and mouse listeners are attached only when the session is first created, so each
		// editor gets them exactly once.
		if (!context.hasEditor(editorKey)) {
			context.putEditorSession(editorKey, new EclipseEditorSession(editor));
			Object viewer = editor.getAdapter(ITextOperationTarget.class);
			// Prepending through the viewer puts verifyKeyListener ahead of the viewer's own
			// verify key listeners, so vi keys are seen first. Without such a viewer, the listener
			// is added on the widget directly.
			if (viewer instanceof ITextViewerExtension) {
				((ITextViewerExtension) viewer).prependVerifyKeyListener(verifyKeyListener);
			} else {
				styledText.addVerifyKeyListener(verifyKeyListener);
			}
			styledText.addMouseListener(mouseListener);
		}
		// Runs on every activation, including for an existing session, so switching editors
		// updates the current one.
		context.setCurrentEditor(editorKey, styledText);
	}

	/**
	 * Undoes {@link #activateViLike(IWorkbenchPart)} for the part: its session is dropped.
	 */
	public void deactivateViLike(IWorkbenchPart part) {
		// Only the selected page is deactivated; sessions of the multi-page editor's other pages
		// stay in ViContext.
		if (part instanceof MultiPageEditorPart) {
			MultiPageEditorPart multiPage = (MultiPageEditorPart) part;
			multiPage.removePageChangedListener(pageChangeListener);
			Object page = multiPage.getSelectedPage();
			if (page instanceof IWorkbenchPart) {
				deactivateViLike((IWorkbenchPart) page);
			}
			return;
		}
		if (!(part instanceof ITextEditor)) {
			return;
		}
		ITextEditor editor = (ITextEditor) part;
		StyledText styledText = getStyledText(editor);
		// When the widget is already disposed the listener removal is skipped, but the session is
		// still dropped below.
		if (styledText != null && !styledText.isDisposed()) {
			Object viewer = editor.getAdapter(ITextOperationTarget.class);
			if (viewer instanceof ITextViewerExtension) {
				((ITextViewerExtension) viewer).removeVerifyKeyListener(verifyKeyListener);
			} else {
				styledText.removeVerifyKeyListener(verifyKeyListener);
			}
			styledText.removeMouseListener(mouseListener);
		}
		// Uses the same toString() key as activateViLike(), so the session created there is the
		// one removed.
		ViContext.getInstance().removeEditorSession(editor.toString());
	}

	private StyledText getStyledText(ITextEditor editor) {
		// Null when the editor has no Control adapter or when the control is not a StyledText.
		Control control = editor.getAdapter(Control.class);
		return control instanceof StyledText ? (StyledText) control : null;
	}

	private IEclipsePreferences preferencesOfWorkbench() {
		// The instance-scope node of the workbench UI plug-in, whose id is also used for
		// KEY_CONFIGURATION_ID, so the listener registered in start() hears key-scheme changes.
		return InstanceScope.INSTANCE.getNode(PlatformUI.PLUGIN_ID);
	}

	/**
	 * Logics first, then the commands made of them, then the handlers, whose constructors take the
	 * filled managers.
	 */
	private void loadCommandTable() throws CoreException {
		// All contributions to the extension point in one array; it is walked three times, once
		// per element kind.
		IConfigurationElement[] elements = Platform.getExtensionRegistry()
				.getConfigurationElementsFor(EXTENSION_POINT_ID);
		Map<String, EclipseViCommandLogic> logicMap = new HashMap<String, EclipseViCommandLogic>();
		for (IConfigurationElement element : elements) {
			// A repeated logic id replaces the earlier entry in the map.
			if ("logic".equals(element.getName())) {
				logicMap.put(element.getAttribute("id"),
						(EclipseViCommandLogic) element.createExecutableExtension("class"));
			}
		}
		// Stored before the command pass, because the step lookup in that pass reads logics back
		// from commandManager.
		commandManager.putLogicMap(logicMap);

		Map<String, EclipseViCommand> commandMap = new HashMap<String, EclipseViCommand>();
		for (IConfigurationElement element : elements) {
			if ("command".equals(element.getName())) {
				EclipseViCommand command = new EclipseViCommand(element.getAttribute("id"));
				// Boolean.parseBoolean gives false for a missing attribute, so motion, undo and
				// reverseSearch are false unless set to "true".
				command.setMotion(Boolean.parseBoolean(element.getAttribute("motion")));
				command.setCanBeUndo(Boolean.parseBoolean(element.getAttribute("undo")));
				command.setReverseSearch(Boolean.parseBoolean(element.getAttribute("reverseSearch")));
				// Steps are added in their order under the command element, which sets the order
				// of the command's logics.
				for (IConfigurationElement step : element.getChildren("step")) {
					command.addCommandLogic(commandManager.getEclipseViCommandLogic(step.getAttribute("logic")));
				}
				// A repeated command id replaces the earlier command.
				commandMap.put(element.getAttribute("id"), command);
			}
		}
		commandManager.putCommandMap(commandMap);

		List<SubBindingViCommandHandler> handlers = new ArrayList<SubBindingViCommandHandler>();
		for (IConfigurationElement element : elements) {
			if ("handler".equals(element.getName())) {
				// The registry creates the handler with its no-argument constructor; the id is set
				// afterwards.
				SubBindingViCommandHandler handler = (SubBindingViCommandHandler) element
						.createExecutableExtension("class");
				handler.setId(element.getAttribute("id"));
				handlers.add(handler);
			}
		}
		// Handlers are passed in the order they came from the registry.
		subBindingManager.putHandler(handlers);
	}
}
