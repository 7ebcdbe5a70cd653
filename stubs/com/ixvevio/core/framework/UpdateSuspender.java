// Stand-in for the chart library's UpdateSuspender (not served): runs a block of changes under the target's lock.
package com.ixvevio.core.framework;

public final class UpdateSuspender {
  private UpdateSuspender() {}

  public static void using(ISuspendableWithLock target, Runnable block) {
    synchronized (target.getUpdateLock()) {
      block.run();
    }
  }
}
