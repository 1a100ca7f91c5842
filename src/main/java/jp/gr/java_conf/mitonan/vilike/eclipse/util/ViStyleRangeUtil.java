package jp.gr.java_conf.mitonan.vilike.eclipse.util;

import jp.gr.java_conf.mitonan.vilike.eclipse.logging.Log;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViRegion;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.internal.editors.text.EditorsPlugin;

public class ViStyleRangeUtil {

	private static Log LOG = Log.getLog();

	/**
	 * The region goes through OffsetCalcUtil.adjustOffsetByCRLF before the bounds check, so both
	 * the check and the style use the region as that call leaves it.
	 */
	public static void setSearchNearestStyleRange(StyledText styledText,
			ViRegion region) {
		try {
			OffsetCalcUtil.adjustOffsetByCRLF(styledText.getText(), region);

			if (!checkStyleRange(styledText, region)) {
				return;
			}

			styledText.setStyleRange(createStyleRangeForSearchNearest(
					styledText, region.getOffset(), region.getLength()));
		} catch (IllegalArgumentException ignore) {
			LOG.error("styled could not set.", ignore);
		}
	}

	public static void setSearchAllStyleRange(StyledText styledText,
			ViRegion[] regions) {
		// The text is fetched once and shared by all regions. Each region has its own try, so one
		// failing region does not stop the rest from being styled.
		String content = styledText.getText();
		for (int i = 0; i < regions.length; i++) {
			try {
				OffsetCalcUtil.adjustOffsetByCRLF(content, regions[i]);

				if (checkStyleRange(styledText, regions[i])) {
					styledText.setStyleRange(createStyleRangeForSearchAll(
							styledText, regions[i].getOffset(),
							regions[i].getLength()));
				}
			} catch (IllegalArgumentException ignore) {
				LOG.error("styled could not set.", ignore);
			}
		}
	}

	public static void resetStyleRange(StyledText styledText, ViRegion[] regions) {
		if (styledText == null || regions == null) {
			return;
		}

		for (ViRegion region : regions) {
			resetStyleRange(styledText, region);
		}
	}

	public static void resetStyleRange(StyledText styledText, ViRegion region) {
		if (!checkStyleRange(styledText, region)) {
			return;
		}
		try {
			int length = region.getLength();
			// 0レングスの場合は1文字分をリセットする
			length = ((length > 0) ? length : 1);
			// Passing null ranges and null styles clears any styling within the given span.
			styledText.setStyleRanges(region.getOffset(), length, null, null);
		} catch (IllegalArgumentException ignore) {
			LOG.error("styled could not set.", ignore);
		}
	}

	private static StyleRange createStyleRangeForSearchNearest(
			StyledText styledText, int startOffset, int length) {
		Color foreground = styledText.getForeground();
		Color background = styledText.getBackground();
		// StyleRange takes the foreground color before the background color, so passing the
		// background first draws the hit in inverted colors.
		return new StyleRange(startOffset, length, background, foreground);
	}

	private static StyleRange createStyleRangeForSearchAll(
			StyledText styledText, int startOffset, int length) {
		return new StyleRange(startOffset, length, createFontColor(),
				createSearchResultColor());
	}

	private static Color createFontColor() {
		return Display.getDefault().getSystemColor(SWT.COLOR_YELLOW);
	}

	/**
	 * The preference value is split on commas into red, green and blue parts, and the first three
	 * parts become the color's components. A new Color is built on every call.
	 */
	private static Color createSearchResultColor() {
		IPreferenceStore store = EditorsPlugin.getDefault()
				.getPreferenceStore();
		String[] searchResultColorStr = store.getString(
				"searchResultIndicationColor").split(",");
		return new Color(null, Integer.valueOf(searchResultColorStr[0]),
				Integer.valueOf(searchResultColorStr[1]),
				Integer.valueOf(searchResultColorStr[2]));
	}

	/**
	 * A region is accepted only when its offset and length are non-negative and its end stays
	 * strictly below the character count. Example: with 10 characters, offset 7 and length 2 pass
	 * because 9 < 10, while offset 8 and length 2 are rejected because 10 is not below 10.
	 */
	private static boolean checkStyleRange(StyledText styledText,
			ViRegion region) {
		if (styledText == null || region == null) {
			return false;
		}

		int charCount = styledText.getCharCount();
		if (region.getOffset() < 0 || region.getLength() < 0
				|| charCount <= region.getOffset() + region.getLength()) {
			return false;
		}

		return true;
	}

	private ViStyleRangeUtil() {
	}
}
