/*
 * Walks a ByteSequence one byte at a time from index 0, using the size read at construction as the
 * end bound.
 */
package support;

import java.util.NoSuchElementException;

public final class ByteStringIterator extends ByteIteratorBase {
  public final ByteSequence source;
  public int position = 0;
  public final int limit;

  public ByteStringIterator(ByteSequence source) {
    this.source = source;
    this.limit = source.size();
  }

  @Override
  public final boolean hasNext() {
    if (this.position < this.limit) {
      return true;
    }
    return false;
  }

  @Override
  public final byte nextByte() {
    int i = this.position;
    if (i < this.limit) {
      this.position = i + 1;
      return this.source.byteAt(i);
    }
    // Calling nextByte after hasNext has returned false throws NoSuchElementException.
    throw new NoSuchElementException();
  }
}
