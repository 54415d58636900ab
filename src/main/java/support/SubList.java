/*
 * A view of a contiguous slice of a parent ImmutableList, given by an offset and a length. Reads
 * and the backing array come from the parent, and start and end offsets accumulate through nested
 * parents.
 */
package support;

public final class SubList extends ImmutableList {
  public final transient int length;
  public final transient int offset;
  public final ImmutableList parent;

  public SubList(ImmutableList parent, int offset, int length) {
    this.parent = parent;
    this.offset = offset;
    this.length = length;
  }

  @Override
  public final int getEndOffset() {
    // With a parent start of 0, offset 2 and length 3, the slice starts at 2 and ends at 5.
    return this.parent.getStartOffset() + this.offset + this.length;
  }

  @Override
  public final int getStartOffset() {
    return this.parent.getStartOffset() + this.offset;
  }

  @Override
  public final Object get(int i) {
    Preconditions.checkElementIndex(i, this.length, "index");
    return this.parent.get(i + this.offset);
  }

  @Override
  public final Object[] internalArray() {
    return this.parent.internalArray();
  }

  @Override
  public final ImmutableList subList(int fromIndex, int toIndex) {
    Preconditions.checkPositionIndexes(fromIndex, toIndex, this.length);
    ImmutableList immutableList = this.parent;
    int i = this.offset;
    // Narrowing asks the parent directly rather than wrapping this view: at offset 2 and length 3,
    // subList(1, 3) becomes parent.subList(3, 5).
    return immutableList.subList(fromIndex + i, toIndex + i);
  }

  @Override
  public final int size() {
    return this.length;
  }
}
