/*
 * Iterates an ImmutableList by index: it passes the list's size and starting index to the base
 * class and reads each element with get.
 */
package support;

public final class IndexedListIterator extends IndexedIteratorBase {
  public final ImmutableList list;

  public IndexedListIterator(ImmutableList list, int index) {
    super(list.size(), index);
    this.list = list;
  }

  @Override
  public final Object elementAt(int index) {
    return this.list.get(index);
  }
}
