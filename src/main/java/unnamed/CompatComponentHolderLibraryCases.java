package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.webkit.WebViewStartUpResult;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.chromium.support_lib_boundary.WebViewStartUpResultBoundaryInterface;

/**
 * Members of the merged CompatComponentHolder that cannot compile against the libraries' public API
 * or the stand-ins, with the interfaces it implemented for them (OnCancelListener, ActionModeCallback,
 * WebViewStartUpResult, SuspendAction, StopCallback): emoji2's metadata-list reader (the Typeface
 * constructor; MetadataList internals), WorkManager's constraint trackers (getInstance), appcompat's
 * action-mode callback wrapper (findWrapper, onMenuItemClicked, onCreateMenu; restricted internals),
 * the ads SDK's counter release (invoke), webkit 1.13's start-up result (not in the served webkit),
 * the fragment library's animation cancel (onCancel; package-private) and a location-updates stop
 * (stop). They stay here, out of the build; the library's own code does that work. The program uses
 * only the four slots and the slot constructor; the soup keeps those and showFirstRunDialog.
 */
final class CompatComponentHolderLibraryCases {
    public Object metadataList;
    public Object textOrLocations;
    public Object callbackOrContext;
    public Object typefaceOrFlag;

    public static CompatComponentHolder sInstance;

    /**
     * Reads a metadata list laid out as offset tables. It fills a char array with one code point
     * per entry and inserts every entry into a root TrieNode.
     */
    public CompatComponentHolder(Typeface typeface, MetadataList mNativeBuffer) {
        super();
        this.typefaceOrFlag = typeface;
        this.callbackOrContext = mNativeBuffer;
        this.metadataList = new TrieNode(1024);

        int nameOffset;
        // A zero field offset means the field is absent and its length counts as 0. Otherwise the
        // relative int stored at the field leads to the vector, and the vector's first int is its
        // length.
        nameOffset = mNativeBuffer.offset(6);
        int nameLength;
        if (nameOffset != 0) {
            int offset = nameOffset + mNativeBuffer.bbPos;
            offset += ((ByteBuffer) mNativeBuffer.bb).getInt(offset);
            nameLength = ((ByteBuffer) mNativeBuffer.bb).getInt(offset);
        } else {
            nameLength = 0;
        }
        // Two chars per entry let supplementary code points fit as surrogate pairs. For example, 3
        // entries give 6 chars.
        this.textOrLocations = new char[nameLength * 2];
        int emojiCodePointsOffset;
        // This reads the same field as nameOffset, so emojiCount always equals nameLength and the
        // loop stays inside the char array.
        emojiCodePointsOffset = mNativeBuffer.offset(6);
        int emojiCount;
        if (emojiCodePointsOffset != 0) {
            int startEmojiCode = emojiCodePointsOffset + mNativeBuffer.bbPos;
            startEmojiCode += ((ByteBuffer) mNativeBuffer.bb).getInt(startEmojiCode);
            emojiCount = ((ByteBuffer) mNativeBuffer.bb).getInt(startEmojiCode);
        } else {
            emojiCount = 0;
        }

        for (int i = 0; i < emojiCount; i++) {
            FilterContext emojiMetadata = new FilterContext(this, i);

            MetadataItem emojiIdOffset = emojiMetadata.getMetadataItem();
            int temp2 = emojiIdOffset.offset(4);
            int id = temp2 != 0 ? ((ByteBuffer) emojiIdOffset.bb).getInt(temp2 + emojiIdOffset.bbPos) : 0;
            // Entry i is written at index i * 2. A code point that fits in one char leaves the
            // second slot as '\0'.
            Character.toChars(id, (char[]) this.textOrLocations, i * 2);

            MetadataItem emojiMetadataLengthOffset = emojiMetadata.getMetadataItem();
            int emojiMetadataLengthOffset2 = emojiMetadataLengthOffset.offset(16);
            int emojiMetadataLength;
            if (emojiMetadataLengthOffset2 != 0) {
                int startEmojiMetadata = emojiMetadataLengthOffset2 + emojiMetadataLengthOffset.bbPos;
                startEmojiMetadata += ((ByteBuffer) emojiMetadataLengthOffset.bb).getInt(startEmojiMetadata);
                emojiMetadataLength = ((ByteBuffer) emojiMetadataLengthOffset.bb).getInt(startEmojiMetadata);
            } else {
                emojiMetadataLength = 0;
            }

            // An entry with an empty code point list throws here and is never inserted.
            Checks.checkArgument(emojiMetadataLength > 0, "invalid metadata codepoint length");
            TrieNode node = (TrieNode) this.metadataList;

            MetadataItem emojiDataOffset = emojiMetadata.getMetadataItem();
            // This reads the same field and length that the check above validated, so
            // emojiDataLength - 1 is never negative.
            int emojiDataOffset2 = emojiDataOffset.offset(16);
            int emojiDataLength;
            if (emojiDataOffset2 != 0) {
                int startEmojiData = emojiDataOffset2 + emojiDataOffset.bbPos;
                startEmojiData += ((ByteBuffer) emojiDataOffset.bb).getInt(startEmojiData);
                emojiDataLength = ((ByteBuffer) emojiDataOffset.bb).getInt(startEmojiData);
            } else {
                emojiDataLength = 0;
            }

            node.insert(emojiMetadata, 0, emojiDataLength - 1);
        }
    }

