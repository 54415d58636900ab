/*
 * Wraps a String as a CborValue. Across kinds, values are ordered by type rank; among strings, the
 * shorter one sorts first. equals needs the exact class and equal text, and toString adds
 * surrounding quotes.
 */
package support;

import java.util.Arrays;

public final class StringValue extends CborValue {
  public final String value;

  public StringValue(String value) {
    this.value = value;
  }

  @Override
  public final int typeRank() {
    return typeRankOf((byte) 96);
  }

  @Override
  public final int compareTo(Object o) {
    CborValue value = (CborValue) o;
    int intValue;
    int intValue2;
    int typeRank = value.typeRank();
    if (typeRankOf((byte) 96) != typeRank) {
      intValue = typeRankOf((byte) 96);
      intValue2 = value.typeRank();
    } else {
      StringValue stringValue = (StringValue) value;
      String str = this.value;
      String str2 = stringValue.value;
      int length = str2.length();
      // Length decides before content: "zz" sorts before "aaa" with result 2 - 3 = -1.
      if (str.length() != length) {
        intValue = str.length();
        intValue2 = str2.length();
      } else {
        // Strings of equal length fall back to UTF-16 char order, so "ab" precedes "ba".
        return str.compareTo(str2);
      }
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
    if (StringValue.class != obj.getClass()) {
      return false;
    }
    StringValue stringValue = (StringValue) obj;
    return this.value.equals(stringValue.value);
  }

  @Override
  public final int hashCode() {
    return Arrays.hashCode(new Object[]{Integer.valueOf(typeRankOf((byte) 96)), this.value});
  }

  @Override
  public final String toString() {
    return "\"" + this.value + "\"";
  }
}
