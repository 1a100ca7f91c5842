/*
 * Feeds strings to parse with the input marked finished or not, and checks the command id and that
 * the typed string is kept on the parameter.
 */
package jp.gr.java_conf.mitonan.vilike.vi.command.cmdline;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import jp.gr.java_conf.mitonan.vilike.vi.command.ViCommandParameter;

import org.junit.jupiter.api.Test;

public class CommandLineParseDelegateTest {

	private static final String PREFIX = "jp.gr.java_conf.mitonan.vilike.command.";

	private final CommandLineParseDelegate delegate = new CommandLineParseDelegate();

	/**
	 * The full id is the shared prefix plus the short name given.
	 */
	private void assertParsed(String buf, boolean completed, String commandId) {
		ViCommandParameter parameter = delegate.parse(buf, completed);
		assertEquals(PREFIX + commandId, parameter.getCommandId(), buf);
		assertEquals(buf, parameter.getCmdlineStr());
	}

	@Test
	public void searchesHighlightWhileTypedAndRunOnEnter() {
		assertParsed("/ab", false, "search_nearest");
		// A lone ? still counts as a search while typing.
		assertParsed("?", false, "search_nearest");
		assertParsed("/ab", true, "search_all");
	}

	@Test
	public void colonCommandsRunOnlyWhenComplete() {
		assertParsed(":", false, "cmdline_input");
		// Before Enter, any colon text, even a whole command such as ":q", yields only the input
		// id.
		assertParsed(":q", false, "cmdline_input");
		assertParsed(":12", true, ":N");
		assertParsed(":w", true, ":w");
		assertParsed(":q", true, ":q");
		assertParsed(":q!", true, ":q!");
	}

	@Test
	public void unknownTextIsNotParsed() {
		assertNull(delegate.parse(":wq!x", true));
		// A bare colon is known while typing but not once finished.
		assertNull(delegate.parse(":", true));
		assertNull(delegate.parse("abc", false));
		assertNull(delegate.parse("", false));
	}
}
