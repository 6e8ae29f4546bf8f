/*
 * Scoped model owning a sparse object pool; on clearing, a pool of size zero or less has its size
 * reset, and any other pool reports through ErrorReporter.
 */
package unnamed;

public class ObjectPoolHolder extends ScopedModel {
      public static final InstanceFactory sentinel = new InstanceFactory(1);
      
      public final SparseObjectArray pool = new SparseObjectArray();
      
      @Override
      public final void onCleared() {
        SparseObjectArray localPool = this.pool;
        int size = localPool.size;
        Object[] values = localPool.values;
        if (size <= 0) {
          for (int i = 0; i < size; i++) {
            values[i] = null;
          }
          localPool.size = 0;
          return;
        }
        // getClass throws if the first slot is null.
        values[0].getClass();
        ErrorReporter.report();
      }
    }
