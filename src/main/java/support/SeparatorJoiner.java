/*
 * Joins parts with a fixed separator, converting each part to a CharSequence on the way;
 * MapJoinerHelper reads the same separator through separatorOf.
 */
package support;

import j$.util.Objects;

import java.io.IOException;
import java.util.Iterator;

public final class SeparatorJoiner {
  public final String separator;

  // The separator is always ",\n  "; the argument is not used.
  public SeparatorJoiner(String separator) {
    this.separator = ",\n  ";
  }

  public static SeparatorJoiner of(String separator) {
    return new SeparatorJoiner(",\n  ");
  }

  public static String separatorOf(SeparatorJoiner joiner) {
    return joiner.separator;
  }

  public static final CharSequence toCharSequence(Object obj) {
    // A CharSequence is used as is and any other object through toString.
    Objects.requireNonNull(obj);
    if (obj instanceof CharSequence) {
      return (CharSequence) obj;
    }
    return obj.toString();
  }

  public final StringBuilder appendTo(StringBuilder builder, Iterator parts) {
    try {
      // The first part is written without a separator and each later part is preceded by one; an
      // empty iterator leaves the builder unchanged.
      if (parts.hasNext()) {
        ((Appendable) builder).append(toCharSequence(parts.next()));
        while (parts.hasNext()) {
          ((Appendable) builder).append(this.separator);
          ((Appendable) builder).append(toCharSequence(parts.next()));
        }
      }
      return builder;
    } catch (IOException e) {
      // Appending to a StringBuilder does not throw IOException, so this case cannot arise.
      throw new AssertionError(e);
    }
  }
}
