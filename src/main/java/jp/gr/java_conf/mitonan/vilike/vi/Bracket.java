package jp.gr.java_conf.mitonan.vilike.vi;

/**
 * Finds the bracket that matches the one at an offset, counting nested pairs of the same kind.
 */
public class Bracket {

	private static final String OPEN = "([{";
	private static final String CLOSE = ")]}";

	/**
	 * Returns the offset of the matching bracket, or the given offset when there is no bracket
	 * there or it has no match.
	 */
	public int findBracket(int offset, String text) {
		if (text == null || offset < 0 || text.length() <= offset) {
			return offset;
		}
		char ch = text.charAt(offset);
		int openIdx = OPEN.indexOf(ch);
		int closeIdx = CLOSE.indexOf(ch);
		if (openIdx >= 0) {
			// The start bracket counts as depth 1. Example: in "(a(b))" from 0, depth goes 1, 2,
			// 1, 0 and 5 is returned.
			return find(text, offset, ch, CLOSE.charAt(openIdx), 1);
		} else if (closeIdx >= 0) {
			return find(text, offset, ch, OPEN.charAt(closeIdx), -1);
		}
		return offset;
	}

	private int find(String text, int offset, char self, char pair, int step) {
		int depth = 0;
		// Only brackets of the same kind are counted; others, as in "([)]", are passed over.
		for (int i = offset; 0 <= i && i < text.length(); i += step) {
			char ch = text.charAt(i);
			if (ch == self) {
				depth++;
			} else if (ch == pair) {
				depth--;
				if (depth == 0) {
					return i;
				}
			}
		}
		// Reached when the text ends first, so an unmatched bracket returns its own offset.
		return offset;
	}
}
