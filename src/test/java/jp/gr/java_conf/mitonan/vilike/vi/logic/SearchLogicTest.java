/*
 * Checks SearchLogic against one fixed text with three matches of "ab". The tests cover forward
 * and backward search, wrap-around, repeat counts, the reverse flag, null results and searchAll.
 * Each case builds a fresh SearchCondition through the helper and reads only the offset of the
 * returned region.
 */
package jp.gr.java_conf.mitonan.vilike.vi.logic;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import jp.gr.java_conf.mitonan.vilike.vi.command.SearchCondition;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViRegion;

import org.junit.jupiter.api.Test;

public class SearchLogicTest {

	/**
	 * "ab" starts at offsets 0, 6 and 11, because the second line begins at 9 with "x ".
	 */
	private static final String TEXT = "ab cd ab\nx ab\n";

	private final SearchLogic logic = new SearchLogic();

	/**
	 * The cmdline keeps its leading / or ? as typed, and start is the cursor offset that the
	 * search moves away from.
	 */
	private static SearchCondition condition(String cmdline, int start, int count, boolean forward) {
		SearchCondition condition = new SearchCondition(count, cmdline);
		condition.setStartOffset(start);
		condition.setForwardSearch(forward);
		return condition;
	}

	private static int offset(ViRegion region) {
		return region.getOffset();
	}

	@Test
	public void forwardFindsTheNextMatchAndWrapsAtTheEnd() {
		assertEquals(6, offset(logic.search(TEXT, condition("/ab", 1, 1, true))));
		// Start 12 lies past the last match at 11, so the forward search wraps round to 0.
		assertEquals(0, offset(logic.search(TEXT, condition("/ab", 12, 1, true))));
	}

	@Test
	public void countSkipsMatchesInTheSearchDirection() {
		assertEquals(11, offset(logic.search(TEXT, condition("/ab", 1, 2, true))));
		// Going back from 7, the first match is 6 and the second is 0; the closing ? delimiter is
		// accepted.
		assertEquals(0, offset(logic.search(TEXT, condition("?ab?", 7, 2, false))));
	}

	@Test
	public void backwardFindsThePreviousMatchAndWrapsAtTheStart() {
		assertEquals(6, offset(logic.search(TEXT, condition("?ab", 10, 1, false))));
		// No match starts before 0, so the backward search wraps to the last match at 11.
		assertEquals(11, offset(logic.search(TEXT, condition("?ab", 0, 1, false))));
	}

	@Test
	public void reverseSearchTurnsTheDirectionRound() {
		SearchCondition condition = condition("/ab", 10, 1, true);
		condition.setReverseSearch(true);
		// The reverse flag turns this forward condition backward, so the search from 10 finds 6.
		assertEquals(6, offset(logic.search(TEXT, condition)));
	}

	@Test
	public void badOrEmptyPatternAndNoMatchGiveNull() {
		// An unbalanced group, an empty pattern and a pattern with no match each give null.
		assertNull(logic.search(TEXT, condition("/a(b", 0, 1, true)));
		assertNull(logic.search(TEXT, condition("/", 0, 1, true)));
		assertNull(logic.search(TEXT, condition("/zz", 0, 1, true)));
	}

	@Test
	public void searchAllReturnsEveryMatchInOrderAndKeepsTheCount() {
		// Neither start 4 nor count 3 limits the result: all three matches come back from the
		// start of the text.
		SearchCondition condition = condition("/ab", 4, 3, true);
		ViRegion[] regions = logic.searchAll(TEXT, condition);
		int[] offsets = new int[regions.length];
		for (int i = 0; i < regions.length; i++) {
			offsets[i] = regions[i].getOffset();
		}
		assertArrayEquals(new int[] { 0, 6, 11 }, offsets);
		assertEquals(3, condition.getInputNumber());
	}
}
