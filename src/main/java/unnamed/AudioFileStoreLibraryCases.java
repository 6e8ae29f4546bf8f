package unnamed;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.Choreographer;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.work.BackoffPolicy;
import androidx.work.NetworkType;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.OverwritingInputMerger;
import androidx.work.WorkInfo$State;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.consent_sdk.zzap;
import com.google.android.gms.internal.consent_sdk.zzav;
import com.google.android.gms.internal.consent_sdk.zzax;
import com.google.android.gms.internal.consent_sdk.zzaz;
import com.google.android.gms.internal.consent_sdk.zzbe;
import com.google.android.gms.internal.consent_sdk.zzbf;
import com.google.android.gms.internal.consent_sdk.zzbs;
import com.google.android.gms.internal.consent_sdk.zzby;
import com.google.android.gms.internal.consent_sdk.zzca;
import com.google.android.gms.internal.consent_sdk.zzce;
import com.google.android.gms.internal.consent_sdk.zztf;
import com.google.android.gms.internal.consent_sdk.zztg;
import com.google.android.gms.internal.consent_sdk.zzth;
import com.google.android.gms.internal.consent_sdk.zzti;
import com.google.android.gms.internal.consent_sdk.zztk;
import com.google.android.gms.internal.location.zzba;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.measurement.internal.zzpf;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.GenericDeclaration;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.regex.Matcher;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import jp.ne.telriro.ccice.evdafen.player.PrepareError;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

/**
 * Library cases of the merged AudioFileStore that cannot compile against the libraries' public API
 * or the stand-ins: the UMP consent graph and measurement upload callback (internal zz* classes of
 * SDKs no registry serves), the fused-location call (play-services internals), WorkManager's
 * request builder, Guava's type-variable equality, ViewModelProvider's store lookup, Kotlin's regex
 * group list and the main-thread serial executor. They stay here, out of the build; the README
 * lists this file. Nothing in the program builds an AudioFileStore of these kinds.
 */
final class AudioFileStoreLibraryCases {
   public Object primary;
   public Object secondary;
   public Object payload;
   public int kind;

