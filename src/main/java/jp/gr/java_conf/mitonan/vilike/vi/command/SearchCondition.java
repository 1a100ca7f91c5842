/*
 * Holds the mutable state of one search: the count, the pattern, the start offset, the two
 * direction flags and the regions found last time. Callers update it through the setters between
 * runs. The direction actually used is derived from both flags by isForwardSearch().
 */
package jp.gr.java_conf.mitonan.vilike.vi.command;

/**
 * The state of a search: its pattern, direction, count, start and the regions last highlighted.
 */
public class SearchCondition {

	private int inputNumber;
	private String cmdlineStr;
	private int startOffset;
	private int orgOffset;
	/**
	 * Defaults to true, so a new condition searches forward unless it is set otherwise.
	 */
	private boolean forwardSearch = true;
	private boolean reverseSearch;
	/**
	 * Null until a search result is stored.
	 */
	private ViRegion lastNearestSearchResult;
	/**
	 * Null until results are stored; the array itself is kept, not copied.
	 */
	private ViRegion[] lastAllSearchResults;

	public SearchCondition(int inputNumber, String cmdlineStr) {
		this.inputNumber = inputNumber;
		this.cmdlineStr = cmdlineStr;
	}

	public int getInputNumber() {
		return inputNumber;
	}

	public void setInputNumber(int inputNumber) {
		this.inputNumber = inputNumber;
	}

	public int getStartOffset() {
		return startOffset;
	}

	public void setStartOffset(int startOffset) {
		this.startOffset = startOffset;
	}

	public void setOrgOffset(int orgOffset) {
		this.orgOffset = orgOffset;
	}

	public void setForwardSearch(boolean forwardSearch) {
		this.forwardSearch = forwardSearch;
	}

	public void setReverseSearch(boolean reverseSearch) {
		this.reverseSearch = reverseSearch;
	}

	/**
	 * The direction the search runs in: the base direction, turned round for a reverse search.
	 */
	public boolean isForwardSearch() {
		// Exclusive-or of the two flags. Examples: forward true with reverse true gives false
		// (backward); forward false with reverse true gives true; reverse false keeps the base
		// direction.
		return forwardSearch != reverseSearch;
	}

	public String getCmdlineStr() {
		return cmdlineStr;
	}

	public void setCmdlineStr(String cmdlineStr) {
		this.cmdlineStr = cmdlineStr;
	}

	public ViRegion getLastNearestSearchResult() {
		return lastNearestSearchResult;
	}

	public void setLastNearestSearchResult(ViRegion lastNearestSearchResult) {
		this.lastNearestSearchResult = lastNearestSearchResult;
	}

	public ViRegion[] getLastAllSearchResults() {
		return lastAllSearchResults;
	}

	public void setLastAllSearchResults(ViRegion[] lastAllSearchResults) {
		this.lastAllSearchResults = lastAllSearchResults;
	}
}
