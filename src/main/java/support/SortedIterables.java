/*
 * Reports whether an Iterable declares an ordering equal to a given comparator. A SortedSet
 * reports its own comparator, with NaturalOrdering standing in for null, and a ComparatorIterable
 * reports its comparator; any other Iterable gives false.
 */
package support;

import java.util.Comparator;
import java.util.SortedSet;

public abstract class SortedIterables {
  public static boolean hasEqualComparator(Comparator comparator, Iterable elements) {
    Comparator comparator2;
    comparator.getClass();
    elements.getClass();
    if (elements instanceof SortedSet) {
      SortedSet sortedSet = (SortedSet) elements;
      comparator2 = sortedSet.comparator();
      if (comparator2 == null) {
        comparator2 = NaturalOrdering.INSTANCE;
      }
    } else if (elements instanceof ComparatorIterable) {
      comparator2 = ((ComparatorIterable) elements).comparator();
    } else {
      return false;
    }
    return comparator.equals(comparator2);
  }
}
