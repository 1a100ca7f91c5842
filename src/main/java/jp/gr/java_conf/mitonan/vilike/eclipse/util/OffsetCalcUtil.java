package jp.gr.java_conf.mitonan.vilike.eclipse.util;

import jp.gr.java_conf.mitonan.vilike.vi.CaretLocation;
import jp.gr.java_conf.mitonan.vilike.vi.command.ViRegion;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextOperationTarget;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.ITextViewerExtension5;
import org.eclipse.jface.text.Region;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Point;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * Caret moves in widget offsets, and the mapping between widget offsets (what the StyledText
 * shows) and model offsets (the document), which differ where text is folded.
 */
public class OffsetCalcUtil {

	public static int widgetOffset2modelOffset(ITextEditor editor, int widgetOffset) {
		ITextViewer viewer = getViewer(editor);
		if (viewer instanceof ITextViewerExtension5) {
			return ((ITextViewerExtension5) viewer).widgetOffset2ModelOffset(widgetOffset);
		}
		// Without folding support only the visible region shifts offsets. For example, a region
		// starting at 100 maps widget 5 to model 105. With no viewer the offset is returned
		// unchanged.
		return viewer == null ? widgetOffset : widgetOffset + viewer.getVisibleRegion().getOffset();
	}

	/**
	 * An offset hidden in folded text is shown first, by unfolding it.
	 */
	public static int modelOffset2WidgetOffset(ITextEditor editor, IDocument document, int modelOffset) {
		ITextViewer viewer = getViewer(editor);
		if (viewer instanceof ITextViewerExtension5) {
			ITextViewerExtension5 extension = (ITextViewerExtension5) viewer;
			int widgetOffset = extension.modelOffset2WidgetOffset(modelOffset);
			// A negative result means the offset is inside folded text. It is unfolded and then
			// mapped again.
			if (widgetOffset < 0) {
				extension.exposeModelRange(new Region(modelOffset, 0));
				widgetOffset = extension.modelOffset2WidgetOffset(modelOffset);
			}
			return widgetOffset;
		}
		// The reverse of the shift above: model 105 with a region at 100 gives widget 5.
		return viewer == null ? modelOffset : modelOffset - viewer.getVisibleRegion().getOffset();
	}

	/**
	 * A new region, or null for a null or hidden region.
	 */
	public static ViRegion modelRegion2WidgetRegion(ITextEditor editor, IDocument document, ViRegion modelRegion) {
		if (modelRegion == null) {
			return null;
		}
		ITextViewer viewer = getViewer(editor);
		if (viewer instanceof ITextViewerExtension5) {
			IRegion widget = ((ITextViewerExtension5) viewer)
					.modelRange2WidgetRange(new Region(modelRegion.getOffset(), modelRegion.getLength()));
			// Null when the range is not visible in the widget.
			return widget == null ? null : new ViRegion(widget.getOffset(), widget.getLength());
		}
		// Only the start is mapped; the length is kept, since this path has no folding.
		return new ViRegion(modelOffset2WidgetOffset(editor, document, modelRegion.getOffset()),
				modelRegion.getLength());
	}

	/**
	 * A region must not start or end between the CR and the LF of a line break: its start moves
	 * back onto the CR and its end back before the CR. The region is changed in place.
	 */
	public static void adjustOffsetByCRLF(String content, ViRegion region) {
		if (content == null || region == null) {
			return;
		}
		int offset = region.getOffset();
		int end = offset + region.getLength();
		// Example: in "a\r\nb", offset 2 lies between CR and LF and becomes 1.
		if (isInsideCRLF(content, offset)) {
			offset--;
		}
		// The end is checked only for a non-empty region, so an empty region keeps its end equal
		// to its start.
		if (offset < end && isInsideCRLF(content, end)) {
			end--;
		}
		region.setOffset(offset);
		// Never negative, even when both moves meet.
		region.setLength(Math.max(0, end - offset));
	}

	/** n characters to the left, not past the start of the line. */
	public static int moveLeft(int n, StyledText styledText) {
		int offset = styledText.getCaretOffset();
		int lineStart = styledText.getOffsetAtLine(styledText.getLineAtOffset(offset));
		// Example: caret 12 on a line starting at 10, with n = 5, gives 10.
		return Math.max(lineStart, offset - n);
	}

