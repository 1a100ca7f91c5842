package jp.gr.java_conf.mitonan.vilike.vi;

/**
 * The keys typed so far in a pending vi sequence.
 */
public class PressedKeyBuffer {

	private StringBuilder buffer = new StringBuilder();

	public void appendBuffer(char ch) {
		buffer.append(ch);
	}

	/**
	 * Never null: an empty buffer gives "".
	 */
	public String getCurrentBuffer() {
		return buffer.toString();
	}

	public void clearBuffer() {
		// Empties the buffer but keeps its capacity.
		buffer.setLength(0);
	}

	/**
	 * Does nothing on an empty buffer.
	 */
	public void deleteLastChar() {
		if (buffer.length() > 0) {
			buffer.deleteCharAt(buffer.length() - 1);
		}
	}

	public boolean isEmpty() {
		// True exactly when getCurrentBuffer would return "".
		return buffer.length() <= 0;
	}
}
