package jp.gr.java_conf.mitonan.vilike.vi.command;

/**
 * One step of a vi command.
 */
public interface ViCommandLogic {

	/**
	 * Runs the step on the editor's model and view.
	 * 
	 * @param parameter the command parameter
	 * @param realText the model
	 * @param styledText the view
	 * @return false when the command must stop here
	 */
	public boolean execute(Object parameter, Object realText, Object styledText) throws Exception;
}
