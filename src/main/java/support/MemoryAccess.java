package support;

import libcore.io.Memory;

public abstract class MemoryAccess {
  public static final int NONE;

  static {
    // Referencing Memory makes class initialization fail where libcore's Memory is unavailable.
    NONE = 0;
    // Resolves libcore's Memory class when this class is initialized.
    Class cls = Memory.class;
  }
}
