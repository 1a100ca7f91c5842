package jp.gr.java_conf.mitonan.vilike;

import org.eclipse.ui.IStartup;

/**
 * Named in the workbench's startup extension, so that the plug-in starts with the workbench and
 * follows the key scheme from the first editor on. Loading this class starts the plug-in.
 */
public class ViLikeStartup implements IStartup {

	public void earlyStartup() {
		// The call only forces the class and its bundle to load; the result is not used.
		ViLikePlugin.getDefault();
	}
}
