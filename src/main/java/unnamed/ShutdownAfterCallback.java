/*
 * Wraps an xw0 callback so the given executor is shut down once the delegate has handled success
 * or failure. Shutdown runs in finally, so it happens even when the delegate throws, and that
 * exception still propagates to the caller.
 */
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

public final class ShutdownAfterCallback extends xw0 {
   public final xw0 delegate;
   public final ThreadPoolExecutor executor;

   @Override
   public final void onFailure(Throwable error) {
      ThreadPoolExecutor executor = this.executor;

      try {
         this.delegate.onFailure(error);
      } finally {
         executor.shutdown();
      }

   }

   @Override
   public final void onSuccess(CompatComponentHolder result) {
      ThreadPoolExecutor executor = this.executor;

      try {
         this.delegate.onSuccess(result);
      } finally {
         executor.shutdown();
      }

   }

   public ShutdownAfterCallback(xw0 delegate, ThreadPoolExecutor executor) {
      this.delegate = delegate;
      this.executor = executor;
   }
}
