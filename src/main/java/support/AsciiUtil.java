/*
 * Tests whether a char is in the inclusive range 'a' to 'z'; accented lower-case letters give
 * false.
 */
package support;

public abstract class AsciiUtil {
  public static boolean isLowerCaseAscii(char c) {
    if (c < 'a' || c > 'z') {
      return false;
    }
    return true;
  }
}
