package unnamed;

import java.io.Closeable;

/**
 * Adds Closeable and AutoCloseable to TaskDispatcher and declares no members.
 */
public abstract class CloseableBase extends TaskDispatcher implements Closeable, AutoCloseable {

   // touches the parent's key so that it is initialized first
   static {
      TaskDispatcher.key.getClass();
   }
}
