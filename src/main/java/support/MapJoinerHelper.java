/*
 * Writes map entries into an Appendable as key " : " value, with the joiner's separator between
 * entries and nothing before the first entry or after the last.
 */
package support;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

public abstract class MapJoinerHelper {
  public static final Appendable appendMapEntries(Appendable requireNonNull, Iterator it, SeparatorJoiner joiner, String keyTerm) throws IOException {
    if (it.hasNext()) {
      Map.Entry entry = (Map.Entry) it.next();
      // Keys and values pass through SeparatorJoiner.toCharSequence, so a null throws
      // NullPointerException. For example, entries a→1 and b→2 give "a : 1,\n  b : 2".
      requireNonNull.append(SeparatorJoiner.toCharSequence(entry.getKey()));
      requireNonNull.append(" : ");
      requireNonNull.append(SeparatorJoiner.toCharSequence(entry.getValue()));
      while (true) {
        boolean hasNext = it.hasNext();
        if (!hasNext) {
          break;
        }
        requireNonNull.append(SeparatorJoiner.separatorOf(joiner));
        Map.Entry entry2 = (Map.Entry) it.next();
        requireNonNull.append(SeparatorJoiner.toCharSequence(entry2.getKey()));
        requireNonNull.append(" : ");
        requireNonNull.append(SeparatorJoiner.toCharSequence(entry2.getValue()));
      }
    }
    return requireNonNull;
  }
}
