// Stand-in for the chart library's ISuspendableWithLock (not served): something changed under a lock.
package com.ixvevio.core.framework;

public interface ISuspendableWithLock {
  Object getUpdateLock();
}