	/** n characters to the left; from a line start to the last character of the line above. */
	public static int moveLeftOver(int n, StyledText styledText) {
		int offset = styledText.getCaretOffset();
		// Stops at offset 0. When n is 0 or less the caret does not move.
		for (int i = 0; i < n && 0 < offset; i++) {
			int line = styledText.getLineAtOffset(offset);
			if (offset == styledText.getOffsetAtLine(line)) {
				// At a line start with offset > 0, the line is at least 1, so line - 1 is valid.
				offset = lastCharOffset(line - 1, styledText);
			} else {
				offset--;
			}
		}
		return offset;
	}

	/** n characters to the right, not past the last character of the line. */
	public static int moveRight(int n, StyledText styledText) {
		int offset = styledText.getCaretOffset();
		return Math.min(lastCharOffset(styledText.getLineAtOffset(offset), styledText), offset + n);
	}

	/** n characters to the right; from the last character of a line to the start of the next. */
	public static int moveRightOver(int n, StyledText styledText) {
		int offset = styledText.getCaretOffset();
		int lastLine = styledText.getLineCount() - 1;
		// On the last character of the last line the offset stays put for the remaining steps.
		for (int i = 0; i < n; i++) {
			int line = styledText.getLineAtOffset(offset);
			if (offset < lastCharOffset(line, styledText)) {
				offset++;
			} else if (line < lastLine) {
				offset = styledText.getOffsetAtLine(line + 1);
			}
		}
		return offset;
	}

	/** n lines up, at the column of the base location (the caret's, when there is none). */
	public static int moveUp(int n, CaretLocation base, StyledText styledText) {
		return moveVertically(-n, base, styledText);
	}

	/** n lines down, at the column of the base location (the caret's, when there is none). */
	public static int moveDown(int n, CaretLocation base, StyledText styledText) {
		return moveVertically(n, base, styledText);
	}

	/** The last character of the line n - 1 lines below the caret. */
	public static int moveLineEnd(int n, StyledText styledText) {
		// An n of 0 or less counts as 1. For example, n = 3 goes to the line two below, and no
		// further than the last line.
		int line = styledText.getLineAtOffset(styledText.getCaretOffset()) + Math.max(n, 1) - 1;
		return lastCharOffset(Math.min(line, styledText.getLineCount() - 1), styledText);
	}

	/** In normal mode the caret rests on the last character of a line, not after it. */
	public static int adjustEolOffsetAfterMove(StyledText styledText) {
		int offset = styledText.getCaretOffset();
		return Math.min(offset, lastCharOffset(styledText.getLineAtOffset(offset), styledText));
	}

	/** Where n (forward) or N (backward) starts searching: one past the caret, or the caret. */
	public static int nextStartOffset(ITextEditor editor, StyledText styledText, boolean forward) {
		int offset = styledText.getCaretOffset();
		// Forward searches start one past the caret, so a match at the caret itself is not found
		// again.
		return forward ? offset + 1 : offset;
	}

	private static int moveVertically(int lines, CaretLocation base, StyledText styledText) {
		int offset = styledText.getCaretOffset();
		int line = styledText.getLineAtOffset(offset) + lines;
		line = Math.max(0, Math.min(line, styledText.getLineCount() - 1));
		int lastChar = lastCharOffset(line, styledText);
		if (base != null && base.isEol()) {
			return lastChar;
		}
		// The base x keeps the column across short lines in a row of moves.
		int x = base != null ? base.getX() : styledText.getLocationAtOffset(offset).x;
		int target = styledText.getOffsetAtPoint(new Point(x, styledText.getLinePixel(line)));
		// No character at the point (-1), or a point past the last character, both give the last
		// character.
		return target < 0 || lastChar < target ? lastChar : target;
	}

	/** The offset of a line's last character, or its start when the line is empty. */
	private static int lastCharOffset(int line, StyledText styledText) {
		int start = styledText.getOffsetAtLine(line);
		// Example: a line starting at 20 holding "abc" gives 22; an empty line gives 20. getLine
		// excludes the line delimiter.
		return start + Math.max(0, styledText.getLine(line).length() - 1);
	}

	private static boolean isInsideCRLF(String content, int offset) {
		return 0 < offset && offset < content.length() && content.charAt(offset - 1) == '\r'
				&& content.charAt(offset) == '\n';
	}

	private static ITextViewer getViewer(ITextEditor editor) {
		// A null editor gives no viewer, and the callers then keep offsets unchanged.
		Object target = editor == null ? null : editor.getAdapter(ITextOperationTarget.class);
		return target instanceof ITextViewer ? (ITextViewer) target : null;
	}

	private OffsetCalcUtil() {
	}
}
