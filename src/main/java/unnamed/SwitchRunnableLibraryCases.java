package unnamed;

import ads_mobile_sdk.wo3;
import ads_mobile_sdk.yo3;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.view.InputEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewStartUpResult;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.ForcedSender;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalListeners;
import com.google.common.cache.RemovalNotification;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.SubscriberExceptionContext;
import com.google.common.util.concurrent.SettableFuture;
import com.google.firebase.crashlytics.internal.metadata.UserMetadata;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

import jp.ne.telriro.ccice.evdafen.RecieveActionViewIntentActivity;
import jp.ne.telriro.ccice.evdafen.filer.SongListFileFragment;
import jp.ne.telriro.ccice.evdafen.filer.SortClickListener;
import jp.ne.telriro.ccice.evdafen.ui.SimpleProcessingActivity;
import android.app.Activity;
import android.app.job.JobParameters;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadata;
import android.media.Rating;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.os.StrictMode;
import android.os.Trace;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.widget.Scroller;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAd;
import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAdRequest;
import com.google.android.material.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputLayout;
import com.google.common.base.Supplier;
import com.google.common.collect.ImmutableCollection;
import com.google.common.util.concurrent.Callables;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.inject.Provider;
import java.text.DateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Semaphore;
import jp.ne.telriro.ccice.evdafen.TutorialFragment;
import jp.ne.telriro.ccice.evdafen.audioservice.AudioPlaybackService;
import jp.ne.telriro.ccice.evdafen.mark.MarkEditDialogFragment;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.ui.WaveView;

/**
 * Cases of the merged SwitchRunnable that cannot compile against the program's classes, the libraries'
 * public API or the stand-ins: the other version's import steps (kinds 1 to 3, on PlayListSource and
 * MappingFunction, which the program has not; RecieveActionViewIntentActivity does these steps itself),
 * Guava's removal-listener hop (4), datatransport's forced send (5), a font callback (6), Guava
 * EventBus's package-private exception hook (9), Crashlytics' user metadata (11), webkit's start-up
 * result (12) and the ads SDK's internals (13 to 16 and unlisted kinds). They stay here, out of the
 * build; the library's own code does that work. Only library copies build kinds 5
 * (ReportScheduleCallback) and 9 (QueueEventDispatcher); nothing in the program builds these kinds.
 */
final class SwitchRunnableLibraryCases {
    public final int caseIndex;
    public final Object second;
    public final Object first;

