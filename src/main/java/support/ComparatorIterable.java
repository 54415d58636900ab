/*
 * An Iterable that also reports the comparator ordering its elements;
 * SortedIterables.hasEqualComparator reads it.
 */
package support;

import java.util.Comparator;

public interface ComparatorIterable<E> extends Iterable<E> {
  Comparator<? super E> comparator();
}