    /**
     * Creates one process-wide instance under the class lock. Later calls return it and ignore
     * their own context and configuration. The trackers are built on the application context.
     */
    public static CompatComponentHolder getInstance(Context context, ConfigSource configuration) {
        synchronized (CompatComponentHolder.class) {
            if (sInstance == null) {
                CompatComponentHolder componentHolder = new CompatComponentHolder();
                Context appContext = context.getApplicationContext();
                componentHolder.callbackOrContext = new BatteryChargingTracker(appContext, configuration);
                componentHolder.textOrLocations = new BatteryNotLowTracker(appContext, configuration);
                componentHolder.metadataList = new NetworkStateTracker(appContext, configuration);
                componentHolder.typefaceOrFlag = new StorageNotLowTracker(appContext, configuration);
                sInstance = componentHolder;
            }
            return sInstance;
        }
    }

    /**
     * Finds the wrapper whose wrapped mode is the same object as actionMode, or creates one and
     * caches it. Null slots are skipped, and the list only ever grows.
     */
    public ActionModeWrapper findWrapper(SupportActionMode actionMode) {
        ArrayList cache = (ArrayList) this.metadataList;

        int i = 0;
        for (int count = cache.size(); i < count; i += 1) {
            ActionModeWrapper customCallback = (ActionModeWrapper) cache.get(i);
            if (customCallback != null && customCallback.wrappedMode == actionMode) {
                return customCallback;
            }
        }

        ActionModeWrapper customCallback = new ActionModeWrapper((Context) this.textOrLocations, actionMode);
        cache.add(customCallback);
        return customCallback;
    }

    @Override
    public Object invoke(Continuation continuation) {
        ads_mobile_sdk.qw2 format = (ads_mobile_sdk.qw2) textOrLocations;
        ads_mobile_sdk.xj keeper = (ads_mobile_sdk.xj) callbackOrContext;
        AtomicBoolean active = (AtomicBoolean) metadataList;

        // getAndSet(false) makes each decrement happen at most once, even if invoke runs more than
        // once or concurrently.
        if (active.getAndSet(false)) {
            // getClass() throws NullPointerException right away if keeper or format is null.
            keeper.getClass();
            format.getClass();
            AtomicInteger counter = (AtomicInteger) keeper.d.get(format);
            if (counter != null) {
                counter.decrementAndGet();
            }
        }

        AtomicBoolean active2 = (AtomicBoolean) typefaceOrFlag;
        if (active2.getAndSet(false)) {
            keeper.getClass();
            format.getClass();
            AtomicInteger counter2 = (AtomicInteger) keeper.e.get(format);
            if (counter2 != null) {
                counter2.decrementAndGet();
            }
        }

        return Unit.INSTANCE;
    }

    public boolean onMenuItemClicked(SupportActionMode actionMode, MenuItem item) {
        return ((ActionMode.Callback) callbackOrContext).onActionItemClicked(findWrapper(actionMode),
                new MenuItemWrapper((Context) textOrLocations, (SupportMenuItem) item));
    }

    public boolean onCreateMenu(SupportActionMode actionMode, Menu menu) {
        ActionMode.Callback customCallback = (ActionMode.Callback) callbackOrContext;
        ActionModeWrapper mode = findWrapper(actionMode);
        ArrayMap cache = (ArrayMap) typefaceOrFlag;

        // Caches one wrapper per menu, so repeated calls pass the callback the same wrapper
        // object.
        Menu menuWrapper = (Menu) cache.getOrDefault(menu, null);
        if (menuWrapper == null) {
            menuWrapper = new MenuWrapper((Context) textOrLocations, (MenuBuilder) menu);
            cache.put(menu, menuWrapper);
        }

        return customCallback.onCreateActionMode(mode, menuWrapper);
    }

    @Override
    public Long getMaxTimePerTaskInUiThreadMillis() {
        return ((WebViewStartUpResultBoundaryInterface) typefaceOrFlag).getMaxTimePerTaskInUiThreadMillis();
    }

    @Override
    public List getNonUiThreadBlockingStartUpLocations() {
        return (List) textOrLocations;
    }

    @Override
    public Long getTotalTimeInUiThreadMillis() {
        return ((WebViewStartUpResultBoundaryInterface) typefaceOrFlag).getTotalTimeInUiThreadMillis();
    }

    @Override
    public List getUiThreadBlockingStartUpLocations() {
        return (ArrayList) callbackOrContext;
    }

    @Override
    public void onCancel() {
        // Clears the animation and ends the pending transition so the parent releases the view,
        // then notifies the effect.
        View view = (View) callbackOrContext;
        view.clearAnimation();

        ((ViewGroup) textOrLocations).endViewTransition(view);
        androidx.fragment.app.e effectInfo = (androidx.fragment.app.e) metadataList;
        effectInfo.a();

        if (FragmentManager.isLoggingEnabled(2)) {
            androidx.fragment.app.v operation = (androidx.fragment.app.v) typefaceOrFlag;
            Objects.toString(operation);
        }
    }

    @Override
    public void stop() {
        FusedLocationProviderClient fusedLocationProviderClient = (FusedLocationProviderClient) callbackOrContext;
        LocationUpdateState state = (LocationUpdateState) textOrLocations;
        LocationCallback locationCallback = (LocationCallback) metadataList;
        StopCallback listener = (StopCallback) typefaceOrFlag;

        // Requesting is marked false before updates are removed. The listener is optional and is
        // called last.
        state.requesting = false;
        fusedLocationProviderClient.removeLocationUpdates(locationCallback);
        if (listener != null) {
            listener.stop();
        }
    }
}
