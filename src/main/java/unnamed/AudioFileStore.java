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
 * Each constructor fills the three untyped slots with different objects and sets kind. Every
 * method casts the slots to the types its own constructor stored, so calling a method on an
 * instance built by another constructor fails with a ClassCastException. Only kind 0 overrides
 * equality, hashing and text.
 */
public final class AudioFileStore implements ViewCallback, ConfigSource, RemoteCall, zzaz, ResponseCallback2 {
   public Object primary;
   public Object secondary;
   public Object payload;
   // selects which role this instance plays in equals, hashCode and toString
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

   /**
    * Kind 3. Only the layout, seek bar and text view are stored.
    */
   public AudioFileStore(ScrollView view, LinearLayout layout, SeekBar seekBar, TextView textView) {
      this.kind = 3;
      this.primary = layout;
      this.secondary = seekBar;
      this.payload = textView;
   }

   /**
    * Both player callbacks expect primary to hold the playback controller and secondary the
    * progress dialog. The work is posted instead of being run inside the callback.
    */
   @Override
   public void onPrepareError(PrepareError error) {
      ProgressDialog dialog = (ProgressDialog)this.secondary;
      AppContext.post(new SwitchRunnable(0, this, dialog));
   }

   @Override
   public void onPrepared(PreparedPlayer player) {
      PlaybackController controller = (PlaybackController)this.primary;
      ProgressDialog dialog = (ProgressDialog)this.secondary;
      AppContext.post(new DispatchRunnable2(12, this, controller, dialog));
   }

   /**
    * Decrypts a hex string with the cipher in payload, the key in secondary and the IV in primary.
    * Null or empty input throws "Empty string" without the prefix. Any later failure is rethrown
    * as a plain Exception whose message carries a "[decrypt] " prefix.
    */
   public byte[] decrypt(String hex) throws Exception {
      Cipher cipher = (Cipher)this.payload;
      if (hex == null || hex.length() == 0) {
         throw new Exception("Empty string");
      }

      try {
         // Mode 2 is Cipher.DECRYPT_MODE. Initialising on every call lets the same cipher be
         // reused.
         cipher.init(2, (SecretKeySpec)this.secondary, (IvParameterSpec)this.primary);
         byte[] encrypted;
         if (hex.length() < 2) {
            encrypted = null;
         } else {
            // Two hex digits make one byte: "0aff" gives {0x0a, 0xff}. With an odd length the last
            // digit is ignored, so "0af" gives {0x0a}.
            int count = hex.length() / 2;
            encrypted = new byte[count];
            for (int i = 0; i < count; i++) {
               int offset = i * 2;
               encrypted[i] = (byte) Integer.parseInt(hex.substring(offset, offset + 2), 16);
            }
         }

         final byte[] bytes = cipher.doFinal(encrypted);
         // strip trailing zero padding
         int end;
         for (end = bytes.length - 1; end >= 0 && bytes[end] == 0; end--) {
         }

         // end is the last non-zero index, so the kept length is end + 1: {0x41, 0, 0} keeps
         // {0x41}. Real zero bytes at the end of the plaintext are removed as well, and all-zero
         // output returns an empty array.
         if (end >= 0) {
            end++;
            byte[] trimmed = new byte[end];
            System.arraycopy(bytes, 0, trimmed, 0, end);
            return trimmed;
         }

         return new byte[0];
      } catch (Exception e) {
         StringBuilder message = new StringBuilder("[decrypt] ");
         message.append(e.getMessage());
         throw new Exception(message.toString());
      }
   }

   @Override
   public void onResponse(String url, int status, Throwable error, byte[] body, Map headers) {
      ((zzpf)this.payload).zzU(true, status, error, body, (String)this.secondary, (ArrayList)this.primary);
   }