    SwitchRunnableLibraryCases(int caseIndex, Object first, Object second) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.second = second;
    }

    public final void run() {
       switch (this.caseIndex) {
          case 1: {
              final Uri uri = (Uri)this.first;
              final PlayListSource playListSource = (PlayListSource)this.second;
              final PayloadHolder holder = RecieveActionViewIntentActivity.pendingResult;
              final File file = new File(AppContext.context.getExternalCacheDir(), "tmp_playback_file_import");
              file.getAbsolutePath();
              // The fixed cache directory is emptied before each import, so only the newest copied
              // file remains in it.
              if (!file.exists()) {
                  file.mkdir();
              }
              final File[] listFiles = file.listFiles();
              final int length = listFiles.length;
              int i = 0;
              while (i < length) {
                  listFiles[i].delete();
                  ++i;
              }
              // The copy is made after the clearing loop, so the new file is not deleted.
              final File importedFile = RecieveActionViewIntentActivity.copyToDirectory(file.getAbsolutePath(), uri, playListSource.getName(0));
              final PayloadHolder pending = new PayloadHolder(0);
              pending.payload = importedFile;
              pending.state = uri;
              // The new pending import is published before importing is set to false, so observers
              // that see false find it.
              RecieveActionViewIntentActivity.pendingResult = pending;
              RecieveActionViewIntentActivity.importRunning.setValue(Boolean.FALSE);
              importedFile.getAbsolutePath();
              return;
          }
          case 2: {
              final RecieveActionViewIntentActivity activity = (RecieveActionViewIntentActivity)this.first;
              final PayloadHolder holder2 = RecieveActionViewIntentActivity.pendingResult;
              activity.showFileChoices(new ArrayList<>((Collection)((ArrayList)this.second).stream().map(new MappingFunction(5)).collect(Collectors.toList())));
              return;
          }
          case 3: {
              final RecieveActionViewIntentActivity activity2 = (RecieveActionViewIntentActivity)this.first;
              final PayloadHolder holder3 = RecieveActionViewIntentActivity.pendingResult;
              activity2.showFileChoices(new ArrayList<>((Collection)((List)this.second).stream().map(new MappingFunction(4)).collect(Collectors.toList())));
              return;
          }
          case 4: {
              RemovalListeners.a((RemovalListener)this.first, (RemovalNotification)this.second);
              return;
          }
          case 5: {
              final ForcedSendTask forcedSendTask = (ForcedSendTask)this.first;
              final CountDownLatch countDownLatch = (CountDownLatch)this.second;
              try {
                  ForcedSender.sendBlocking(forcedSendTask.backend, Priority.HIGHEST);
              }
              catch (Exception ex) {
                  // a failed send still releases the latch
              }
              // Only Exception is caught. An Error thrown by the send skips this countdown.
              countDownLatch.countDown();
              return;
          }
          case 6: {
              ((ColorMath)this.first).applyTypeface((Typeface)this.second);
              return;
          }
          case 9:
              final ConcurrentSubscriber concurrentSubscriber = (ConcurrentSubscriber)this.first;
              final Object event = this.second;
              final EventBus bus = concurrentSubscriber.bus;
              try {
                  concurrentSubscriber.dispatch(event);
                  return;
              }
              catch (InvocationTargetException ex3) {
                  bus.handleSubscriberException(ex3.getCause(), new SubscriberExceptionContext(bus, event, concurrentSubscriber.subscriber, concurrentSubscriber.method));
                  return;
              }
          case 11: {
              final UserMetadata userMetadata = (UserMetadata)this.first;
              final List list2 = (List)this.second;
              UserMetadata.b(userMetadata, list2);
              return;
          }
          case 12: {
              final WebViewCompat.WebViewStartUpCallback webViewStartUpCallback = (WebViewCompat.WebViewStartUpCallback)this.first;
              final WebViewStartUpResult webViewStartUpResult = (WebViewStartUpResult)this.second;
              final Uri uri = WebViewCompat.a;
              webViewStartUpCallback.onSuccess(webViewStartUpResult);
              return;
          }
          case 13: {
              final ads_mobile_sdk.a63 inputEventHandler = (ads_mobile_sdk.a63)this.first;
              final InputEvent inputEvent = (InputEvent)this.second;
              try {
                  inputEventHandler.b(inputEvent);
                  return;
              }
              finally {
                  // The finally block recycles a MotionEvent even if the handler throws, so the
                  // event must not be kept past this call.
                  if (inputEvent instanceof MotionEvent) {
                      ((MotionEvent)inputEvent).recycle();
                  }
              }
          }
          case 14: {
              final ads_mobile_sdk.ew1 overlayHolder = (ads_mobile_sdk.ew1)this.first;
              final String text = (String)this.second;
              // The check and the view insertion happen under the holder's monitor.
              synchronized (overlayHolder) {
                  if (!overlayHolder.d.get()) {
                      final FrameLayout container = overlayHolder.c;
                      if (container != null) {
                          final Context context = container.getContext();
                          if (context != null) {
                              final FrameLayout view = new FrameLayout(context);
                              // -1 is MATCH_PARENT, so the new layer fills the container in both
                              // directions.
                              view.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                              CoroutineContextKt.bindView(context, (View)view, text);
                              container.addView((View)view);
                          }
                      }
                  }
              }
              return;
          }
          case 15: {
              final Integer priority = (Integer)this.first;
              final Runnable runnable = (Runnable)this.second;
              ads_mobile_sdk.mu0.a(new ads_mobile_sdk.gh3(priority));
              // The priority is set on the current thread before the runnable runs, and it stays
              // set after the runnable returns.
              android.os.Process.setThreadPriority(priority.intValue());
              runnable.run();
              return;
          }
          case 16: {
              final ads_mobile_sdk.ot0 executorHolder = (ads_mobile_sdk.ot0)this.first;
              final SettableFuture settableFuture = (SettableFuture)this.second;
              executorHolder.c.execute(new RetryTask(executorHolder, settableFuture, 1, 0L, 1));
              return;
          }
          default: {
              final ads_mobile_sdk.w53 adLoader = (ads_mobile_sdk.w53)this.first;
              final ads_mobile_sdk.fm2 adRequest = (ads_mobile_sdk.fm2)this.second;
              final yo3 processor = adLoader.a;
              final ads_mobile_sdk.v6 taskExecutor = processor.c;
              // The elapsed time is measured from here. A success reports it with 3000. A failure
              // reports it with the exception's own code, or 4010 for any other exception, and
              // then always throws y53.
              final long currentTimeMillis2 = System.currentTimeMillis();
              load: {
                  try {
                      // lets the checked exception be caught although the callee does not declare it
                      if (false) {
                          throw (wo3) null;
                      }
                      processor.a(processor.a(adRequest));
                      final long elapsed = System.currentTimeMillis() - currentTimeMillis2;
                      taskExecutor.a.a(3000, elapsed, null, null);
                      final TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
                      taskCompletionSource.setResult(Boolean.TRUE);
                      taskCompletionSource.getTask();
                      break load;
                  }
                  catch (final wo3 sdkException) {
                      taskExecutor.a(sdkException.a, System.currentTimeMillis() - currentTimeMillis2, sdkException);
                  }
                  catch (Exception e) {
                      taskExecutor.a(4010, System.currentTimeMillis() - currentTimeMillis2, e);
                  }
                  throw new ads_mobile_sdk.y53(2);
              }
              // Reached only after a successful load; every failure path throws before this line.
              adLoader.h.set("2.960507516." + adRequest.a.r());
              return;
          }
       }
    }

    // The first commit's other class named SwitchRunnable (SwitchRunnable.2), word for word. Its
    // kinds 0 to 28 take the same numbers as the built SwitchRunnable's, so they cannot join its
    // switch; nothing in the program builds this class. Its kind 15 (tutorial retry) is
    // ControllerButton.notifyTutorial.
    /**
     * Runs one of several tasks chosen by kind. first and second hold that task's two operands, and
     * each branch casts them to its own types, so a kind paired with the wrong objects throws
     * ClassCastException when run. Any kind not listed below, including negative ones, falls to the
     * default branch.
     */
    public static final class Second implements Runnable {
        public final int kind;
        public final Object first;
        public final Object second;

        /**
         * Always builds a kind 1 task; the holder and delegate are read back by that branch.
         */
        public Second(AdShowHolder holder, TaggedDelegate delegate, Activity activity) {
            this.kind = 1;
            this.first = holder;
            this.second = delegate;
        }

        @Override
        public final void run() {
            switch (this.kind) {
                case 0: {
                    AdLoadState loadState = (AdLoadState) this.first;
                    AppOpenAdRequest request = (AppOpenAdRequest) this.second;
                    // isLoading is set before load is called, so a second run before the result
                    // arrives starts no further load. Nothing happens while an ad is already
                    // available.
                    if (!loadState.isLoading && !loadState.isAdAvailable()) {
                        loadState.isLoading = true;
                        AppOpenAd.load(request, new TaggedDelegate(11, loadState));
                        return;
                    }
                    return;
                }
                case 1: {
                    AdShowHolder holder = (AdShowHolder) this.first;
                    TaggedDelegate delegate = (TaggedDelegate) this.second;
                    // The shown ad and the showing flag are cleared before the next load is requested.
                    holder.adManager.appOpenAd = null;
                    holder.adManager.isShowingAd = false;
                    delegate.schedulePlayerTask();
                    holder.adManager.loadAd();
                    // Stored as epoch milliseconds under this key.
                    Prefs.setLong(System.currentTimeMillis(), "LAST_APP_OPEN_AD_SHOWN_TIME");
                    return;
                }
                case 2:
                    ((com.google.common.util.concurrent.u) this.first).c((ImmutableCollection) this.second);
                    return;
                case 3: {
                    AlbumAdapter adapter = (AlbumAdapter) this.first;
                    AlbumArtItem albumArtItem = (AlbumArtItem) this.second;
                    // The view's tag holds the album id it currently displays. If the row was rebound
                    // since this task was queued, the art would land on the wrong row, so the task
                    // stops. The tag must be a Long.
                    if (albumArtItem.albumId != ((Long) albumArtItem.view.getTag()).longValue()) return;
                    adapter.defaultArt.getBitmap();
                    androidx.fragment.app.m activity = adapter.activity;
                    long albumId = albumArtItem.albumId;
                    int artSize = adapter.artSize;
                    ArrayList fallbackIds = albumArtItem.entry.getAlbumIds();
                    Drawable drawable;
                    // Only the cache lookup holds the lock; decoding runs outside it so other loaders
                    // are not blocked.
                    synchronized (AudioLibrary.albumArtCache) {
                        drawable = (Drawable) AudioLibrary.albumArtCache.get(albumId);
                    }
                    if (drawable == null) {
                        Bitmap bitmap = AudioLibrary.loadAlbumArt(activity, albumId, artSize, artSize, false);
                        if (bitmap == null) {
                            // Try the other ids of the entry until one of them has art
                            int count = fallbackIds.size();
                            int index = 0;
                            // Stops at the first id that yields a bitmap. With an empty list, or no id
                            // having art, bitmap stays null.
                            do {
                                if (index >= count) {
                                    break;
                                }
                                Object fallbackId = fallbackIds.get(index);
                                index++;
                                bitmap = AudioLibrary.loadAlbumArt(activity, (Long) fallbackId, artSize, artSize, false);
                            } while (bitmap == null);
                        }
                        if (bitmap != null) {
                            AlbumArtDrawable artDrawable = new AlbumArtDrawable();
                            drawable = artDrawable;
                            artDrawable.bitmap = bitmap;
                        }
                        // Another thread may have filled this id while decoding ran. The first stored
                        // drawable wins, so every row shows the same instance.
                        synchronized (AudioLibrary.albumArtCache) {
                            Drawable cached = (Drawable) AudioLibrary.albumArtCache.get(albumId);
                            if (cached == null) {
                                AudioLibrary.albumArtCache.put(albumId, drawable);
                            } else {
                                drawable = cached;
                            }
                        }
                    }
                    // missing tells the apply step that the default art stands in for a null result.
                    boolean missing = drawable == null;
                    Drawable drawable2 = drawable == null ? adapter.defaultArt : drawable;
                    // Views may only be touched on the main thread, so the result is posted there.
                    new Handler(Looper.getMainLooper()).post(new ThumbnailApplyRunnable(adapter, albumArtItem, drawable2, missing));
                    return;
                }
                case 4: {
                    RequestCallback callback = (RequestCallback) this.first;
                    RequestFinishedEvent event = (RequestFinishedEvent) this.second;
                    try {
                        // Any Exception from the callback is dropped so it cannot reach the executing
                        // thread; Errors still propagate.
                        callback.onRequestFinished(event);
                    } catch (Exception exception) {

                    }
                    return;
                }
                case 5: {
                    SerialExecutor serialExecutor = (SerialExecutor) this.first;
                    Runnable runnable = (Runnable) this.second;
                    try {
                        runnable.run();
                        return;
                    } finally {
                        // Runs even when the task throws; otherwise the serial queue would never start
                        // its next task.
                        serialExecutor.scheduleNext();
                    }
                }
                case 6: {
                    AudioPlaybackService audioPlaybackService = (AudioPlaybackService) this.first;
                    android.support.v4.media.session.d state = (android.support.v4.media.session.d) this.second;
                    boolean running = AudioPlaybackService.isRunning;
                    LocationContext locationContext = audioPlaybackService.session;
                    PlaybackStateCompat compat = new PlaybackStateCompat(state.b, state.c, 0L, state.d, state.e, 0, null, state.f, state.a, state.g, null);
                    MediaSessionHelper mediaSessionHelper = (MediaSessionHelper) locationContext.impl;
                    mediaSessionHelper.playbackState = compat;
                    // Notify every registered controller callback of the new state
                    synchronized (mediaSessionHelper.lock) {
                        // beginBroadcast returns the callback count, so indexes run from count - 1
                        // down to 0. finishBroadcast must follow exactly once, since
                        // RemoteCallbackList rejects a nested broadcast; the lock keeps two broadcasts
                        // from overlapping.
                        int index = mediaSessionHelper.callbacks.beginBroadcast() - 1;
                        while (true) {
                            RemoteCallbackList callbacks = mediaSessionHelper.callbacks;
                            if (index < 0) {
                                callbacks.finishBroadcast();
                                break;
                            }
                            ControllerCallback item = (ControllerCallback) callbacks.getBroadcastItem(index);
                            try {
                                item.onPlaybackStateChanged(compat);
                            } catch (RemoteException remoteException) {
                            }
                            --index;
                        }
                    }
                    MediaSession mediaSession = mediaSessionHelper.mediaSession;
                    PlaybackState frameworkState = compat.l;
                    // The framework state is built once and cached in compat.l, so later uses of the
                    // same compat object reuse it. Buffered position is always 0 and the error message
                    // is always null.
                    if (frameworkState == null) {
                        PlaybackState.Builder builder = PlaybackStateBuilderHelper.newBuilder();
                        PlaybackStateBuilderHelper.setState(builder, compat.a, compat.b, compat.d, compat.h);
                        PlaybackStateBuilderHelper.setBufferedPosition(builder, 0L);
                        PlaybackStateBuilderHelper.setActions(builder, compat.e);
                        PlaybackStateBuilderHelper.setErrorMessage(builder, null);
                        ArrayList customActions = compat.i;
                        int size = customActions.size();
                        int index = 0;
                        while (index < size) {
                            Object item = customActions.get(index);
                            index++;
                            PlaybackStateCompat.CustomAction action = (PlaybackStateCompat.CustomAction) item;
                            PlaybackState.CustomAction frameworkAction = action.e;
                            // A custom action that already carries a framework object is reused as is;
                            // otherwise one is built from its fields.
                            if (frameworkAction == null) {
                                PlaybackState.CustomAction.Builder actionBuilder = PlaybackStateBuilderHelper.newCustomActionBuilder(action.a, action.b, action.c);
                                PlaybackStateBuilderHelper.setCustomActionExtras(actionBuilder, action.d);
                                frameworkAction = PlaybackStateBuilderHelper.buildCustomAction(actionBuilder);
                            }
                            PlaybackStateBuilderHelper.addCustomAction(builder, frameworkAction);
                        }
                        PlaybackStateBuilderHelper.setActiveQueueItemId(builder, compat.j);
                        MediaMetadataBuilderHelper.setExtras(builder, compat.k);
                        frameworkState = PlaybackStateBuilderHelper.build(builder);
                        compat.l = frameworkState;
                    }
                    mediaSession.setPlaybackState(frameworkState);
                    return;
                }
                case 7: {
                    AudioPlaybackService audioPlaybackService = (AudioPlaybackService) this.first;
                    CompositeCallback cbData = (CompositeCallback) this.second;
                    boolean running = AudioPlaybackService.isRunning;
                    LocationContext locationContext = audioPlaybackService.session;
                    MediaMetadataCompat mediaMetadata = new MediaMetadataCompat((Bundle) cbData.value);
                    MediaSessionHelper mediaSessionHelper = (MediaSessionHelper) locationContext.impl;
                    mediaSessionHelper.metadata = mediaMetadata;
                    MediaSession mediaSession = mediaSessionHelper.mediaSession;
                    Bundle bundle = mediaMetadata.a;
                    MediaMetadata frameworkMetadata = mediaMetadata.b;
                    // Built once and cached in mediaMetadata.b, like the playback state.
                    if (frameworkMetadata == null) {
                        MediaMetadata.Builder builder = new MediaMetadata.Builder();
                        for (String key : bundle.keySet()) {
                            // Keys missing from the known-type map get -1 and are typed by their
                            // runtime value in the default branch.
                            Integer type = (Integer) MediaMetadataCompat.c.getOrDefault(key, null);
                            if (type == null) {
                                type = -1;
                            }
                            switch (type) {
                                case 3: {
                                    builder.putRating(key, (Rating) bundle.getParcelable(key));
                                    break;
                                }
                                case 2: {
                                    builder.putBitmap(key, (Bitmap) bundle.getParcelable(key));
                                    break;
                                }
                                case 1: {
                                    builder.putText(key, bundle.getCharSequence(key));
                                    break;
                                }
                                case 0: {
                                    // A known long key that is absent or not a long is written as 0.
                                    builder.putLong(key, bundle.getLong(key, 0L));
                                    break;
                                }
                                default: {
                                    Object value = bundle.get(key);
                                    // A null value or any CharSequence falls through to putText.
                                    // Values that are not Long, Bitmap, Rating or text are left out.
                                    if (value != null && !(value instanceof CharSequence)) {
                                        if (value instanceof Long) {
                                            builder.putLong(key, (Long) value);
                                            break;
                                        }
                                        if (value instanceof Bitmap) {
                                            builder.putBitmap(key, (Bitmap) value);
                                            break;
                                        }
                                        if (!(value instanceof Rating)) break;
                                        builder.putRating(key, (Rating) value);
                                        break;
                                    }
                                    builder.putText(key, (CharSequence) value);
                                }
                            }
                        }
                        frameworkMetadata = builder.build();
                        mediaMetadata.b = frameworkMetadata;
                    }
                    mediaSession.setMetadata(frameworkMetadata);
                    return;
                }
                case 8: {
                    PlaybackController playbackController = (PlaybackController) this.first;
                    AudioWaveFragment waveFragment = (AudioWaveFragment) this.second;
                    // Nothing is reset when lastColor already equals the controller's current path.
                    if (AudioWaveFragment.lastColor.equals(playbackController.currentPath)) return;
                    ((CircularProgressIndicator) waveFragment.binding.progressIndicator).setVisibility(View.VISIBLE);
                    float resolution = PlaybackController.UPDATES_PER_SECOND;
                    if (playbackController.getDuration() > waveFragment.longPressDelay) {
                        ((CircularProgressIndicator) waveFragment.binding.progressIndicator).setVisibility(View.VISIBLE);
                    }
                    ((WaveView) waveFragment.binding.waveView).setShowWave(true);
                    ((WaveView) waveFragment.binding.waveView).setMax(playbackController.getDuration());
                    ((WaveView) waveFragment.binding.waveView).setWaveData(new double[]{0d}, resolution);
                    PlaybackController controller = PlaybackController.getInstance(AppContext.context);
                    ((WaveView) waveFragment.binding.waveView).setProgress(controller.getCurrentPosition());
                    waveFragment.updateMarkList();
                    return;
                }
                case 9: {
                    AudioWaveFragment waveFragment = (AudioWaveFragment) this.first;
                    Integer loopMode = (Integer) this.second;
                    WaveView wave = (WaveView) waveFragment.binding.waveView;
                    BackgroundTask task = wave.loopListener;
                    if (task != null) {
                        // The loop task, any fling and the progress animation are stopped first, so
                        // none of them moves the wave after the new position is set.
                        task.stopRequested = true;
                    }
                    Scroller scroller = wave.scroller;
                    if (scroller != null) {
                        scroller.forceFinished(true);
                    }
                    wave.isAnimatingProgress = false;
                    WaveFlags.active = false;
                    int pendingMode = waveFragment.pendingLoopMode;
                    // A null loopMode, or one that differs from the pending mode, moves the wave to
                    // the current position. That position is 0 when the wave has no listener.
                    if (loopMode == null || pendingMode != loopMode.intValue()) {
                        WaveView wave2 = (WaveView) waveFragment.binding.waveView;
                        int position = 0;
                        if (wave2.myListener != null) {
                            LinkedList log = PlaybackController.prepareLog;
                            position = PlaybackController.getInstance(AppContext.context).getCurrentPosition();
                        }
                        wave2.setProgressToCurrentPositionWithAnimation(position);
                    }
                    // Reset on every run, so the next comparison does not reuse a stale mode.
                    waveFragment.pendingLoopMode = -1;
                    return;
                }
                case 10: {
                    Context context = (Context) this.first;
                    Object value = this.second;
                    PlaybackController controller = PlaybackController.getInstance(context);
                    // second must be a non-null Boolean; unboxing null throws NullPointerException.
                    boolean abandonFocus = (Boolean) value;
                    // Read before focus is abandoned, so pausing depends on the state from before this
                    // task ran.
                    boolean playbackActive = controller.isPlaybackActive();
                    if (abandonFocus) {
                        controller.abandonAudioFocus();
                    }
                    if (playbackActive) {
                        controller.pausePlayback();
                        controller.restartFromBeginning();
                        return;
                    }
                    return;
                }
                case 11:
                    Callables.a((Supplier) this.first, (Runnable) this.second);
                    return;
                case 12: {
                    androidx.activity.a activity = (androidx.activity.a) this.first;
                    androidx.activity.c dispatcher = (androidx.activity.c) this.second;
                    androidx.activity.a._access$addObserverForBackInvoker(activity, dispatcher);
                    return;
                }
                case 13:
                    ComponentRuntime.b((ComponentRegistrar2) this.first, (Provider) this.second);
                    return;
                case 14:
                    ComponentRuntime.d((ComponentRegistry) this.first, (Provider) this.second);
                    return;
                case 15:
                    ((ControllerButton) this.first).notifyTutorial((TutorialFragment.TutorialEvent) this.second);
                    return;
                case 16:
                    ((com.google.firebase.crashlytics.internal.common.b) this.first).b((String) this.second, Boolean.FALSE);
                    return;
                case 17:
                    CrashlyticsCore.h((CrashlyticsCore) this.first, (Map) this.second);
                    return;
                case 18:
                    CrashlyticsCore.c((CrashlyticsCore) this.first, (Throwable) this.second);
                    return;
                case 19:
                    CrashlyticsCore.d((CrashlyticsCore) this.first, (String) this.second);
                    return;
                case 20: {
                    ThreadConfig config = (ThreadConfig) this.first;
                    Runnable runnable = (Runnable) this.second;
                    // Priority and StrictMode policy are applied to the running thread before the task
                    // starts. A null policy leaves the thread's current policy in place.
                    android.os.Process.setThreadPriority(config.threadPriority);
                    StrictMode.ThreadPolicy threadPolicy = config.threadPolicy;
                    if (threadPolicy != null) {
                        StrictMode.setThreadPolicy(threadPolicy);
                    }
                    runnable.run();
                    return;
                }
                case 21: {
                    com.google.android.material.datepicker.f watcher = (com.google.android.material.datepicker.f) this.first;
                    String pattern = (String) this.second;
                    TextInputLayout textInputLayout = watcher.a;
                    DateFormat dateFormat = watcher.b;
                    Context context = textInputLayout.getContext();
                    String invalidFormat = context.getString(R.string.mtrl_picker_invalid_format);
                    String useFormat = context.getString(R.string.mtrl_picker_invalid_format_use);
                    // Spaces become char 160, a no-break space, so the pattern is not wrapped in the
                    // error text.
                    String useMessage = String.format(useFormat, pattern.replace(' ', (char) 160));
                    String exampleFormat = context.getString(R.string.mtrl_picker_invalid_format_example);
                    String example = dateFormat.format(new Date(CalendarUtils.getTodayCalendar().getTimeInMillis())).replace(' ', (char) 160);
                    String exampleMessage = String.format(exampleFormat, example);
                    // The error shows three lines: the message, the expected pattern, and today's date
                    // as an example.
                    textInputLayout.setError(invalidFormat + "\n" + useMessage + "\n" + exampleMessage);
                    watcher.a();
                    return;
                }
                case 22: {
                    Callable callable = (Callable) this.first;
                    CompositeCallback compositeCallback = (CompositeCallback) this.second;
                    ResultSetter resultSetter = (ResultFuture) compositeCallback.value;
                    try {
                        // The setter always receives either the result or the Exception. An Error
                        // escapes without completing it.
                        resultSetter.setResult(callable.call());
                        return;
                    } catch (Exception exception) {
                        resultSetter.setException(exception);
                        return;
                    }
                }
                case 23: {
                    Map.Entry entry = (Map.Entry) this.first;
                    Event event = (Event) this.second;
                    ((EventHandler) entry.getKey()).handle(event);
                    return;
                }
                case 24: {
                    String name = (String) this.first;
                    CallbackTask callbackTask = (CallbackTask) this.second;
                    // Every path must end this section. If ending it fails after the callback has
                    // thrown, that failure is attached as suppressed, and the callback's throwable is
                    // the one rethrown.
                    TraceLogger.beginSection("JavaUploadDataSinkBase#executeOnExecutor " + name + " running callback");
                    try {
                        callbackTask.run();
                    } catch (Throwable throwable) {
                        try {
                            Trace.endSection();
                        } catch (Throwable suppressed) {
                            throwable.addSuppressed(suppressed);
                        }
                        throw throwable;
                    }
                    Trace.endSection();
                    return;
                }
                case 25: {
                    NetworkRequestHandler networkRequestHandler = (NetworkRequestHandler) this.first;
                    RedirectResponse redirectResponse = (RedirectResponse) this.second;
                    RedirectHandler redirectHandler = networkRequestHandler.callbackHandler;
                    // The URL is read when this task runs, so the posted callback keeps that value
                    // even if currentUrl changes later.
                    final String url = networkRequestHandler.currentUrl;
                    redirectHandler.post(new CallbackAdapter(6, redirectHandler, redirectResponse, url), "onRedirectReceived");
                    return;
                }
                case 26: {
                    NetworkRequestHandler networkRequestHandler = (NetworkRequestHandler) this.first;
                    applyEventHandler eventHandler = (applyEventHandler) this.second;
                    networkRequestHandler.postTask("read", new CallbackTask(networkRequestHandler, eventHandler, 2));
                    return;
                }
                case 27:
                    JobInfoSchedulerService.a((JobInfoSchedulerService) this.first, (JobParameters) this.second);
                    return;
                case 28: {
                    SemaphoreRunnable semaphoreRunnable = (SemaphoreRunnable) this.first;
                    Runnable runnable = (Runnable) this.second;
                    Semaphore semaphore = semaphoreRunnable.semaphore;
                    try {
                        runnable.run();
                        return;
                    } finally {
                        // Runs even when the task throws, so the permit is never lost. It is released
                        // before the next task is scheduled.
                        semaphore.release();
                        semaphoreRunnable.scheduleNext();
                    }
                }
                default: {
                    androidx.fragment.app.m activity = (androidx.fragment.app.m) this.first;
                    androidx.fragment.app.i dialog = (MarkEditDialogFragment) this.second;
                    // Shows the mark dialog through a new transaction on the activity, tagged
                    // "markdialog".
                    dialog.show(new androidx.fragment.app.a(activity.h()), "markdialog");
                    return;
                }
            }
        }

        /**
         * The caller must pair kind with the operand types its branch casts to.
         */
        public Second(int kind, Object first, Object second) {
            this.kind = kind;
            this.first = first;
            this.second = second;
        }

    }
}
