/*
 * Shows another ImmutableList in reverse order without copying it. Index i maps to size - 1 - i in
 * the delegate, indexOf and lastIndexOf swap roles, and reversing again returns the delegate
 * itself.
 */
package support;

public final class ReversedImmutableList extends ImmutableList {
  public final transient ImmutableList delegate;

  public ReversedImmutableList(ImmutableList delegate) {
    this.delegate = delegate;
  }

  public final int reverseIndex(int index) {
    // With five elements, index 0 maps to 4 and index 4 maps to 0.
    return (this.delegate.size() - 1) - index;
  }

  @Override
  public final boolean contains(Object obj) {
    return this.delegate.contains(obj);
  }

  @Override
  public final Object get(int index) {
    Preconditions.checkElementIndex(index, this.delegate.size(), "index");
    return this.delegate.get(reverseIndex(index));
  }

  @Override
  public final int indexOf(Object obj) {
    // The first match in reversed order is the delegate's last match: for [a, b, a],
    // lastIndexOf(a) is 2, which maps to 0.
    int lastIndexOf = this.delegate.lastIndexOf(obj);
    if (lastIndexOf >= 0) {
      return reverseIndex(lastIndexOf);
    }
    return -1;
  }

  @Override
  public final int lastIndexOf(Object obj) {
    int indexOf = this.delegate.indexOf(obj);
    if (indexOf >= 0) {
      return reverseIndex(indexOf);
    }
    return -1;
  }

  @Override
  public final ImmutableList reverse() {
    return this.delegate;
  }

  @Override
  public final ImmutableList subList(int i, int i2) {
    Preconditions.checkPositionIndexes(i, i2, this.delegate.size());
    ImmutableList immutableList = this.delegate;
    // A reversed range [i, i2) covers delegate indices size - i2 to size - i. With five elements,
    // subList(1, 3) takes delegate subList(2, 4) and reverses it.
    return immutableList.subList(immutableList.size() - i2, this.delegate.size() - i).reverse();
  }

  @Override
  public final int size() {
    return this.delegate.size();
  }
}
