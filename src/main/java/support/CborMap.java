/*
 * Represents a CBOR map over an ImmutableMapBase whose keys and values are CborValues. The
 * constructor records a nesting depth one greater than the deepest key or value, and it rejects
 * depths above 8 with CborException. compareTo ranks maps by type, then by entry count, then entry
 * by entry. toString renders an indented multi-line form.
 */
package support;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class CborMap extends CborValue {
  public final int depth;
  public final ImmutableMapBase map;

  public CborMap(ImmutableMapBase map) throws CborException {
    map.getClass();
    this.map = map;
    Iterator iterator = map.entrySetView().unmodifiableIterator();
    int depth = 0;
    while (iterator.hasNext()) {
      Map.Entry entry = (Map.Entry) iterator.next();
      int keyDepth = ((CborValue) entry.getKey()).getDepth();
      if (depth < keyDepth) {
        depth = keyDepth;
      }
      int valueDepth = ((CborValue) entry.getValue()).getDepth();
      if (depth < valueDepth) {
        depth = valueDepth;
      }
    }
    // An empty map gets depth 1, and a map holding a map that holds an empty map gets 3. A ninth
    // level of nested maps reaches 9 and throws.
    int depth2 = depth + 1;
    this.depth = depth2;
    if (depth2 > 8) {
      throw new CborException("Exceeded cutoff limit for max depth of cbor value");
    }
  }

  @Override
  public final int typeRank() {
    return typeRankOf((byte) -96);
  }

  @Override
  public final int getDepth() {
    return this.depth;
  }

  @Override
  public final int compareTo(Object o) {
    CborValue value = (CborValue) o;
    int intValue;
    int intValue2;
    int typeRank = value.typeRank();
    // Values of different kinds are ordered by the difference of their type ranks.
    if (typeRankOf((byte) -96) != typeRank) {
      intValue = typeRankOf((byte) -96);
      intValue2 = value.typeRank();
    } else {
      CborMap cborMap = (CborMap) value;
      // Maps with different entry counts are ordered by count, so a one-entry map precedes a
      // two-entry map with result -1.
      if (this.map.size() == cborMap.map.size()) {
        Iterator it = this.map.entrySetView().unmodifiableIterator();
        Iterator it2 = cborMap.map.entrySetView().unmodifiableIterator();
        // The sizes are equal here, so both iterators run out together. Entries are compared
        // pairwise in iteration order, keys first and values only when the keys tie.
        while (it.hasNext() || it2.hasNext()) {
          Map.Entry entry = (Map.Entry) it.next();
          Map.Entry entry2 = (Map.Entry) it2.next();
          int compareTo = ((CborValue) entry.getKey()).compareTo((CborValue) entry2.getKey());
          if (compareTo != 0) {
            return compareTo;
          }
          int compareTo2 = ((CborValue) entry.getValue()).compareTo((CborValue) entry2.getValue());
          if (compareTo2 != 0) {
            return compareTo2;
          }
        }
        return 0;
      }
      intValue = this.map.size();
      intValue2 = cborMap.map.size();
    }
    return intValue - intValue2;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (CborMap.class != obj.getClass()) {
      return false;
    }
    CborMap cborMap = (CborMap) obj;
    return this.map.equals(cborMap.map);
  }

  @Override
  public final int hashCode() {
    return Arrays.hashCode(new Object[]{Integer.valueOf(typeRankOf((byte) -96)), this.map});
  }

  public final ImmutableMapBase getMap() {
    return this.map;
  }

  @Override
  public final String toString() {
    if (this.map.isEmpty()) {
      return "{}";
    }
    LinkedHashMap linkedHashMap = new LinkedHashMap();
    Iterator iterator = this.map.entrySetView().unmodifiableIterator();
    while (iterator.hasNext()) {
      Map.Entry entry = (Map.Entry) iterator.next();
      // Each newline is replaced by a newline plus two spaces, which indents the lines of nested
      // values one level. Keys whose text is identical collapse into one entry that keeps the
      // later value.
      linkedHashMap.put(((CborValue) entry.getKey()).toString().replace("\n", "\n  "), ((CborValue) entry.getValue()).toString().replace("\n", "\n  "));
    }
    SeparatorJoiner of = SeparatorJoiner.of(",\n  ");
    StringBuilder sb = new StringBuilder("{\n  ");
    try {
      // For one entry mapping "a" to "b", the output is "{\n  \"a\" : \"b\"\n}".
      MapJoinerHelper.appendMapEntries(sb, linkedHashMap.entrySet().iterator(), of, " : ");
      sb.append("\n}");
      return sb.toString();
    } catch (IOException e) {
      // Appending to a StringBuilder does not throw IOException, so this branch is not expected to
      // run.
      throw new AssertionError(e);
    }
  }
}
