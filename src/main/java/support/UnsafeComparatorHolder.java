/*
 * Fills BEST_COMPARATOR once, at class initialization. It loads the nested class named by
 * UNSAFE_COMPARATOR_CLASS_NAME through reflection, takes its first enum constant, and falls back
 * to LexicographicFallbackComparator.INSTANCE on any throwable.
 */
package support;

import j$.util.Objects;

import java.util.Comparator;

public abstract class UnsafeComparatorHolder {
  public static final Comparator BEST_COMPARATOR;
  public static final String UNSAFE_COMPARATOR_CLASS_NAME = UnsafeComparatorHolder.class.getName() + "$UnsafeComparator";

  static {
    Comparator comparator;
    try {
      Class cls = Class.forName(UNSAFE_COMPARATOR_CLASS_NAME);
      Object[] enumConstants = (Object[]) cls.getEnumConstants();
      Objects.requireNonNull(enumConstants);
      comparator = (Comparator) enumConstants[0];
    } catch (Throwable unused) {
      comparator = LexicographicFallbackComparator.INSTANCE;
    }
    BEST_COMPARATOR = comparator;
  }
}
