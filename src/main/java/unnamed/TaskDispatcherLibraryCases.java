package unnamed;

import android.animation.Animator;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.util.Xml;
import android.view.ActionMode;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsSeekBar;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.settings.Settings;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.internal.FidListener;
import com.google.firebase.installations.internal.FidListenerHandle;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Timer;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

import jp.ne.telriro.ccice.evdafen.EvdafenPreferenceFragment;
import jp.ne.telriro.ccice.evdafen.mark.Mark;
import jp.ne.telriro.ccice.evdafen.BasePlayer;
import jp.ne.telriro.ccice.evdafen.player.EvdafenLibrary;
import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer$PlayerType;
import jp.ne.telriro.ccice.evdafen.player.FullFunctionPlayer;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.player.PrepareError;
import jp.ne.telriro.ccice.utils.MyAudioUtil;
import jp.ne.telriro.ccice.utils.MyAudioUtil$MediaInfo;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Library cases of the merged TaskDispatcher that cannot compile against the libraries' public API:
 * AppCompatDelegateImpl's action-mode callback (package-private fields), the fragment lifecycle
 * callbacks dispatcher (FragmentManager internals), Crashlytics' report-sending continuation,
 * ExtendedFloatingActionButton's size (private fields), FontRequestWorker's result delivery,
 * ConstraintSet's XML loading and CardView's shadow padding. They stay here, out of the build; the
 * README lists this file. Nothing in the program builds a TaskDispatcher of these kinds.
 */
final class TaskDispatcherLibraryCases {
    public int kind;
    public Object primary;
    public Object secondary;