   /**
    * Consent graph, kind 15: primary holds the application provider, secondary the request
    * provider and payload the delegate.
    */
   public AudioFileStore(ConsentComponent component, zzbs source) {
      this.kind = 15;
      zztk applicationProvider = zztg.zza(zzca.zza(component.appContext));
      this.primary = applicationProvider;
      zzth requestProvider = zzti.zza(source);
      this.secondary = requestProvider;
      zztf delegate = new zztf();
      this.payload = delegate;
      zzth appContext = component.appContext;
      zzav primaryModule = ConsentPrimaryModule.INSTANCE;
      zzax secondaryModule = ConsentSecondaryModule.INSTANCE;
      zztk timeSource = component.timeSource;
      zzap tokenStore = component.tokenStore;
      zztk prefs = component.prefs;
      zzby builder = zzby.zzc(applicationProvider, primaryModule, zzce.zzc(appContext, applicationProvider, primaryModule, secondaryModule, timeSource, tokenStore, delegate, prefs));
      // The delegate is passed into the builder before it is bound here. It cannot be bound
      // earlier, because its target is built from that same builder.
      zztf.zza(delegate, zztg.zza(zzbf.zza(appContext, component.clock, applicationProvider, prefs, requestProvider, builder, component.consentStore)));
   }
   public void onResponse(String url, int status, Throwable error, byte[] body, Map headers) {
      ((zzpf)this.payload).zzU(true, status, error, body, (String)this.secondary, (ArrayList)this.primary);
   }
   /**
    * Passes the cancellation token in secondary and the request in payload to the location client
    * in primary, together with the call's client and completion source.
    */
   public void accept(Object client, Object completionSource) {
      ((FusedLocationProviderClient)this.primary).zzc((CancellationToken)this.secondary, (zzba)this.payload, (com.google.android.gms.internal.location.zzaz)client, (TaskCompletionSource)completionSource);
   }
   /**
    * Returns a snapshot of the current id, item and tags. It then gives this builder a fresh id
    * and a copy of the item, so later item changes on the builder do not reach the snapshot. The
    * tag set and the content URI trigger set are shared, not copied.
    */
   public RequestSnapshot build() {
      UUID id = (UUID)this.primary;
      Item item = (Item)this.secondary;
      HashSet tags = (HashSet)this.payload;
      RequestSnapshot snapshot = new RequestSnapshot();
      snapshot.id = id;
      snapshot.item = item;
      snapshot.tags = tags;
      WorkConstraints constraints = item.constraints;
      // Expedited work may carry only network and storage constraints; any other constraint is
      // rejected.
      boolean hasOtherConstraints = constraints.contentUriTriggers.entries.size() > 0 || constraints.requiresBatteryNotLow || constraints.requiresCharging || constraints.requiresDeviceIdle;
      if (((Item)this.secondary).expedited && hasOtherConstraints) {
         ProtoRegistryFunctions.throwIllegalArgument("Expedited jobs only support network and storage constraints");
         return null;
      }

      this.primary = UUID.randomUUID();
      Item source = (Item)this.secondary;
      Item copy = new Item();
      // Every default set here is overwritten from the source below.
      copy.state = WorkInfo$State.ENQUEUED;
      copy.output = OutputData.EMPTY;
      copy.input = OutputData.EMPTY;
      copy.constraints = WorkConstraints.NONE;
      copy.backoffPolicy = BackoffPolicy.EXPONENTIAL;
      copy.backoffDelayDuration = 30000L;
      copy.scheduleRequestedAt = -1L;
      copy.outOfQuotaPolicy = OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST;
      copy.id = source.id;
      copy.workerClassName = source.workerClassName;
      copy.state = source.state;
      copy.inputMergerClassName = source.inputMergerClassName;
      OutputData input = source.input;
      copy.input = new OutputData(input);
      OutputData output = source.output;
      copy.output = new OutputData(output);
      copy.initialDelay = source.initialDelay;
      copy.intervalDuration = source.intervalDuration;
      copy.flexDuration = source.flexDuration;
      WorkConstraints sourceConstraints = source.constraints;
      WorkConstraints constraintsCopy = new WorkConstraints(0);
      constraintsCopy.requiredNetworkType = NetworkType.NOT_REQUIRED;
      // The content trigger delays are not taken from the source and stay -1.
      constraintsCopy.triggerContentUpdateDelay = -1L;
      constraintsCopy.triggerMaxContentDelay = -1L;
      constraintsCopy.contentUriTriggers = new UriTriggerSet();
      constraintsCopy.requiresCharging = sourceConstraints.requiresCharging;
      constraintsCopy.requiresDeviceIdle = sourceConstraints.requiresDeviceIdle;
      constraintsCopy.requiredNetworkType = sourceConstraints.requiredNetworkType;
      constraintsCopy.requiresBatteryNotLow = sourceConstraints.requiresBatteryNotLow;
      constraintsCopy.requiresStorageNotLow = sourceConstraints.requiresStorageNotLow;
      constraintsCopy.contentUriTriggers = sourceConstraints.contentUriTriggers;
      copy.constraints = constraintsCopy;
      copy.runAttemptCount = source.runAttemptCount;
      copy.backoffPolicy = source.backoffPolicy;
      copy.backoffDelayDuration = source.backoffDelayDuration;
      copy.periodStartTime = source.periodStartTime;
      copy.minimumRetentionDuration = source.minimumRetentionDuration;
      copy.scheduleRequestedAt = source.scheduleRequestedAt;
      copy.expedited = source.expedited;
      copy.outOfQuotaPolicy = source.outOfQuotaPolicy;
      this.secondary = copy;
      // The copy gets the new UUID, so consecutive builds return distinct ids.
      copy.id = ((UUID)this.primary).toString();
      return snapshot;
   }
   /**
    * For kind 0, a global flag picks one of two modes. Proxy mode compares only against proxies
    * backed by TypeVariableHandler and includes the bounds. Otherwise any TypeVariable with the
    * same name and declaration is equal, and bounds are ignored. All other kinds use identity.
    */
   @Override
   public boolean equals(Object other) {
      switch(this.kind) {
         case 0:
            GenericDeclaration decl = (GenericDeclaration)this.primary;
            String var = (String)this.secondary;
            if (ConsentSdkHolder3.usesProxyEquality) {
               if (other == null || !Proxy.isProxyClass(other.getClass()) || !(Proxy.getInvocationHandler(other) instanceof TypeVariableHandler)) {
                  return false;
               }

               AudioFileStore target = ((TypeVariableHandler)Proxy.getInvocationHandler(other)).target;
               if (!var.equals((String)target.secondary) || !decl.equals((GenericDeclaration)target.primary) || !((ImmutableList)this.payload).equals((ImmutableList)target.payload)) {
                  return false;
               }
            } else {
               if (!(other instanceof TypeVariable)) {
                  return false;
               }

               TypeVariable variable = (TypeVariable)other;
               if (!var.equals(variable.getName()) || !decl.equals(variable.getGenericDeclaration())) {
                  return false;
               }
            }

            return true;
         default:
            return super.equals(other);
      }
   }
   @Override
   public int hashCode() {
      switch(this.kind) {
         case 0:
            // Bounds are left out, so objects that are equal in either mode hash alike.
            int hashCode = ((GenericDeclaration)this.primary).hashCode();
            return ((String)this.secondary).hashCode() ^ hashCode;
         default:
            return super.hashCode();
      }
   }
   @Override
   public String toString() {
      switch(this.kind) {
         case 0:
            return (String)this.secondary;
         default:
            return super.toString();
      }
   }
   /**
    * Valid only on a kind 15 instance, where payload is the bound delegate.
    */
   public zzbe zza() {
      return (zzbe)((zztf)this.payload).zzb();
   }
   /**
    * Kind 13 only: runs on the serial executor that wraps the given service.
    */
   public void execute2(Runnable runnable) {
      ((SerialExecutor2)this.primary).execute(runnable);
   }
   /**
    * The key is built from the canonical class name, so each store keeps one instance per class.
    * Local and anonymous classes have no canonical name and are rejected.
    */
   public ViewModelHolder getViewModel(Class modelClass) {
      String canonicalName = modelClass.getCanonicalName();
      if (canonicalName != null) {
         return this.getViewModelByKey(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName);
      } else {
         ProtoRegistryFunctions.throwIllegalArgument("Local and anonymous classes can not be ViewModels");
         return null;
      }
   }
   /**
    * A cached holder is reused only if it is an instance of modelClass. It is then reattached to
    * saved state when the factory carries a lifecycle. Otherwise a new holder is created with the
    * key added to its extras.
    */
   public ViewModelHolder getViewModelByKey(Class modelClass, String key) {
      ViewModelFactory factory = (ViewModelFactory)this.secondary;
      ResourceCache store = (ResourceCache)this.primary;
      LinkedHashMap map = store.map;
      ViewModelHolder existing = (ViewModelHolder)map.get(key);
      if (modelClass.isInstance(existing)) {
         SavedStateFactory savedStateFactory;
         if (factory instanceof SavedStateFactory) {
            savedStateFactory = (SavedStateFactory)factory;
         } else {
            savedStateFactory = null;
         }

         if (savedStateFactory != null) {
            LifecycleRef lifecycle = savedStateFactory.lifecycle;
            if (lifecycle != null) {
               StateRegistry registry = savedStateFactory.savedStateRegistry;
               HdmiAudioState.attachToLifecycle(existing, registry, lifecycle);
            }
         }

         return existing;
      }

      MutableViewModelExtras extras = new MutableViewModelExtras((ViewModelExtras)this.payload);
      RetryStrategy2 keyEntry = RetryStrategy2.VIEW_MODEL_KEY;
      extras.map.put(keyEntry, key);
      ViewModelHolder created;
      try {
         created = factory.create(modelClass, extras);
      } catch (AbstractMethodError e) {
         created = factory.create(modelClass);
      }

      // A holder of another class under the same key is replaced and cleared.
      ViewModelHolder previous = (ViewModelHolder)map.put(key, created);
      if (previous != null) {
         previous.clear();
      }

      return created;
   }
   /**
    * The list is created on the first call and cached in payload.
    */
   public List getLazyList() {
      GroupValuesList list = (GroupValuesList)this.payload;
      if (list == null) {
         list = new GroupValuesList(this);
         this.payload = list;
      }

      return list;
   }
   /**
    * onResponse forwards the stored URL and list, not the URL it receives.
    */
   public AudioFileStore(zzpf service, String url, ArrayList list) {
      this.kind = 16;
      this.secondary = url;
      this.primary = list;
      this.payload = service;
   }
   public AudioFileStore(Fragment fragment) {
      this(fragment.getViewModelStore(), fragment.getDefaultViewModelProviderFactory(), fragment.getDefaultViewModelCreationExtras());
   }
   /**
    * The declaration and name must be non-null; the bounds are kept as an immutable list.
    */
   public AudioFileStore(GenericDeclaration declaration, String name, Type[] bounds) {
      this.kind = 0;
      com.google.common.reflect.d.a(bounds, "bound for type variable");
      this.primary = Preconditions.checkNotNull(declaration);
      this.secondary = Preconditions.checkNotNull(name);
      this.payload = ImmutableList.copyOf(bounds);
   }
   /**
    * The input is not stored.
    */
   public AudioFileStore(Matcher matcher, CharSequence input) {
      this.kind = 7;
      this.primary = matcher;
      this.secondary = new MatchGroups(this);
   }
   /**
    * The handler always targets the main looper, whatever thread constructs this.
    */
   public AudioFileStore(ExecutorService service) {
      this.kind = 13;
      this.secondary = new Handler(Looper.getMainLooper());
      this.payload = new HandlerExecutor(1, this);
      this.primary = new SerialExecutor2(service);
   }
   /**
    * The worker class name is both the item's class and a tag. The item id is the string form of
    * primary.
    */
   public AudioFileStore(Class workerClass) {
      this.kind = 9;
      HashSet tags = new HashSet();
      this.payload = tags;
      this.primary = UUID.randomUUID();
      this.secondary = new Item(((UUID)this.primary).toString(), workerClass.getName());
      tags.add(workerClass.getName());
      ((Item)this.secondary).inputMergerClassName = OverwritingInputMerger.class.getName();
   }
   public AudioFileStore(ResourceCache store, ViewModelFactory factory, ViewModelExtras extras) {
      this.kind = 12;
      this.primary = store;
      this.secondary = factory;
      this.payload = extras;
   }
   public AudioFileStore(ResourceCache store, ViewModelFactory factory) {
      this(store, factory, EmptyViewModelExtras.INSTANCE);
   }
   /**
    * Choreographer.getInstance is per thread and throws on a thread without a Looper.
    */
   public AudioFileStore(TaggedDelegate delegate) {
      this.kind = 1;
      this.primary = delegate;
      this.secondary = Choreographer.getInstance();
      this.payload = new FrameCallbackWrapper(this);
   }
   /**
    * The owner's extras are used only when it is an ExtrasProvider; otherwise empty extras are
    * used.
    */
   public AudioFileStore(ViewModelOwner owner, ViewModelFactory factory) {
      this(owner.getViewModelStore(), factory, owner instanceof ExtrasProvider ? ((ExtrasProvider)owner).getDefaultViewModelCreationExtras() : EmptyViewModelExtras.INSTANCE);
   }
}
