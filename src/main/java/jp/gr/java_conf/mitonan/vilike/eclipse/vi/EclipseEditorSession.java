/*
 * Holds the vi state of one text editor: a buffer of typed keys, the last typed char, the mode
 * manager, the last undoable command, the search condition and named marks. Constructing a session
 * creates an EclipseViModeManager, which puts the editor into normal mode. terminateInserting
 * moves the buffered text into the last undoable command. remove resets the session and returns
 * the editor to insert mode.
 */
package jp.gr.java_conf.mitonan.vilike.eclipse.vi;

import java.util.HashMap;
import java.util.Map;

import jp.gr.java_conf.mitonan.vilike.vi.CaretLocation;
import jp.gr.java_conf.mitonan.vilike.vi.PressedKeyBuffer;
import jp.gr.java_conf.mitonan.vilike.vi.ViModeManager;
import jp.gr.java_conf.mitonan.vilike.vi.command.SearchCondition;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;

import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.texteditor.ITextEditor;

public class EclipseEditorSession {
	protected ITextEditor editor;
	protected ViModeManager viModeManager;
	protected ViCommandParameter commandParameter;
	protected ViCommandParameter lastUndoableCommand;
	protected SearchCondition searchCondition;

	protected PressedKeyBuffer pressedKey;
	protected char currentChar;
	protected int baseOffsetOfUpDownMove;
	protected CaretLocation baseLocation;

	/**
	 * Marks keyed by name; putMarker replaces any existing id for that name and returns the
	 * previous id, or null if there was none.
	 */
	protected Map<String, Long> markMap = new HashMap<String, Long>();

	public EclipseEditorSession(final ITextEditor editor) {
		this.pressedKey = new PressedKeyBuffer();
		this.editor = editor;
		this.setViModeManager(new EclipseViModeManager(editor));
	}

	public ITextEditor getEditor() {
		return editor;
	}

	public void setEditor(ITextEditor editor) {
		this.editor = editor;
	}

	public ViModeManager getViModeManager() {
		return viModeManager;
	}

	public void setViModeManager(ViModeManager viModeManager) {
		this.viModeManager = viModeManager;
	}

	public ViCommandParameter getLastUndoableCommand() {
		return lastUndoableCommand;
	}

	public boolean hasLastUndoableCommand() {
		if (lastUndoableCommand != null) {
			return true;
		}
		return false;
	}

	public void setLastUndoableCommand(
			ViCommandParameter lastUndoableCommand) {
		this.lastUndoableCommand = lastUndoableCommand;
	}

	public String getCurrentBuffer() {
		return pressedKey.getCurrentBuffer();
	}

	/**
	 * Only the last nearest search result is dropped; the search condition object itself is kept.
	 */
	public void clear() {
		clearKeyBuffer();
		if (searchCondition != null) {
			searchCondition.setLastNearestSearchResult(null);
		}
	}

	public void clearKeyBuffer() {
		pressedKey.clearBuffer();
	}

	public void deleteLastCharOfKeyBuffer() {
		pressedKey.deleteLastChar();
	}

	public boolean isEmptyKeyBuffer() {
		return pressedKey.isEmpty();
	}

	public char getCurrentChar() {
		return currentChar;
	}

	/**
	 * Each char set here is also appended to the key buffer, so the buffer accumulates every char
	 * until it is cleared.
	 */
	public void setCurrentChar(char currentChar) {
		this.currentChar = currentChar;
		this.pressedKey.appendBuffer(currentChar);
	}

	/**
	 * The buffered text is recorded as the inserted text only when there is both a last undoable
	 * command and a non-empty buffer. The buffer is cleared in every case, and the method returns
	 * true only when text was recorded.
	 */
	public boolean terminateInserting() {
		boolean isInputed = false;
		if (lastUndoableCommand != null && !pressedKey.isEmpty()) {
			lastUndoableCommand.setInsertedText(pressedKey
					.getCurrentBuffer());
			isInputed = true;
		}
		clearKeyBuffer();
		return isInputed;
	}

	public void remove() {
		clear();
		markMap.clear();
		// The mode switch receives the editor's Control adapter, and EclipseViModeManager acts on
		// it only when it is a Canvas.
		viModeManager.toInsertMode(editor.getAdapter(Control.class));
	}

	public SearchCondition getSearchCondition() {
		return searchCondition;
	}

	public void setSearchCondition(SearchCondition searchCondition) {
		this.searchCondition = searchCondition;
	}

	public CaretLocation getBaseLocation() {
		return baseLocation;
	}

	public void setBaseLocation(CaretLocation baseLocation) {
		this.baseLocation = baseLocation;
	}

	public ViCommandParameter getCommandParameter() {
		return commandParameter;
	}

	public void setCommandParameter(ViCommandParameter commandParameter) {
		this.commandParameter = commandParameter;
	}

	public Long putMarker(String key, Long markerId) {
		return markMap.put(key, markerId);
	}

	public Long getMarker(String key) {
		return markMap.get(key);
	}
}