    public void onActionModeDestroyed(ActionMode2 mode2) {
        CompatComponentHolder ch = (CompatComponentHolder) this.primary;
        ((ActionMode.Callback) ch.callbackOrContext).onDestroyActionMode(ch.findWrapper(mode2));
        BackCallback acb = (BackCallback) this.secondary;
        if (acb.pendingUpdate != null) {
            acb.window.getDecorView().removeCallbacks(acb.updateRunnable);
        }
        if (acb.overlayView != null) {
            AnimatorCompat overlayAnim = acb.overlayAnimator;
            if (overlayAnim != null) {
                // The running fade is cancelled before a new one starts, so two animators never
                // drive the overlay's alpha at once.
                overlayAnim.cancel();
            }
            AnimatorCompat a = ViewCompatHelper.animate(acb.overlayView);
            a.alpha(0.0f);
            acb.overlayAnimator = a;
            a.setListener(new ViewAnimatorListener(2, this));
        }
        // The activity is told the mode finished before actionMode is cleared, so it still
        // receives the ending mode.
        acb.activityCallback.onSupportActionModeFinished(acb.actionMode);
        acb.actionMode = null;
        ViewGroup decorParent = acb.decorParent;
        WeakHashMap wm = ViewCompatHelper.viewMap;
        ViewGroupHelper.markTransitionGroup(decorParent);
        acb.finishActionMode();
    }
    public boolean prepareActionMode(ActionMode2 mode2, Menu menu) {
        BackCallback acb = (BackCallback) this.secondary;
        ViewGroup decorParent = acb.decorParent;
        WeakHashMap wm = ViewCompatHelper.viewMap;
        ViewGroupHelper.markTransitionGroup(decorParent);
        CompatComponentHolder ch = (CompatComponentHolder) this.primary;
        ActionMode.Callback cb = (ActionMode.Callback) ch.callbackOrContext;
        ActionModeWrapper wrapper = ch.findWrapper(mode2);
        IndexedMap map = (IndexedMap) ch.typefaceOrFlag;
        Menu wrapper2 = (Menu) map.getOrDefault(menu, null);
        // One menu wrapper is created per framework menu and cached in the map, so repeated
        // prepares reuse it.
        if (wrapper2 == null) {
            Context ctx = (Context) ch.textOrLocations;
            wrapper2 = new MenuWrapper(ctx, (InternalMenu) menu);
            map.put(menu, wrapper2);
        }
        return cb.onPrepareActionMode(wrapper, wrapper2);
    }
    public void dispatchActivityCreated(boolean recursive) {
        Fragment f = ((FragmentManager) secondary).x;
        // The parent fragment's manager is called first, always with true whatever the argument.
        // The other dispatch methods follow the same order.
        if (f != null) {
            f.getParentFragmentManager().n.dispatchActivityCreated(true);
        }
        Iterator it = ((CopyOnWriteArrayList) primary).iterator();
        if (it.hasNext()) {
            if (it.next() == null) {
                if (recursive) {
                    throw null;
                }
                throw null;
            }
            ErrorReporter.report();
        }
    }
    public void dispatchCreate(boolean recursive) {
        FragmentManager fm = (FragmentManager) this.secondary;
        HostActivity activity = fm.v.b;
        Fragment f = fm.x;
        if (f != null) {
            f.getParentFragmentManager().n.dispatchCreate(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.primary).iterator();
        if (it.hasNext()) {
            if (it.next() == null) {
                if (recursive) {
                    throw null;
                }
                throw null;
            }
            ErrorReporter.report();
        }
    }
    public void dispatchStart(boolean reversedIgnored) {
        Fragment f = ((FragmentManager) secondary).x;
        if (f != null) {
            f.getParentFragmentManager().n.dispatchStart(true);
        }
        Iterator it = ((CopyOnWriteArrayList) primary).iterator();
        if (it.hasNext()) {
            if (it.next() == null) {
                if (reversedIgnored) {
                    throw null;
                }
                throw null;
            }
            ErrorReporter.report();
        }
    }
    @Override
    public Task then(Object result) {
        int code = this.kind;
        switch (code) {
            case 14: {
                Settings settings = (Settings) result;
                CrashReportSender crs = (CrashReportSender) this.secondary;
                com.google.firebase.crashlytics.internal.common.b controller = crs.controller;
                if (settings == null) {
                    Logger logger = Logger.getLogger();
                    logger.w("Received null app settings, cannot send reports at crash time.");
                    // With no settings, the chain completes with null and nothing is sent.
                    return Tasks.forResult(null);
                }
                ReportFileFilter filter = com.google.firebase.crashlytics.internal.common.b.t;
                Task t1 = controller.h();
                // The report id in primary is passed only when useReportId is set. Otherwise null
                // is passed.
                Task t2 = controller.m.sendReports(controller.e.common, crs.useReportId ? (String) this.primary : null);
                // whenAll completes only after both tasks do.
                return Tasks.whenAll(t1, t2);
            }
            default: {
                Boolean crashesEnabled = (Boolean) result;
                com.google.firebase.crashlytics.internal.common.b controller = (com.google.firebase.crashlytics.internal.common.b) this.secondary;
                // Unboxing throws NullPointerException when the result is null. When crashes are
                // disabled, the cached report files and queued reports are deleted and the task
                // completes with null.
                if (!crashesEnabled) {
                    Logger logger = Logger.getLogger();
                    logger.v("Deleting cached crash reports...");
                    ReportFileFilter filter = com.google.firebase.crashlytics.internal.common.b.t;
                    for (File f : controller.g.getCommonFiles(filter)) {
                        f.delete();
                    }
                    controller.m.removeAllReports();
                    // trySetResult does not throw if that source has already completed.
                    controller.r.trySetResult(null);
                    return Tasks.forResult(null);
                }
                Logger logger2 = Logger.getLogger();
                logger2.d("Sending cached crash reports...");
                boolean enabled = crashesEnabled;

                // Permission is granted before the chained task runs, and that task is built from
                // this instance.
                controller.b.grantDataCollectionPermission(enabled);

                return ((Task) this.primary).onSuccessTask(controller.e.common, new CompositeCallback(this));
            }
        }
    }
    public void dispatchResume(boolean dummy) {
        Fragment f = ((FragmentManager) secondary).x;
        if (f != null) {
            f.getParentFragmentManager().n.dispatchResume(true);
        }
        Iterator it = ((CopyOnWriteArrayList) primary).iterator();
        if (it.hasNext()) {
            if (it.next() == null) {
                if (dummy) {
                    throw null;
                }
                throw null;
            }
            ErrorReporter.report();
        }
    }
    public void dispatchStop(boolean dummy) {
        Fragment f = ((FragmentManager) secondary).x;
        if (f != null) {
            f.getParentFragmentManager().n.dispatchStop(true);
        }
        Iterator it = ((CopyOnWriteArrayList) primary).iterator();
        if (it.hasNext()) {
            if (it.next() == null) {
                if (dummy) {
                    throw null;
                }
                throw null;
            }
            ErrorReporter.report();
        }
    }
    public void dispatchPause(boolean dummy) {
        Fragment f = ((FragmentManager) secondary).x;
        if (f != null) {
            f.getParentFragmentManager().n.dispatchPause(true);
        }
        Iterator it = ((CopyOnWriteArrayList) primary).iterator();
        if (it.hasNext()) {
            if (it.next() == null) {
                if (dummy) {
                    throw null;
                }
                throw null;
            }
            ErrorReporter.report();
        }
    }
    public void dispatchDestroyView(boolean dummy) {
        FragmentManager fm = (FragmentManager) this.secondary;
        HostActivity activity = fm.v.b;
        Fragment f = fm.x;
        if (f != null) {
            f.getParentFragmentManager().n.dispatchDestroyView(true);
        }
        Iterator it = ((CopyOnWriteArrayList) this.primary).iterator();
        if (it.hasNext()) {
            if (it.next() == null) {
                if (dummy) {
                    throw null;
                }
                throw null;
            }
            ErrorReporter.report();
        }
    }
    public void dispatchDestroy(boolean dummy) {
        Fragment f = ((FragmentManager) secondary).x;
        if (f != null) {
            f.getParentFragmentManager().n.dispatchDestroy(true);
        }
        Iterator it = ((CopyOnWriteArrayList) primary).iterator();
        if (it.hasNext()) {
            if (it.next() == null) {
                if (dummy) {
                    throw null;
                }
                throw null;
            }
            ErrorReporter.report();
        }
    }
    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        ExtendedFloatingActionButton fab = (ExtendedFloatingActionButton) secondary;
        // The width is MATCH_PARENT. A zero originalHeight becomes WRAP_CONTENT, and any other
        // value is used as the height.
        return new ViewGroup.LayoutParams(-1, fab.originalHeight == 0 ? -2 : fab.originalHeight);
    }
    public void dispatchOptionsMenuChanged(boolean dummy) {
        Fragment f = ((FragmentManager) secondary).x;
        if (f != null) {
            f.getParentFragmentManager().n.dispatchOptionsMenuChanged(true);
        }
        Iterator it = ((CopyOnWriteArrayList) primary).iterator();
        if (it.hasNext()) {
            if (it.next() == null) {
                if (dummy) {
                    throw null;
                }
                throw null;
            }
            ErrorReporter.report();
        }
    }
    public void dispatchMenuCreated(boolean dummy) {
        Fragment f = ((FragmentManager) secondary).x;
        if (f != null) {
            f.getParentFragmentManager().n.dispatchMenuCreated(true);
        }
        Iterator it = ((CopyOnWriteArrayList) primary).iterator();
        if (it.hasNext()) {
            if (it.next() == null) {
                if (dummy) {
                    throw null;
                }
                throw null;
            }
            ErrorReporter.report();
        }
    }
    public void dispatchPrimaryNavigationChanged(boolean dummy) {
        Fragment f = ((FragmentManager) secondary).x;
        if (f != null) {
            f.getParentFragmentManager().n.dispatchPrimaryNavigationChanged(true);
        }
        Iterator it = ((CopyOnWriteArrayList) primary).iterator();
        if (it.hasNext()) {
            if (it.next() == null) {
                if (dummy) {
                    throw null;
                }
                throw null;
            }
            ErrorReporter.report();
        }
    }
    public void dispatchHidden(boolean dummy) {
        Fragment f = ((FragmentManager) secondary).x;
        if (f != null) {
            f.getParentFragmentManager().n.dispatchHidden(true);
        }
        Iterator it = ((CopyOnWriteArrayList) primary).iterator();
        if (it.hasNext()) {
            if (it.next() == null) {
                if (dummy) {
                    throw null;
                }
                throw null;
            }
            ErrorReporter.report();
        }
    }
    public void dispatchVisible(boolean dummy) {
        Fragment f = ((FragmentManager) secondary).x;
        if (f != null) {
            f.getParentFragmentManager().n.dispatchVisible(true);
        }
        Iterator it = ((CopyOnWriteArrayList) primary).iterator();
        if (it.hasNext()) {
            if (it.next() == null) {
                if (dummy) {
                    throw null;
                }
                throw null;
            }
            ErrorReporter.report();
        }
    }
    public void dispatchSaveState(boolean dummy) {
        Fragment f = ((FragmentManager) secondary).x;
        if (f != null) {
            f.getParentFragmentManager().n.dispatchSaveState(true);
        }
        Iterator it = ((CopyOnWriteArrayList) primary).iterator();
        if (it.hasNext()) {
            if (it.next() == null) {
                if (dummy) {
                    throw null;
                }
                throw null;
            }
            ErrorReporter.report();
        }
    }
    public void deliverTypefaceResult(TypefaceResult result) {
        Handler handler = (Handler) this.secondary;
        FontCallback callback = (FontCallback) this.primary;
        int resultCode = result.resultCode;
        // A result code of 0 posts the typeface. Any other code is forwarded. Both go through the
        // handler, so the callback runs on the handler's thread.
        if (resultCode == 0) {
            Typeface typeface = result.typeface;
            handler.post(new CallbackRunnable(11, callback, typeface, false));
            return;
        }
        handler.post(new ResultCodeRunnable(resultCode, 0, callback));
    }
    public void loadConstraintSet(Context context, XmlResourceParser parser) {
        ConstraintGroup group = new ConstraintGroup();
        int attributeCount = parser.getAttributeCount();
        for (int i = 0; i < attributeCount; i++) {
            String attributeName = parser.getAttributeName(i);
            String attributeValue = parser.getAttributeValue(i);
            if (attributeName != null && attributeValue != null && "id".equals(attributeName)) {
                int identifier;
                if (attributeValue.contains("/")) {
                    String name = attributeValue.substring(attributeValue.indexOf('/') + 1);
                    // getIdentifier returns 0, not -1, for a name it cannot find. An unresolved
                    // name like "@id/foo" therefore keeps 0 and skips the numeric fallback.
                    identifier = context.getResources().getIdentifier(name, "id", context.getPackageName());
                } else {
                    identifier = -1;
                }
                if (identifier == -1 && attributeValue.length() > 1) {
                    // A value without '/' is parsed from its second character on. Non-digits throw
                    // NumberFormatException, which the catches below do not handle.
                    identifier = Integer.parseInt(attributeValue.substring(1));
                }
                try {
                    // Event types: 0 start document, 1 end document, 2 start tag, 3 end tag
                    int eventType = parser.getEventType();
                    ConstraintEntry entry = null;
                    parsing:
                    for (; eventType != 1; eventType = parser.next()) {
                        if (eventType != 0) {
                            if (eventType != 2) {
                                if (eventType == 3) {
                                    // End tag names are lower-cased with Locale.ROOT, so matching
                                    // does not depend on the device locale or on case. Start tags
                                    // below are matched case-sensitively.
                                    switch (parser.getName().toLowerCase(Locale.ROOT)) {
                                        case "guideline":
                                            break;
                                        case "constraint":
                                            break;
                                        case "constraintoverride":
                                            break;
                                        case "constraintset":
                                            // The end of constraintset stops parsing. End tags of
                                            // other elements are skipped.
                                            break parsing;
                                        default:
                                            continue;
                                    }
                                    // At the end of a guideline, constraint or constraintoverride,
                                    // the current entry is stored under its viewId and cleared.
                                    // Later child tags therefore need a new opening element.
                                    group.constraints.put(entry.viewId, entry);
                                    entry = null;
                                }
                            } else {
                                switch (parser.getName()) {
                                    case "Layout":
                                        if (entry == null) {
                                            // Child tags such as Layout must appear inside a
                                            // Constraint-like element. Otherwise parsing stops
                                            // with the parser's line number in the message.
                                            throw new RuntimeException("XML parser error must be within a Constraint "
                                                    + parser.getLineNumber());
                                        }
                                        entry.layout.fillFromAttributes(context, Xml.asAttributeSet(parser));
                                        continue;
                                    case "Motion":
                                        if (entry == null) {
                                            throw new RuntimeException("XML parser error must be within a Constraint "
                                                    + parser.getLineNumber());
                                        }
                                        entry.motion.fillFromAttributes(context, Xml.asAttributeSet(parser));
                                        continue;
                                    case "ConstraintOverride":
                                        entry = ConstraintGroup.createConstraint(context, Xml.asAttributeSet(parser), true);
                                        continue;
                                    case "PropertySet":
                                        if (entry == null) {
                                            throw new RuntimeException("XML parser error must be within a Constraint "
                                                    + parser.getLineNumber());
                                        }
                                        entry.propertySet.fillFromAttributes(context, Xml.asAttributeSet(parser));
                                        continue;
                                    case "Transform":
                                        if (entry == null) {
                                            throw new RuntimeException("XML parser error must be within a Constraint "
                                                    + parser.getLineNumber());
                                        }
                                        entry.transform.fillFromAttributes(context, Xml.asAttributeSet(parser));
                                        continue;
                                    case "Guideline":
                                        entry = ConstraintGroup.createConstraint(context, Xml.asAttributeSet(parser), false);
                                        entry.layout.isGuideline = true;
                                        continue;
                                    case "CustomMethod":
                                        break;
                                    case "Barrier":
                                        entry = ConstraintGroup.createConstraint(context, Xml.asAttributeSet(parser), false);
                                        entry.layout.helperType = 1;
                                        continue;
                                    case "CustomAttribute":
                                        break;
                                    case "Constraint":
                                        entry = ConstraintGroup.createConstraint(context, Xml.asAttributeSet(parser), false);
                                        continue;
                                    default:
                                        continue;
                                }
                                // CustomMethod and CustomAttribute fall through to here and load
                                // into the current entry's custom attributes.
                                if (entry == null) {
                                    throw new RuntimeException("XML parser error must be within a Constraint "
                                            + parser.getLineNumber());
                                }
                                CustomAttributeLoader.load(context, parser, entry.customAttributes);
                            }
                        } else {
                            parser.getName();
                        }
                    }
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ((SparseArray) secondary).put(identifier, group);
                return;
            }
        }
    }
    public void setShadowBounds(int left, int top, int right, int bottom) {
        CardHelper ch = (CardHelper) secondary;
        ch.mShadowBounds.set(left, top, right, bottom);
        Rect pad = ch.mContentPadding;
        // The bounds passed on are the shadow bounds grown by the content padding. A left of 4
        // with a padding left of 8 gives 12.
        CardHelper.access$001(ch, left + pad.left, top + pad.top, right + pad.right, bottom + pad.bottom);
    }
    @Override
    public int getGravity() {
        MeasureHost mh = (MeasureHost) primary;
        View fab = (ExtendedFloatingActionButton) secondary;
        if (!(fab.getParent() instanceof View)) {
            return mh.getGravity();
        }
        View parent = (View) fab.getParent();
        ViewGroup.LayoutParams params = parent.getLayoutParams();
        if (params != null && params.width == -2) {
            return mh.getGravity();
        }
        int padding = parent.getPaddingLeft() + parent.getPaddingRight();
        int margin = 0;
        if (fab.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) fab.getLayoutParams();
            if (mlp != null) {
                margin = mlp.leftMargin + mlp.rightMargin;
            }
        }
        // This is the width left inside the parent: its width minus its horizontal padding and
        // this view's side margins. A 400 parent with 16+16 padding and 8+8 margins gives 352. A
        // parent that wraps its content, or is not a View, uses the wrapped value instead.
        return parent.getWidth() - margin - padding;
    }
    @Override
    public int getOrientation() {
        return ((ExtendedFloatingActionButton) secondary).extendedPaddingStart;
    }
    @Override
    public int getRowCount() {
        return ((ExtendedFloatingActionButton) secondary).extendedPaddingEnd;
    }
    @Override
    public int getColumnCount() {
        View view = ((MeasureHost) primary).view;
        ExtendedFloatingActionButton fab = (ExtendedFloatingActionButton) secondary;
        int rawHeight = fab.originalHeight;
        // An originalHeight of -1 (MATCH_PARENT) fills the parent's height less padding and
        // margins. 0 and -2 (WRAP_CONTENT) use the measured height, and any other value is used as
        // is.
        if (rawHeight == -1) {
            if (!(fab.getParent() instanceof View)) {
                return view.getMeasuredHeight();
            }
            View parent = (View) fab.getParent();
            ViewGroup.LayoutParams params = parent.getLayoutParams();
            if (params != null && params.height == -2) {
                return view.getMeasuredHeight();
            }
            int padding = parent.getPaddingTop() + parent.getPaddingBottom();
            int margin = 0;
            if (fab.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) fab.getLayoutParams();
                if (mlp != null) {
                    margin = mlp.topMargin + mlp.bottomMargin;
                }
            }
            return parent.getHeight() - margin - padding;
        }
        rawHeight = fab.originalHeight;
        if (rawHeight == 0) {
            return view.getMeasuredHeight();
        }
        rawHeight = fab.originalHeight;
        if (rawHeight == -2) {
            return view.getMeasuredHeight();
        }
        rawHeight = fab.originalHeight;
        return rawHeight;
    }
    public TaskDispatcherLibraryCases(FragmentManager fragmentManager) {
        this.kind = 27;
        // Copy-on-write means iterating during dispatch sees a snapshot, so changes made by a
        // callback do not affect the loop in progress.
        this.primary = new CopyOnWriteArrayList<>();
        this.secondary = fragmentManager;
    }
    public TaskDispatcherLibraryCases(CardHelper cardHelper) {
        this.kind = 1;
        this.secondary = cardHelper;
    }
}
