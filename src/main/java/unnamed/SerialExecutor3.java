/*
 * Delivers queued events to one listener, one at a time. run takes each event and its label from
 * their paired queues under this object's lock. It then calls the event with the listener outside
 * the lock and logs, rather than propagates, any RuntimeException. isThreadScheduled must be set
 * before run starts; it is cleared when the queue empties or when an unexpected failure escapes.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.collect.Queues;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.logging.Level;

public final class SerialExecutor3 implements Runnable {
   public final ArrayDeque task;
   public final ArrayDeque firedEvents;
   public final Object removed;
   public final Executor targetRef;
   public boolean isThreadScheduled;

   public SerialExecutor3(Object listener, Executor executor) {
      this.task = Queues.newArrayDeque();
      this.firedEvents = Queues.newArrayDeque();
      this.isThreadScheduled = false;
      this.removed = Preconditions.checkNotNull(listener);
      this.targetRef = Preconditions.checkNotNull(executor);
   }

   public final void run() {
      while(true) {
         boolean stillScheduled = true;
         try {
            ListenerEvent event;
            Object label;
            synchronized(this) {
               // Throws IllegalStateException if run starts without the scheduled flag set.
               Preconditions.checkState(this.isThreadScheduled);
               event = (ListenerEvent)this.task.poll();
               // Events and labels are polled together so each label stays matched to its event.
               // The label is used only in the error log.
               label = this.firedEvents.poll();
               if (event == null) {
                  // The empty-queue check and the flag reset happen under one lock, so the queue
                  // and the flag change together.
                  this.isThreadScheduled = false;
                  stillScheduled = false;
                  return;
               }
            }

            try {
               // The listener is called without holding this object's lock.
               event.call(this.removed);
            } catch (RuntimeException e) {
               CallbackQueue.logger.log(Level.SEVERE, "Exception while executing callback: " + this.removed + " " + label, e);
            }
         } catch (Throwable t) {
            // An unexpected failure must release the scheduled flag so later work can run.
            if (stillScheduled) {
               synchronized(this) {
                  this.isThreadScheduled = false;
               }
            }

            // The same Throwable is rethrown once the flag has been reset.
            throw t;
         }
      }
   }
}
