/*
 * Holds a start offset and a length that can both be changed later; regions order by offset, then
 * length, and equals and hashCode use the same two fields, so equal regions hash alike.
 */
package jp.gr.java_conf.mitonan.vilike.vi.command;

/**
 * A range of text, ordered by offset and then length.
 */
public class ViRegion implements Comparable<ViRegion> {

	private int offset;
	private int length;

	public ViRegion(int offset, int length) {
		this.offset = offset;
		this.length = length;
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	/**
	 * Uses comparisons instead of subtraction, so no result can overflow; (5, 2) against (5, 7)
	 * gives -1, and (6, 0) against (5, 9) gives 1 because the offset decides first.
	 */
	public int compareTo(ViRegion other) {
		if (offset != other.offset) {
			return offset < other.offset ? -1 : 1;
		}
		return length < other.length ? -1 : (length == other.length ? 0 : 1);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof ViRegion && compareTo((ViRegion) obj) == 0;
	}

	@Override
	public int hashCode() {
		return offset * 31 + length;
	}
}
