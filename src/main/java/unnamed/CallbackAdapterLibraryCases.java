package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsTasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;
import com.google.firebase.remoteconfig.internal.rollouts.RolloutsStateSubscriptionsHandler;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.chromium.net.UrlResponseInfo;

/**
 * Library bodies of the merged CallbackAdapter that cannot compile: every method copies internals
 * of SDKs the build does not have or whose members are not public: datatransport's SQLiteEventStore
 * and DefaultScheduler lambdas (apply kinds 9 to 11 and the default, execute), Firebase Remote
 * Config and Crashlytics internals (then kinds 2, 3 and the default; onSuccess), and the Cronet
 * request callbacks (runVoid kind 6 and the default; run kind 0 and the default). They stay here,
 * out of the build; the callback interfaces they implement are not in the tree either.
 */
final class CallbackAdapterLibraryCases {

   public Object apply(Object input) {
      Object result;
      int kind = this.kind;
      Object thirdArg = this.third;
      Object secondArg = this.second;
      // Cast before the switch, so every apply kind needs a SQLiteEventStore as first.
      SQLiteEventStore store = (SQLiteEventStore)this.first;
      switch(kind) {
      case 9:
         // Kinds 9 and 11 take a SQLiteDatabase input; kind 10 and all other kinds take a Cursor.
         result = SQLiteEventStore.O(store, (HashMap)secondArg, (ClientMetrics.Builder)thirdArg, (SQLiteDatabase)input);
         break;
      case 10:
         result = SQLiteEventStore.M(store, (ArrayList)secondArg, (TransportContext)thirdArg, (Cursor)input);
         break;
      case 11:
         result = SQLiteEventStore.F(store, (EventInternal)secondArg, (TransportContext)thirdArg, (SQLiteDatabase)input);
         break;
      default:
         result = SQLiteEventStore.B(store, (Map)secondArg, (ClientMetrics.Builder)thirdArg, (Cursor)input);
      }

      return result;
   }

   public Object execute() {
      DefaultScheduler scheduler = (DefaultScheduler)this.first;
      // Ignores kind. first, second and third must be the scheduler, context and event.
      return DefaultScheduler.a(scheduler, (TransportContext)this.second, (EventInternal)this.third);
   }

   public void onSuccess(Object result) {
      // Ignores kind. The success result must be a ConfigContainer.
      RolloutsStateSubscriptionsHandler.a((RolloutsStateSubscriptionsHandler)this.first, (Task)this.second, (RolloutsStateSubscriber)this.third, (ConfigContainer)result);
   }

   public void runVoid() throws IOException {
      int kind = this.kind;
      Object thirdArg = this.third;
      Object secondArg = this.second;
      RedirectHandler handler = (RedirectHandler)this.first;
      RedirectResponse redirectResponse;
      String location;
      switch(kind) {
      // Kind 6 reports a redirect. Every other kind is treated as a completed read.
      case 6:
         redirectResponse = (RedirectResponse)secondArg;
         location = (String)thirdArg;
         handler.callback.onRedirectReceived(handler.request, redirectResponse, location);
         break;
      default:
         UrlResponseInfo info = (UrlResponseInfo)secondArg;
         ByteBuffer buffer = (ByteBuffer)thirdArg;
         NetworkRequestHandler readerRef = handler.request;
         // Deliver the read only if the request is still waiting for it.
         if (readerRef.state.compareAndSet(5, 4)) {
            handler.callback.onReadCompleted(readerRef, info, buffer);
         }
      }

   }

   public Object then(Task task) {
      int kind = this.kind;
      Object thirdArg = this.third;
      Object secondArg = this.second;
      Object firstArg = this.first;
      switch(kind) {
      case 2:
         // Kind 2 and the default both pass second and third as Tasks. Kind 3 expects a completion
         // source, a flag and a cancellation source.
         firstArg = ConfigRealtimeHttpClient.b((ConfigRealtimeHttpClient)firstArg, (Task)secondArg, (Task)thirdArg, task);
         break;
      case 3:
         firstArg = CrashlyticsTasks.a((TaskCompletionSource)firstArg, (AtomicBoolean)secondArg, (CancellationTokenSource)thirdArg, task);
         break;
      default:
         firstArg = FirebaseRemoteConfig.i((FirebaseRemoteConfig)firstArg, (Task)secondArg, (Task)thirdArg, task);
      }

      return firstArg;
   }

   public Object run() throws IOException {
      int kind = this.kind;
      Object thirdArg = this.third;
      Object secondArg = this.second;
      PlatformCallbackBridge holder = (PlatformCallbackBridge)this.first;
      // Cast before the switch, so both kinds need the platform UrlResponseInfo as second.
      android.net.http.UrlResponseInfo responseInfo = (android.net.http.UrlResponseInfo)secondArg;
      UrlResponse response;
      switch(kind) {
      // Kind 0 reports a completed read. Other kinds report a redirect. The method always returns
      // null.
      case 0:
         ByteBuffer buffer = (ByteBuffer)thirdArg;
         response = UrlResponse.wrap(responseInfo);
         holder.callback.onReadCompleted(holder.request, response, buffer);
         break;
      default:
         String location = (String)thirdArg;
         response = UrlResponse.wrap(responseInfo);
         holder.callback.onRedirectReceived(holder.request, response, location);
      }

      return null;
   }
}
