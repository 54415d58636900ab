/*
 * List iterator base that also rejects add and set with UnsupportedOperationException, in addition
 * to the inherited remove.
 */
package support;

import java.util.ListIterator;

public abstract class UnmodifiableListIterator extends UnmodifiableIterator implements ListIterator {
  @Override
  public final void add(Object obj) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final void set(Object obj) {
    throw new UnsupportedOperationException();
  }
}
