package unnamed;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Trace;
import android.view.View;
import android.view.ViewParent;
import android.widget.Toast;

import com.google.android.gms.internal.measurement.zzkl;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;

import jp.ne.telriro.ccice.evdafen.audioservice.AudioPlaybackService;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.player.SoundEffect$AudioActionType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Library cases of the merged TaskRunner that cannot compile against the libraries' public API or
 * the stand-ins: EmojiCompat's initializer (kind 10), the ads SDK's viewability tree walker
 * (kinds 16 to 18) and the measurement SDK's internal call (19, 20 and unlisted ids). They stay
 * here, out of the build; the README lists this file. Nothing in the program builds a TaskRunner of
 * these kinds.
 */
final class TaskRunnerLibraryCases {
  public int taskId;

  /**
   * The owner is not stored. This constructor always selects id 15, which does nothing in run().
   */
  public TaskRunner(TaskOwner owner) {
    this.taskId = 15;
  }

  public final void run() {
    switch (taskId) {
      case 10: {
        // Each beginSection needs exactly one endSection. The failure path ends the section and
        // rethrows; the success path ends it after the try.
        try {
          int level = TraceSupport.level;
          Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
          if (EmojiSupport.instance != null) {
            EmojiSupport.get().load();
          }
        } catch (Throwable e) {
          int level = TraceSupport.level;
          Trace.endSection();
          throw e;
        }
        Trace.endSection();
        return;
      }
      case 16: {
        Point realSize;
        // When b is null, c keeps its previous value.
        if (ads_mobile_sdk.c72.b != null) {
          realSize = new Point(0, 0);
          ads_mobile_sdk.c72.b.getDefaultDisplay().getRealSize(realSize);
        } else {
          realSize = null;
        }
        if (realSize != null) {
          ads_mobile_sdk.c72.c = realSize;
        }
        break;
      }
      case 17: {
        // Walk all active ad sessions and publish their visibility state
        ads_mobile_sdk.tj3 walker = ads_mobile_sdk.tj3.g;
        ArrayList listeners = walker.a;
        ads_mobile_sdk.ii builders = walker.c;
        ads_mobile_sdk.ii publishers = walker.e;
        ads_mobile_sdk.r6 publishQueue = (ads_mobile_sdk.r6) publishers.b;
        ads_mobile_sdk.w9 cache = walker.d;
        HashMap sessionByView = cache.a;
        HashSet rootViews = cache.d;
        HashSet pipSessionIds = cache.h;
        HashMap sessionsByView = cache.b;
        HashMap viewBySession = cache.c;
        HashMap notVisibleReasons = cache.g;
        HashSet visibleSessionIds = cache.e;
        HashSet hiddenSessionIds = cache.f;
        walker.b.clear();
        // This loop only dereferences each session, so a null entry throws here.
        for (Iterator sessions = Collections.unmodifiableCollection(ads_mobile_sdk.n6.c.b).iterator(); sessions.hasNext();) {
          ads_mobile_sdk.m6 session = (ads_mobile_sdk.m6) sessions.next();
          session.getClass();
        }
        System.nanoTime();
        WeakHashMap windowFocusCache = cache.i;
        ads_mobile_sdk.n6 registry = ads_mobile_sdk.n6.c;
        if (registry != null) {
          for (Iterator sessions = Collections.unmodifiableCollection(registry.b).iterator(); sessions.hasNext();) {
            ads_mobile_sdk.m6 session = (ads_mobile_sdk.m6) sessions.next();
            Reference viewRef = session.c;
            String sessionId = session.g;
            View adView = (View) viewRef.get();
            // Only sessions with e set and f clear are examined. The others get no state this
            // pass.
            if (session.e && !session.f) {
              if (adView != null) {
                Context context = adView.getContext();
                Activity activity;
                // Unwraps the ContextWrapper chain to find the hosting Activity. A context that is
                // not a wrapper yields no activity, which counts as not in picture-in-picture.
                while (true) {
                  if (!(context instanceof ContextWrapper)) {
                    activity = null;
                    break;
                  }
                  if (context instanceof Activity) {
                    activity = (Activity) context;
                    break;
                  }
                  context = ((ContextWrapper) context).getBaseContext();
                }
                boolean inPictureInPictureMode;
                if (activity != null) {
                  inPictureInPictureMode = activity.isInPictureInPictureMode();
                } else {
                  inPictureInPictureMode = false;
                }
                if (inPictureInPictureMode) {
                  pipSessionIds.add(sessionId);
                }
                boolean attachedToWindow = adView.isAttachedToWindow();
                String reason;
                findReason: {
                  if (!attachedToWindow) {
                    reason = "notAttached";
                  } else {
                    Boolean cachedFocus;
                    // noWindowFocus applies only when the view lacks focus, the cache holds TRUE
                    // for it, and there is no picture-in-picture. Every other case walks the
                    // parents.
                    if (adView.hasWindowFocus()) {
                      windowFocusCache.remove(adView);
                      cachedFocus = Boolean.FALSE;
                    } else if (windowFocusCache.containsKey(adView)) {
                      cachedFocus = (Boolean) windowFocusCache.get(adView);
                    } else {
                      cachedFocus = Boolean.FALSE;
                      windowFocusCache.put(adView, cachedFocus);
                    }
                    if (!cachedFocus || inPictureInPictureMode) {
                      HashSet walkedViews = new HashSet<>();
                      View current = adView;
                      // The first non-null reason from the ad view or any ancestor wins. If there
                      // is none, every walked view is recorded as a root view.
                      while (current != null) {
                        reason = ByteUtils.getNotVisibleReason(current);
                        if (reason != null) {
                          break findReason;
                        }
                        walkedViews.add(current);
                        ViewParent parent = current.getParent();
                        if (parent instanceof View) {
                          current = (View) parent;
                          continue;
                        }
                        current = null;
                      }
                      rootViews.addAll(walkedViews);
                      reason = null;
                    } else {
                      reason = "noWindowFocus";
                    }
                  }
                }
                // A visible session registers each entry view that is still live. A view shared by
                // several sessions gets one v9 that collects all their ids.
                if (reason == null) {
                  visibleSessionIds.add(sessionId);
                  sessionByView.put(adView, sessionId);
                  ArrayList entries = session.b.a;
                  int size = entries.size();
                  int index = 0;
                  while (index < size) {
                    Object entry = entries.get(index);
                    index++;
                    ads_mobile_sdk.wr0 entryView = (ads_mobile_sdk.wr0) entry;
                    View view = (View) entryView.a.get();
                    if (view == null) {
                      continue;
                    }
                    ads_mobile_sdk.v9 existing = (ads_mobile_sdk.v9) sessionsByView.get(view);
                    if (existing != null) {
                      existing.b.add(sessionId);
                      continue;
                    }
                    sessionsByView.put(view, new ads_mobile_sdk.v9(entryView, sessionId));
                  }
                } else if (reason != "noWindowFocus") {
                  hiddenSessionIds.add(sessionId);
                  viewBySession.put(sessionId, adView);
                  notVisibleReasons.put(sessionId, reason);
                }
                continue;
              }
              // A session whose view reference has been cleared is reported hidden with reason
              // noAdView.
              hiddenSessionIds.add(sessionId);
              notVisibleReasons.put(sessionId, "noAdView");
            }
          }
        }
        // This single timestamp is shared by every update published in this pass.
        long nanoTime = System.nanoTime();
        ads_mobile_sdk.c7 rootBuilder = (ads_mobile_sdk.c7) builders.b;
        // Each hidden session gets its own update carrying a one-id set. The visible sessions
        // share a single update.
        if (hiddenSessionIds.size() > 0) {
          for (String sessionId : (HashSet<String>) hiddenSessionIds) {
            JSONObject state = rootBuilder.a((View) null);
            View view = (View) viewBySession.get(sessionId);
            ads_mobile_sdk.c7 viewBuilder = (ads_mobile_sdk.c7) builders.a;
            String reason = (String) notVisibleReasons.get(sessionId);
            if (reason != null) {
              JSONObject viewState = viewBuilder.a(view);
              // A failed put is ignored, so that field is simply missing from the state.
              try {
                viewState.put("adSessionId", sessionId);
              } catch (JSONException ignored) {
              }
              try {
                viewState.put("notVisibleReason", reason);
              } catch (JSONException ignored) {
              }
              ads_mobile_sdk.c72.a(state, viewState);
            }
            ads_mobile_sdk.c72.b(state);
            HashSet ids = new HashSet<>();
            ids.add(sessionId);
            publishQueue.a(new ViewabilityUpdate(publishers, ids, state, nanoTime, 0));
          }
        }
        if (visibleSessionIds.size() > 0) {
          JSONObject state = rootBuilder.a((View) null);
          rootBuilder.a(null, state, walker, true, false);
          ads_mobile_sdk.c72.b(state);
          publishQueue.a(new ViewabilityUpdate(publishers, visibleSessionIds, state, nanoTime, 1));
        } else {
          publishQueue.a(new ClearStaleTask(publishers));
        }
        // Per-pass collections are emptied so the next pass starts clean. windowFocusCache is not
        // cleared and carries over between passes.
        sessionByView.clear();
        sessionsByView.clear();
        viewBySession.clear();
        rootViews.clear();
        visibleSessionIds.clear();
        hiddenSessionIds.clear();
        notVisibleReasons.clear();
        cache.j = false;
        pipSessionIds.clear();
        System.nanoTime();
        // With any listener registered, the pass reports and returns here, skipping the lock-state
        // refresh below.
        if (listeners.size() > 0) {
          Iterator listenerIterator = listeners.iterator();
          if (listenerIterator.hasNext()) {
            listenerIterator.next().getClass();
            ErrorReporter.report();
            return;
          }
        }
        ads_mobile_sdk.w13 lockState = ads_mobile_sdk.w13.d;
        Context context = (Context) lockState.a.get();
        // Lock state is refreshed only while the context is still referenced and the keyguard
        // service is available.
        if (context != null) {
          KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService("keyguard");
          if (keyguardManager != null) {
            boolean deviceLocked = keyguardManager.isDeviceLocked();
            lockState.a(lockState.b, deviceLocked);
            lockState.c = deviceLocked;
          }
        }
        return;
      }
      case 18: {
        Handler handler = ads_mobile_sdk.tj3.i;
        // When the handler is set, j is posted at once and k after 200 ms.
        if (handler != null) {
          handler.post(ads_mobile_sdk.tj3.j);
          ads_mobile_sdk.tj3.i.postDelayed(ads_mobile_sdk.tj3.k, 200L);
        }
        return;
      }
      // Ids 19, 20 and every unlisted id call the same zzkl.zzc().
      case 19:
        zzkl.zzc();
        return;
      case 20:
        zzkl.zzc();
        return;
      default:
        zzkl.zzc();
        return;
    }
  }
}
