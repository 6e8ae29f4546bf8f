/*
 * Adapts a Dispatcher to the Executor interface: each command goes to the dispatcher when it
 * reports that a dispatch is needed, and otherwise runs at once on the calling thread.
 */
package unnamed;

import java.util.concurrent.Executor;

import kotlin.coroutines.EmptyCoroutineContext;

public final class DispatcherExecutor implements Executor {
   public final Dispatcher dispatcher;



   public DispatcherExecutor(Dispatcher dispatcher) {
      super();
      this.dispatcher = dispatcher;
   }

   @Override
   public final void execute(Runnable command) {
      EmptyCoroutineContext context = EmptyCoroutineContext.INSTANCE;
      Dispatcher dispatcher = this.dispatcher;
      // The same empty context is used for the check and the dispatch.
      if(dispatcher.isDispatchNeeded(context))
         dispatcher.dispatch(context, command);
      else
         command.run();
   }

   @Override
   public final String toString() {
      return dispatcher.toString();
   }
}
