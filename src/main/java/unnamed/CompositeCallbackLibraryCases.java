package unnamed;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.media.browse.MediaBrowser;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.os.RemoteException;
import android.service.media.MediaBrowserService;
import android.support.v4.media.MediaMetadataCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageButton;

import androidx.activity.result.ActivityResultCallback;
import androidx.preference.Preference;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.settings.Settings;
import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;
import com.mobeta.android.dslv.DragSortListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.MultiSeekBar;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.player.PlayerState;
import jp.ne.telriro.ccice.evdafen.ui.AllMarkListActivity;
import jp.ne.telriro.ccice.evdafen.ui.EditablePlayerControlFragment;
import jp.ne.telriro.ccice.evdafen.ui.EffectorParametersListFragment;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.DummyControlButton;
import jp.ne.telriro.ccice.evdafen.ui.preference.OtherPreferencesFragment;

/**
 * Library cases of the merged CompositeCallback that cannot compile against the libraries' public
 * API or the stand-ins: the activity-result registry lookup, Firebase's JSON data encoder and
 * Crashlytics' start-up report continuation (SDKs no registry serves, internal classes), the
 * drag-sort list's scroll speed (a private field), the state flow's CAS updates (coroutines
 * internals), MediaMetadataCompat's key-type table (package-private) and another version's insets
 * listener and control-button editor (onApplyWindowInsets, bindControlButton: BaseFragment,
 * WindowInsetsWrapper and the editor's members are not the program's). They stay here, out of
 * the build; the README lists this file. Nothing in the program builds a CompositeCallback for
 * these roles.
 */
