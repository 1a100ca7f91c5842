package jp.gr.java_conf.mitonan.vilike.eclipse.util;

import org.eclipse.osgi.util.NLS;

/**
 * Texts shown in the status line, read from messages.properties beside this class.
 */
public class MessageUtil extends NLS {

	private static final String BUNDLE_NAME = "jp.gr.java_conf.mitonan.vilike.eclipse.util.messages";

	/** :q on an editor with unsaved changes */
	public static String quit_0;

	static {
		// Fills each public static String field from the key with the same name, so a field name
		// must match its key exactly.
		NLS.initializeMessages(BUNDLE_NAME, MessageUtil.class);
	}

	private MessageUtil() {
	}
}
