/*
 * Orders ByteSequence values lexicographically by unsigned byte value.
 */
package support;

import java.util.Comparator;

public final class ByteStringComparator implements Comparator {
  @Override
  public final int compare(Object obj, Object obj2) {
    ByteSequence first = (ByteSequence) obj;
    ByteSequence second = (ByteSequence) obj2;
    ByteStringIterator firstBytes = new ByteStringIterator(first);
    ByteStringIterator secondBytes = new ByteStringIterator(second);
    while (firstBytes.hasNext() && secondBytes.hasNext()) {
      // Masking with 255 compares bytes as unsigned, so 0x80 sorts after 0x7F instead of before it
      // as a signed -128.
      int compareTo = Integer.valueOf(firstBytes.nextByte() & 255).compareTo(Integer.valueOf(secondBytes.nextByte() & 255));
      if (compareTo != 0) {
        return compareTo;
      }
    }
    // All shared bytes matched, so size decides: [1, 2] sorts before [1, 2, 3].
    return Integer.valueOf(first.size()).compareTo(Integer.valueOf(second.size()));
  }
}
