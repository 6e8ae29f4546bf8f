/*
 * Implements Lock by passing each call straight to a wrapped lock. The one exception is
 * newCondition, whose Condition is wrapped in a ForwardingCondition. The owner argument to the
 * constructor is accepted but not stored.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

public final class ForwardingLock implements Lock {
   public final Lock delegate;

   @Override
   public final void lock() {
      this.delegate.lock();
   }

   @Override
   public final void lockInterruptibly() throws InterruptedException {
      this.delegate.lockInterruptibly();
   }

   @Override
   public final Condition newCondition() {
      // A new wrapper is made for each call, so every condition handed out is a
      // ForwardingCondition around the delegate's own.
      return new ForwardingCondition(this.delegate.newCondition());
   }

   public ForwardingLock(Lock delegate, WrappedReadWriteLock owner) {
      this.delegate = delegate;
   }

   @Override
   public final boolean tryLock() {
      return this.delegate.tryLock();
   }

   @Override
   public final void unlock() {
      this.delegate.unlock();
   }

   @Override
   public final boolean tryLock(long time, TimeUnit unit) throws InterruptedException {
      return this.delegate.tryLock(time, unit);
   }
}
