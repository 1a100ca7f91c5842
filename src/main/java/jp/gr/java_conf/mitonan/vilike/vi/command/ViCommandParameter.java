/*
 * Carries what one run of a vi command needs. The command id is fixed by the constructor, and the
 * chained command ids grow in call order. The other values stay at Java defaults (0, the zero
 * char, false or null) until their setters are called.
 */
package jp.gr.java_conf.mitonan.vilike.vi.command;

import java.util.ArrayList;
import java.util.List;

/**
 * What one run of a vi command needs: its id, the commands chained after it, the count and the
 * text typed with it.
 */
public class ViCommandParameter {

	private String commandId;
	/**
	 * Kept in insertion order; ArrayList allows the same id to be added more than once.
	 */
	private List<String> chainCommandIds = new ArrayList<String>();
	private int inputNumber;
	/**
	 * The zero char until setSpecifiedChar() is called.
	 */
	private char specifiedChar;
	private int startWidgetOffset;
	private boolean reverseSearch;
	private String cmdlineStr;
	private String insertedText;

	public ViCommandParameter(String commandId, int inputNumber) {
		this.commandId = commandId;
		this.inputNumber = inputNumber;
	}

	public String getCommandId() {
		return commandId;
	}

	public String[] getChainCommandIds() {
		// Returns a new array on each call, so changing the array does not change the stored list;
		// an empty list gives an empty array.
		return chainCommandIds.toArray(new String[chainCommandIds.size()]);
	}

	public void addChainCommandId(String chainCommandId) {
		chainCommandIds.add(chainCommandId);
	}

	public boolean containsChainCommandId(String chainCommandId) {
		// Compares ids by equals().
		return chainCommandIds.contains(chainCommandId);
	}

	public int getInputNumber() {
		return inputNumber;
	}

	public void setInputNumber(int inputNumber) {
		this.inputNumber = inputNumber;
	}

	public char getSpecifiedChar() {
		return specifiedChar;
	}

	public void setSpecifiedChar(char specifiedChar) {
		this.specifiedChar = specifiedChar;
	}

	public int getStartWidgetOffset() {
		return startWidgetOffset;
	}

	public void setStartWidgetOffset(int startWidgetOffset) {
		this.startWidgetOffset = startWidgetOffset;
	}

	public boolean isReverseSearch() {
		return reverseSearch;
	}

	public void setReverseSearch(boolean reverseSearch) {
		this.reverseSearch = reverseSearch;
	}

	public String getCmdlineStr() {
		return cmdlineStr;
	}

	public void setCmdlineStr(String cmdlineStr) {
		this.cmdlineStr = cmdlineStr;
	}

	public String getInsertedText() {
		return insertedText;
	}

	public void setInsertedText(String insertedText) {
		this.insertedText = insertedText;
	}
}
