/*
 * Holds one CBOR key and its value in two final fields, first being the key and second the value.
 */
package support;

public final class KeyValuePair {
  public final CborValue first;
  public final CborValue second;

  public KeyValuePair(CborValue first, CborValue second) {
    this.first = first;
    this.second = second;
  }

  public final CborValue getKey() {
    return this.first;
  }

  public final CborValue getValue() {
    return this.second;
  }
}
