/*
 * Base for byte sinks. It keeps an eight-byte little-endian ByteBuffer for subclasses and routes
 * whole-array writes to the abstract putBytesRange.
 */
package support;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class LittleEndianSink extends ByteSinkBase {
  public final ByteBuffer buffer = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);

  public abstract void putBytesRange(byte[] bytes, int offset, int length);

  @Override
  public final PrimitiveSink putBytes(byte[] bytes) {
    // getClass null-checks the array, so a null argument throws NullPointerException before
    // anything is written.
    bytes.getClass();
    putBytesRange(bytes, 0, bytes.length);
    return this;
  }
}
