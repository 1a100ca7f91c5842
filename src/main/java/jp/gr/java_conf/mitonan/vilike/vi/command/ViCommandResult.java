package jp.gr.java_conf.mitonan.vilike.vi.command;

import jp.gr.java_conf.mitonan.vilike.vi.ViMode;

/**
 * The editor's state after a vi command: its text, the caret and the mode.
 */
public class ViCommandResult {

	/**
	 * The document text after the command, as distinct from styledContent.
	 */
	private String realContent;
	private String styledContent;
	/**
	 * The caret offset the editor takes once the command has run.
	 */
	private int offset;
	private ViMode viMode;

	public void setRealContent(String realContent) {
		this.realContent = realContent;
	}

	public void setStyledContent(String styledContent) {
		this.styledContent = styledContent;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void setViMode(ViMode viMode) {
		this.viMode = viMode;
	}
}
