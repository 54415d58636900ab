/*
 * Base for read-only, random-access lists. The index-based add, addAll, remove and set throw
 * UnsupportedOperationException. The copyOf and singleton factories reject null elements, and zero
 * length yields the shared EMPTY list. equals and hashCode follow the java.util.List contract, so
 * any List with the same elements in order is equal. reverse and subList return views instead of
 * copies.
 */
package support;

import j$.util.List$_CC;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;
import java.util.function.UnaryOperator;

public abstract class ImmutableList extends ImmutableCollectionBase implements List, RandomAccess, j$.util.List {
  /**
   * listIterator hands out this one shared instance for every empty list instead of allocating a
   * new one.
   */
  public static final UnmodifiableListIterator EMPTY_ITERATOR = new IndexedListIterator(EmptyImmutableList.EMPTY, 0);

  public static ImmutableList wrapArray(Object[] objectToWrap, int size) {
    // A zero size returns EMPTY whatever the array holds. Otherwise the array is passed on as
    // given, whereas copyOf clones it before calling here.
    if (size == 0) {
      return EmptyImmutableList.EMPTY;
    }
    return new EmptyImmutableList(objectToWrap, size);
  }

  public static ImmutableList copyOf(Object[] objectToCopy) {
    if (objectToCopy.length == 0) {
      return EmptyImmutableList.EMPTY;
    }
    // Cloning keeps later writes to the caller's array from reaching the list; after that, every
    // element is null-checked.
    Object[] objCopy = (Object[]) objectToCopy.clone();
    int length = objCopy.length;
    ObjectArrays.checkElementsNotNull(objCopy, length);
    return wrapArray(objCopy, length);
  }

  public static ImmutableList singleton(Object element) {
    Object[] array = {element};
    ObjectArrays.checkElementsNotNull(array, 1);
    return wrapArray(array, 1);
  }

  @Override
  public final void add(int i, Object obj) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final boolean addAll(int i, Collection collection) {
    throw new UnsupportedOperationException();
  }

  @Override
  public boolean contains(Object obj) {
    // Because indexOf returns -1 for null, contains(null) is false.
    if (indexOf(obj) >= 0) {
      return true;
    }
    return false;
  }

  @Override
  public int copyIntoArray(Object[] objArr, int i) {
    int size = size();
    // Writes the elements from index i onward and returns the next free index: size 3 at i = 2
    // fills slots 2 to 4 and returns 5.
    for (int i2 = 0; i2 < size; i2++) {
      objArr[i + i2] = get(i2);
    }
    return i + size;
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof List)) {
      return false;
    }
    List list = (List) obj;
    int size = size();
    if (size != list.size()) {
      return false;
    }
    // A RandomAccess list is compared by index; any other list is walked with both iterators until
    // one runs out.
    if (obj instanceof RandomAccess) {
      for (int i = 0; i < size; i++) {
        if (!Equality.equals(get(i), list.get(i))) {
          return false;
        }
      }
      return true;
    }
    Iterator iterator = iterator();
    Iterator iterator2 = list.iterator();
    while (true) {
      boolean hasNext = iterator.hasNext();
      if (!hasNext) {
        return !iterator2.hasNext();
      } else if (!iterator2.hasNext()) {
        return false;
      } else {
        if (!Equality.equals(iterator.next(), iterator2.next())) {
          return false;
        }
      }
    }
  }

  @Override
  public final int hashCode() {
    int size = size();
    int i = 1;
    for (int i2 = 0; i2 < size; i2++) {
      // Uses the List.hashCode formula starting at 1, so a list [x] hashes to 31 + x.hashCode().
      i = (i * 31) + get(i2).hashCode();
    }
    return i;
  }

  @Override
  public final UnmodifiableIterator unmodifiableIterator() {
    return listIterator(0);
  }

  @Override
  public int indexOf(Object obj) {
    if (obj == null) {
      return -1;
    }
    int size = size();
    for (int i = 0; i < size; i++) {
      if (obj.equals(get(i))) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public final Iterator iterator() {
    return listIterator(0);
  }

  @Override
  public int lastIndexOf(Object obj) {
    if (obj == null) {
      return -1;
    }
    for (int size = size() - 1; size >= 0; size--) {
      if (obj.equals(get(size))) {
        return size;
      }
    }
    return -1;
  }

  @Override
  public final ListIterator listIterator() {
    return listIterator(0);
  }

  public ImmutableList reverse() {
    // Lists of zero or one element read the same backwards, so no view is created.
    if (size() <= 1) {
      return this;
    }
    return new ReversedImmutableList(this);
  }

  @Override
  public ImmutableList subList(int fromIndex, int toIndex) {
    Preconditions.checkPositionIndexes(fromIndex, toIndex, size());
    int subListSize = toIndex - fromIndex;
    // On a five-element list, subList(0, 5) returns this, subList(2, 2) returns EMPTY, and
    // subList(1, 4) becomes a SubList with offset 1 and length 3.
    if (subListSize == size()) {
      return this;
    }
    if (subListSize == 0) {
      return EmptyImmutableList.EMPTY;
    }
    return new SubList(this, fromIndex, subListSize);
  }

  @Override
  public final Object remove(int i) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void replaceAll(UnaryOperator operator) {
    List$_CC.$default$replaceAll(this, operator);
  }

  @Override
  public final Object set(int i, Object obj) {
    throw new UnsupportedOperationException();
  }

  @Override
  public void sort(Comparator comparator) {
    List$_CC.$default$sort(this, comparator);
  }

  @Override
  public final UnmodifiableListIterator listIterator(int i) {
    // The index may equal size, which places the cursor after the last element.
    Preconditions.checkPositionIndex(i, size(), "index");
    if (isEmpty()) {
      return EMPTY_ITERATOR;
    }
    return new IndexedListIterator(this, i);
  }
}