   /**
    * Finds the song_info row for file. Rows whose filepath matches the file name are checked in
    * order. The first whose stored file has the same modification time and size wins, setting
    * payload to the entry and secondary to the stored path. Without a match, payload stays null
    * and secondary is unchanged.
    */
   public void loadSongInfo(File file) {
      Cursor cursor = ((EvdafenDbHelper)this.primary).getWritableDatabase().query("song_info", new String[]{"_id", "default_pitch", "default_speed", "filepath", "default_speed_is_valid", "default_pitch_is_valid", "last_position", "last_a_position", "last_b_position"}, "filepath LIKE ?", new String[]{StringUtils.wrapLike("%", file.getName())}, null, null, null);
      this.payload = null;
      if (cursor.moveToFirst()) {
         int speedIndex = cursor.getColumnIndex("default_speed");
         int pitchIndex = cursor.getColumnIndex("default_pitch");
         int idIndex = cursor.getColumnIndex("_id");
         int speedValidIndex = cursor.getColumnIndex("default_speed_is_valid");
         int pitchValidIndex = cursor.getColumnIndex("default_pitch_is_valid");
         int pathIndex = cursor.getColumnIndex("filepath");
         int positionIndex = cursor.getColumnIndex("last_position");
         int aPositionIndex = cursor.getColumnIndex("last_a_position");
         int bPositionIndex = cursor.getColumnIndex("last_b_position");

         do {
            SongEntry entry = new SongEntry();
            entry.id = cursor.getLong(idIndex);
            entry.defaultPitch = cursor.getFloat(pitchIndex);
            entry.defaultSpeed = cursor.getDouble(speedIndex);
            entry.pitchValid = cursor.getInt(pitchValidIndex) > 0;
            entry.speedValid = cursor.getInt(speedValidIndex) > 0;
            entry.lastPosition = cursor.getInt(positionIndex);
            entry.lastAPosition = cursor.getInt(aPositionIndex);
            entry.lastBPosition = cursor.getInt(bPositionIndex);
            NullCheckHelper defaults = ConstantsHolder.defaults;
            String path = cursor.getString(pathIndex);
            File stored = new File(path);
            // A stored path that no longer exists reports 0 for both time and length. It therefore
            // matches only a file that also reports 0; relinkMovedFile relies on this when it
            // passes the old, missing path.
            if (stored.lastModified() == file.lastModified() && stored.length() == file.length()) {
               this.payload = entry;
               this.secondary = path;
               break;
            }
         } while (cursor.moveToNext());
      }

      cursor.close();
   }

   /**
    * Writes values into the loaded row. With no row loaded, a row for secondary is first inserted
    * with pitch and speed at -1. relinkMovedFile then reloads that same file, so the update below
    * targets the new row. If payload is still null, the update is skipped but the transaction is
    * still committed.
    */
   public void saveSongInfo(ContentValues values) {
      SQLiteOpenHelper helper = (EvdafenDbHelper)this.primary;
      Integer unset = -1;
      if ((SongEntry)this.payload == null) {
         SQLiteDatabase db = helper.getWritableDatabase();
         db.beginTransaction();
         ContentValues insertValues = new ContentValues();
         NullCheckHelper defaults = ConstantsHolder.defaults;
         String path = (String)this.secondary;
         insertValues.put("filepath", path);
         insertValues.put("default_pitch", unset);
         insertValues.put("default_speed", unset);
         db.insert("song_info", null, insertValues);
         db.setTransactionSuccessful();
         db.endTransaction();
         this.relinkMovedFile();
      }

      SQLiteDatabase db = helper.getWritableDatabase();
      db.beginTransaction();
      SongEntry entry = (SongEntry)this.payload;
      if (entry != null) {
         db.update("song_info", values, "_id=?", new String[]{"" + entry.id});
      }

      db.setTransactionSuccessful();
      db.endTransaction();
   }

