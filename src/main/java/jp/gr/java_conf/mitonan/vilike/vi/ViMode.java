package jp.gr.java_conf.mitonan.vilike.vi;

/**
 * The vi modes an editor can be in.
 */
public enum ViMode {
	/**
	 * Exactly one of the is...Mode tests is true for each value.
	 */
	NORMAL, INSERT, COMMANDLINE, VISUAL;

	public boolean isNormalMode() {
		return this == NORMAL;
	}

	public boolean isInsertMode() {
		return this == INSERT;
	}

	public boolean isCommandLineMode() {
		return this == COMMANDLINE;
	}

	public boolean isVisualMode() {
		return this == VISUAL;
	}
}
