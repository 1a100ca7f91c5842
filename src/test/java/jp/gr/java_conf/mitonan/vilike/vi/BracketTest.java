/*
 * Checks the offset findBracket returns for an offset in a string.
 */
package jp.gr.java_conf.mitonan.vilike.vi;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

public class BracketTest {

	private final Bracket bracket = new Bracket();

	@Test
	public void findsTheMatchingBracketOverNestedPairs() {
		String text = "f(a[1], (b)) {x}";
		// The ( at 1 pairs with the ) at 11, past the nested pair at 8 and 10.
		assertEquals(11, bracket.findBracket(1, text));
		assertEquals(1, bracket.findBracket(11, text));
		assertEquals(5, bracket.findBracket(3, text));
		assertEquals(15, bracket.findBracket(13, text));
	}

	@Test
	public void staysPutWithoutABracketOrAMatch() {
		// Without a bracket or a match, or at the string's end, the offset comes back unchanged.
		assertEquals(0, bracket.findBracket(0, "f(a"));
		assertEquals(1, bracket.findBracket(1, "f(a"));
		assertEquals(3, bracket.findBracket(3, "abc"));
	}
}
