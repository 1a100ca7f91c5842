package jp.gr.java_conf.mitonan.vilike.vi;

/**
 * The caret's pixel location in the widget, kept as the base of up and down moves. An end-of-line
 * location keeps later moves at the ends of lines.
 */
public class CaretLocation {

	private int x;
	private int y;
	/**
	 * False until set. The constructor never sets it.
	 */
	private boolean eol;

	public CaretLocation(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public boolean isEol() {
		return eol;
	}

	public void setEol(boolean eol) {
		this.eol = eol;
	}
}
