/*
 * Returns the comparator that UnsafeComparatorHolder chooses once, at class initialization.
 */
package support;

import java.util.Comparator;

public abstract class Comparators {
  public static Comparator lexicographicComparator() {
    return UnsafeComparatorHolder.BEST_COMPARATOR;
  }
}
