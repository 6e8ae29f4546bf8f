/*
 * Single-method interface for objects that can supply a Guava ListenableFuture.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public interface FutureSource {
  ListenableFuture getFuture();
}