   /**
    * Resolves secondary to its song_info row. If none matches, it looks for a row whose file has
    * vanished but has the same size, duration and hash, and moves that row and its marks to the
    * new path. An empty path or a directory is left alone.
    */
   public void relinkMovedFile() {
      String path = (String)this.secondary;
      if (path.length() != 0) {
         File file = new File((String)this.secondary);
         if (!file.isDirectory()) {
            this.loadSongInfo(file);
            if ((SongEntry)this.payload == null) {
               String newPath = (String)this.secondary;
               File currentFile = new File(newPath);
               SongInfo info = CoroutineContextKt.readSongInfo(newPath);
               SQLiteDatabase db = EvdafenDbHelper.getInstance().getWritableDatabase();
               String[] columns = new String[]{"_id", "filesize", "duration", "filesize", "filepath", "hash"};
               String[] args = new String[]{"" + currentFile.length()};
               // Only rows with the same recorded size are read; the loop then checks that the old
               // file is gone and that duration and hash agree.
               Cursor cursor = db.query("song_info", columns, "filesize =?", args, null, null, null);
               String oldPath;
               if (cursor.moveToFirst()) {
                  int durationIndex = cursor.getColumnIndex("duration");
                  int sizeIndex = cursor.getColumnIndex("filesize");
                  int idIndex = cursor.getColumnIndex("_id");
                  int pathIndex = cursor.getColumnIndex("filepath");
                  int hashIndex = cursor.getColumnIndex("hash");
                  ArrayList candidates = new ArrayList();

                  do {
                     cursor.getLong(idIndex);
                     cursor.getString(pathIndex);
                     long size = cursor.getLong(sizeIndex);
                     int duration = cursor.getInt(durationIndex);
                     String candidatePath = cursor.getString(pathIndex);
                     String hash = cursor.getString(hashIndex);
                     // a missing file with the same size, duration and hash is treated as the moved original
                     if (!(new File(candidatePath)).exists() && size == currentFile.length() && duration == info.duration && ColorMath.areEqual(hash, info.hash)) {
                        candidates.add(candidatePath);
                     }
                  } while (cursor.moveToNext());

                  // Exactly one candidate is taken directly. No candidate leaves oldPath empty,
                  // which skips the relink.
                  if (candidates.size() == 1) {
                     oldPath = (String)CollectionJoinKt.singleElement(candidates);
                  } else if (candidates.size() > 1) {
                     // pick the candidate whose path is closest to the current one
                     Iterator iterator = candidates.iterator();
                     Object best;
                     if (!iterator.hasNext()) {
                        best = null;
                     } else {
                        best = iterator.next();
                        if (iterator.hasNext()) {
                           int bestDistance = FileUtils.levenshteinDistance(newPath, (String)best);
                           do {
                              Object next = iterator.next();
                              int distance = FileUtils.levenshteinDistance(newPath, (String)next);
                              // Strict comparison keeps the earlier candidate on a tie. For
                              // "/m/a/x.mp3", the candidate "/m/b/x.mp3" at distance 1 beats
                              // "/o/x.mp3".
                              if (bestDistance > distance) {
                                 best = next;
                                 bestDistance = distance;
                              }
                           } while (iterator.hasNext());
                        }
                     }

                     oldPath = (String)best;
                     if (oldPath == null) {
                        oldPath = "";
                     }
                  } else {
                     oldPath = "";
                  }
               } else {
                  oldPath = "";
               }

               cursor.close();

               if (oldPath.length() != 0) {
                  // Loading the missing old path matches the old row because both files report
                  // zero time and size. It also sets secondary to the old path, which is why
                  // secondary is reset to newPath after the save.
                  this.loadSongInfo(new File(oldPath));
                  ContentValues values = new ContentValues();
                  values.put("filepath", newPath);
                  this.saveSongInfo(values);
                  this.secondary = newPath;
                  SQLiteDatabase markDb = EvdafenDbHelper.getInstance().getWritableDatabase();
                  markDb.beginTransaction();
                  ContentValues markValues = new ContentValues();
                  markValues.put("filepath", newPath);
                  // Marks are keyed by path, so they are repointed in their own transaction after
                  // song_info.
                  markDb.update("mark_table", markValues, "filepath=?", new String[]{oldPath});
                  markDb.setTransactionSuccessful();
                  markDb.endTransaction();
               }
            }
         }
      }
   }

   /**
    * Passes the cancellation token in secondary and the request in payload to the location client
    * in primary, together with the call's client and completion source.
    */
   @Override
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
   @Override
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
    * Lists the children of the tree URI in payload as kind 11 instances, with this as parent and
    * the same context. Any query failure, including a null cursor, returns what was read so far,
    * which may be nothing.
    */
   public AudioFileStore[] findChildDocuments() {
      Context context = (Context)this.secondary;
      ContentResolver resolver = context.getContentResolver();
      Uri treeUri = (Uri)this.payload;
      Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, DocumentsContract.getDocumentId(treeUri));
      ArrayList list = new ArrayList();
      Cursor cursor = null;
      try {
         cursor = resolver.query(childrenUri, new String[]{"document_id"}, null, null, null);
         while (cursor.moveToNext()) {
            String documentId = cursor.getString(0);
            list.add(DocumentsContract.buildDocumentUriUsingTree((Uri)this.payload, documentId));
         }
      } catch (Exception e) {
         e.toString();
      } finally {
         if (cursor != null) {
            try {
               // Checked errors from closing are dropped; runtime errors still propagate.
               StringUtils.closeQuietly(cursor);
            } catch (RuntimeException e) {
               throw e;
            } catch (Exception e) {
            }
         }
      }

      Uri[] uris = (Uri[])list.toArray(new Uri[list.size()]);
      AudioFileStore[] children = new AudioFileStore[uris.length];

      for(int i = 0; i < uris.length; ++i) {
         children[i] = new AudioFileStore(this, context, uris[i], 11, false);
      }

      return children;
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
    * The argument order is payload, primary, secondary, unlike the five-argument constructor.
    */
   public AudioFileStore(int kind, Object payload, Object primary, Object secondary) {
      this.kind = kind;
      this.payload = payload;
      this.primary = primary;
      this.secondary = secondary;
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
    * The boolean is ignored.
    */
   public AudioFileStore(Object primary, Object secondary, Object payload, int kind, boolean unused) {
      this.kind = kind;
      this.primary = primary;
      this.secondary = secondary;
      this.payload = payload;
   }

   /**
    * The canonical path makes links and relative segments map to one row, with a fallback to the
    * absolute path. Relinking here leaves payload as the row or null.
    */
   public AudioFileStore(Context context, String filePath) {
      this.kind = 10;
      this.primary = EvdafenDbHelper.getInstance();
      File file = new File(filePath);

      try {
         this.secondary = file.getCanonicalPath();
      } catch (IOException e) {
         this.secondary = file.getAbsolutePath();
         e.printStackTrace();
      }

      this.relinkMovedFile();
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

   public AudioFileStore(int kind) {
      this.kind = kind;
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
