package jp.gr.java_conf.mitonan.vilike.vi;

/**
 * Switches the vi mode of one editor. The argument is the editor's widget.
 */
public interface ViModeManager {

	public ViMode getCurrentViMode();

	/**
	 * The widget is typed as Object, so nothing in this interface names SWT types.
	 */
	public void toNormalMode(Object canvas);

	public void toInsertMode(Object canvas);

	public void toCommandLineMode(Object canvas);

	public void toNormalModeCaret(Object canvas);

	public void reviseOnSwitchEditor(Object canvas);
}