final class CompositeCallbackLibraryCases {
    public WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper insetsWrapper) {
        Insets2 insets = insetsWrapper.impl.getInsets(135);
        // Only the bottom inset is kept; the wrapper is returned unchanged.
        BaseFragment baseFragment = (BaseFragment) this.target;
        baseFragment.insetBottom = insets.bottom;
        baseFragment.applyInsets();
        return insetsWrapper;
    }

    /**
     * A DummyControlButton leaves the editor exactly as it was.
     */
    public void bindControlButton(ControllerButton controllerButton) {
        EditablePlayerControlFragment editablePlayerControlFragment = (EditablePlayerControlFragment) this.target;
        if (!(controllerButton instanceof DummyControlButton)) {
            editablePlayerControlFragment.previewContainer.removeAllViews();
            View buttonView = editablePlayerControlFragment.createButtonView(controllerButton, AppContext.getContext());
            ImageButton imageButton = (ImageButton) buttonView.findViewById(R.id.playerControlFragment_Back);
            if (imageButton != null) {
                ((ViewGroup.MarginLayoutParams) imageButton.getLayoutParams()).leftMargin = 0;
                ((ViewGroup.MarginLayoutParams) imageButton.getLayoutParams()).rightMargin = 0;
            }
            editablePlayerControlFragment.previewContainer.addView(buttonView);
            editablePlayerControlFragment.labelText.setText(controllerButton.getLabel());
            String subtitle = controllerButton.getSubtitle();
            // While locked, the seek-to-next button hides its options (INVISIBLE keeps their
            // space) and shows a fixed subtitle.
            if (controllerButton.isSeekToNext() && !AdsGate.isPremium()) {
                editablePlayerControlFragment.optionView.setVisibility(4);
                editablePlayerControlFragment.subtitleText.setText(R.string.editableController_subtitle_for_marknext_seek_non_unlocked);
            } else {
                editablePlayerControlFragment.optionView.setVisibility(0);
                if (subtitle == null || subtitle.length() == 0) {
                    // A missing or empty subtitle is shown as "-".
                    editablePlayerControlFragment.subtitleText.setText("-");
                } else {
                    editablePlayerControlFragment.subtitleText.setText(subtitle);
                }
            }
            editablePlayerControlFragment.emptyView.setVisibility(8);
            editablePlayerControlFragment.labelText.setVisibility(0);
            editablePlayerControlFragment.detailView.setVisibility(0);
            editablePlayerControlFragment.subtitleText.setVisibility(0);
            if (controllerButton.isToPitch()) {
                editablePlayerControlFragment.pitchOptionView.setVisibility(0);
            } else {
                editablePlayerControlFragment.pitchOptionView.setVisibility(8);
            }
            editablePlayerControlFragment.selectorView.setVisibility(0);
            editablePlayerControlFragment.hintView.setVisibility(8);
            editablePlayerControlFragment.currentButton = controllerButton;
            MenuController typeButton = editablePlayerControlFragment.findTypeButton(controllerButton.buttonType);
            GridLayout[] gridLayoutArr = {editablePlayerControlFragment.primaryGrid, editablePlayerControlFragment.secondaryGrid};
            // Every child of both grids is cleared first, so only the matching type button stays
            // selected.
            for (int i = 0; i < 2; i++) {
                ViewGroup viewGroup = gridLayoutArr[i];
                for (int i2 = 0; i2 < viewGroup.getChildCount(); i2++) {
                    viewGroup.getChildAt(i2).setSelected(false);
                }
            }
            // findTypeButton is expected to return a button here; null would throw.
            typeButton.setSelected(true);
            editablePlayerControlFragment.selectedTypeButton = typeButton;
            // The primary-only options are visible only when the selected type sits in the primary
            // grid.
            if (typeButton.getParent() == editablePlayerControlFragment.primaryGrid) {
                editablePlayerControlFragment.primaryOnlyView.setVisibility(0);
            } else {
                editablePlayerControlFragment.primaryOnlyView.setVisibility(8);
            }
        }
    }

    public Object primary;
    public Object secondary;
    public Object payload;
    public int kind;

    @Override
    public Object apply() {
        return (androidx.activity.result.a) this.target;
    }
    @Override
    public void encode(Object obj, Writer writer) throws IOException {
        JsonDataEncoderBuilder jsonDataEncoderBuilder = (JsonDataEncoderBuilder) this.target;
        // A new context is built on each call from the builder's encoders and its null-value
        // setting.
        JsonWriterContext context = new JsonWriterContext(writer, jsonDataEncoderBuilder.objectEncoders, jsonDataEncoderBuilder.valueEncoders, jsonDataEncoderBuilder.fallbackEncoder, jsonDataEncoderBuilder.ignoreNullValues);
        context.add(obj, false);
        // finish must run before flush so the closing output reaches the writer before this
        // returns.
        context.finish();
        context.writer.flush();
    }
    @Override
    public float scaleSpeed(float f) {
        return f * ((DragSortListView) this.target).H;
    }
    /**
     * Reads the flow value with a volatile read. The NULL surrogate stands for a stored null and
     * is returned as null.
     */
    public Marker currentState() {
        kotlinx.coroutines.flow.p pVar = (kotlinx.coroutines.flow.p) this.target;
        SymbolToken nullSymbol = FlowNullSurrogate.NULL;
        Object obj = UnsafeHolder.UNSAFE.getObjectVolatile(pVar, kotlinx.coroutines.flow.p.f);
        return (Marker) (obj == nullSymbol ? null : obj);
    }
    public void stopPlayback() {
        ((ControllerHolder) this.target).controller.stop();
    }
    public void putBitmap(String str, Bitmap bitmap) {
        ArrayMap arrayMap = MediaMetadataCompat.c;
        // The key is accepted if the metadata key table does not know it or records type code 2
        // for it. Otherwise an IllegalArgumentException is thrown and nothing is stored.
        if (!arrayMap.containsKey(str) || ((Integer) arrayMap.getOrDefault(str, null)).intValue() == 2) {
            ((Bundle) this.target).putParcelable(str, bitmap);
            return;
        }
        ProtoRegistryFunctions.throwIllegalArgument(StringUtils.concat("The ", str, " key cannot be used to put a Bitmap"));
    }
    public void putLong(long j, String str) {
        ArrayMap arrayMap = MediaMetadataCompat.c;
        // Same rule as putBitmap, with type code 0.
        if (!arrayMap.containsKey(str) || ((Integer) arrayMap.getOrDefault(str, null)).intValue() == 0) {
            ((Bundle) this.target).putLong(str, j);
            return;
        }
        ProtoRegistryFunctions.throwIllegalArgument(StringUtils.concat("The ", str, " key cannot be used to put a long"));
    }
    public void putString(String str, String str2) {
        ArrayMap arrayMap = MediaMetadataCompat.c;
        // Same rule as putBitmap, with type code 1; the value is stored as a CharSequence.
        if (!arrayMap.containsKey(str) || ((Integer) arrayMap.getOrDefault(str, null)).intValue() == 1) {
            ((Bundle) this.target).putCharSequence(str, str2);
            return;
        }
        ProtoRegistryFunctions.throwIllegalArgument(StringUtils.concat("The ", str, " key cannot be used to put a String"));
    }
    /**
     * Throws NullPointerException for a null marker before touching the state.
     */
    public void updateState(Marker marker) {
        marker.getClass();
        kotlinx.coroutines.flow.p pVar = (kotlinx.coroutines.flow.p) this.target;
        Object update;
        Object expected;
        // Merge the new marker into the current state until the compare-and-set succeeds
        do {
            update = FlowNullSurrogate.NULL;
            expected = UnsafeHolder.UNSAFE.getObjectVolatile(pVar, kotlinx.coroutines.flow.p.f);
            // A stored NULL surrogate is treated as null here and written back as NULL below.
            if (expected == update) {
                expected = null;
            }
            Marker current = (Marker) expected;
            // A transient or INITIAL state is always replaced. A RankedMarker is replaced only by
            // a strictly higher priority, e.g. 2 by 5 but not 2 by 2. A FinalMarker is kept.
            if (!(current instanceof TransientMarker) && !ColorMath.areEqual(current, MarkerDefaults.INITIAL)) {
                if (!(current instanceof RankedMarker)) {
                    if (!(current instanceof FinalMarker)) {
                        // Any other marker type is reported and the update is dropped without a
                        // write.
                        ErrorReporter.reportUnexpected();
                        return;
                    }
                } else if (marker.priority > current.priority) {
                    current = marker;
                }
            } else {
                current = marker;
            }
            if (expected == null) {
                expected = update;
            }
            if (current != null) {
                update = current;
            }
        } while (!pVar.i(expected, update));
    }
    @Override
    public Task then(Object obj) {
        Settings settings = (Settings) obj;
        TaskDispatcher taskDispatcher = (TaskDispatcher) this.target;
        // With null settings the cached reports are not sent, and the task still completes with
        // null.
        if (settings == null) {
            Logger.getLogger().w("Received null app settings at app startup. Cannot send cached reports");
            return Tasks.forResult(null);
        }
        com.google.firebase.crashlytics.internal.common.b controller = (com.google.firebase.crashlytics.internal.common.b) taskDispatcher.secondary;
        ReportMarker marker = com.google.firebase.crashlytics.internal.common.b.t;
        controller.h();
        // Reports are sent before the result is set.
        controller.m.sendReports(controller.e.common);
        controller.r.trySetResult(null);
        return Tasks.forResult(null);
    }
    @Override
    public String encode(Object obj) {
        StringWriter stringWriter = new StringWriter();
        try {
            // IOException is ignored, so the result may be partial or empty.
            encode(obj, stringWriter);
        } catch (IOException e) {
        }
        return stringWriter.toString();
    }
}
