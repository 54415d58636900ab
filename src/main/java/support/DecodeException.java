/*
 * Checked exception that carries only a message.
 */
package support;

public final class DecodeException extends Exception {
  public DecodeException(String message) {
    super(message);
  }
}
