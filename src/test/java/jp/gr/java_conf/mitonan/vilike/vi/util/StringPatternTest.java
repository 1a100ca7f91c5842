/*
 * Tests the static StringPattern helpers that parse vi command prefixes. They split a count and a
 * quote-letter register from the command in either order, recognise those prefixes and find the
 * first non-blank character.
 */
package jp.gr.java_conf.mitonan.vilike.vi.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

public class StringPatternTest {

	@Test
	public void splitsCountRegisterAndCommand() {
		// Count and register are accepted in either order, and a part that is absent comes back as
		// null.
		assertArrayEquals(new String[] { "5", "\"a", "yy" }, StringPattern.splitCommandStr("5\"ayy"));
		assertArrayEquals(new String[] { "3", "\"a", "dd" }, StringPattern.splitCommandStr("\"a3dd"));
		assertArrayEquals(new String[] { "2", null, "w" }, StringPattern.splitCommandStr("2w"));
		assertArrayEquals(new String[] { null, null, "w" }, StringPattern.splitCommandStr("w"));
	}

	@Test
	public void recognisesRegisterAndCountPrefixes() {
		assertTrue(StringPattern.isViBufferStr("\"a"));
		// A register prefix is a quote plus exactly one character.
		assertFalse(StringPattern.isViBufferStr("\"ab"));
		assertTrue(StringPattern.isViNumberOrBufferStr("12\"b"));
		assertTrue(StringPattern.isViNumberOrBufferStr("\"b12"));
		assertFalse(StringPattern.isViNumberOrBufferStr("d"));
	}

	@Test
	public void findsTheFirstNonBlank() {
		// Tabs count as blanks just like spaces, and an all-blank string gives -1.
		assertEquals(2, StringPattern.indexNotSpaceChar("\t x"));
		assertEquals(-1, StringPattern.indexNotSpaceChar("  "));
	}
}
