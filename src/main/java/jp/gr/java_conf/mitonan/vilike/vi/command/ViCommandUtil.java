package jp.gr.java_conf.mitonan.vilike.vi.command;

/**
 * Creates command parameters.
 */
public class ViCommandUtil {

	/**
	 * A new parameter with no chained commands.
	 */
	public static ViCommandParameter createViCommandParameter(String commandId, int inputNumber) {
		// The parameter starts with no chained commands; callers add what they need, such as the
		// command-line text.
		return new ViCommandParameter(commandId, inputNumber);
	}

	/**
	 * Only static factory methods, so never instantiated.
	 */
	private ViCommandUtil() {
	}
}
