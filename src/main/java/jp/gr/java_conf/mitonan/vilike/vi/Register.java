package jp.gr.java_conf.mitonan.vilike.vi;

/**
 * The unnamed register: the text last yanked or deleted. It is empty until something is put.
 */
public class Register {

	private String text = "";

	public void put(String text) {
		// Null is stored as given, and get then returns null.
		this.text = text;
	}

	public String get() {
		return text;
	}
}
