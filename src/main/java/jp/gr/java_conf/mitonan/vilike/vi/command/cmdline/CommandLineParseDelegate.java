package jp.gr.java_conf.mitonan.vilike.vi.command.cmdline;

import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandUtil;

/**
 * Turns the text typed on the command line into the parameter of the command it names.
 */
public class CommandLineParseDelegate {

	/**
	 * The tests build the expected ids from the same prefix.
	 */
	private static final String PREFIX = "jp.gr.java_conf.mitonan.vilike.command.";

	/** The pattern typed so far is highlighted. */
	public static final String COMMAND_ID_SEARCH_NEAREST = PREFIX + "search_nearest";
	/** Every match is highlighted and the caret goes to the nearest. */
	public static final String COMMAND_ID_SEARCH_ALL = PREFIX + "search_all";
	/** An unfinished command line: nothing to do yet. */
	public static final String COMMAND_ID_INPUT = PREFIX + "cmdline_input";
	public static final String COMMAND_ID_MOVE_TO_LINE = PREFIX + ":N";
	public static final String COMMAND_ID_WRITE = PREFIX + ":w";
	public static final String COMMAND_ID_QUIT = PREFIX + ":q";
	public static final String COMMAND_ID_FORCE_QUIT = PREFIX + ":q!";

	/**
	 * Returns a new parameter, or null for text this does not know. While input goes on, any text
	 * begun with ':', '/' or '?' is known.
	 */
	public ViCommandParameter parse(String buf, boolean isInputCompleted) {
		// Null and empty text are both unknown.
		if (buf == null || buf.length() <= 0) {
			return null;
		}
		char first = buf.charAt(0);
		String commandId = null;
		// A search is known on every keystroke: it highlights while typed and runs on Enter.
		if (first == '/' || first == '?') {
			commandId = isInputCompleted ? COMMAND_ID_SEARCH_ALL : COMMAND_ID_SEARCH_NEAREST;
		} else if (first != ':') {
			return null;
		} else if (!isInputCompleted) {
			commandId = COMMAND_ID_INPUT;
		} else if (buf.matches(":\\d+")) {
			commandId = COMMAND_ID_MOVE_TO_LINE;
		} else if (buf.equals(":w")) {
			commandId = COMMAND_ID_WRITE;
		} else if (buf.equals(":q")) {
			commandId = COMMAND_ID_QUIT;
		} else if (buf.equals(":q!")) {
			commandId = COMMAND_ID_FORCE_QUIT;
		} else {
			return null;
		}
		// The whole typed line, leading ':', '/' or '?' included, goes with the command.
		ViCommandParameter parameter = ViCommandUtil.createViCommandParameter(commandId, 1);
		parameter.setCmdlineStr(buf);
		return parameter;
	}
}
