/*
 * Runs one of several small UI and playback tasks chosen by kind, casting target to the type that
 * kind expects. The album list spans two kinds: kind 2 loads the albums into the shared library
 * list, the fragment and its adapter, then posts kind 1 wrapping itself to the UI thread. Kind 1
 * unwraps that runnable to restore the selection and scroll. Other kinds show toasts, sync
 * fragments with player state, apply the crossfade preference, or broadcast a widget update once a
 * counter runs out.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.Toast;
import android.widget.ToggleButton;


import com.androidasilearnit.custombuttonexample.FourToggleButton;
import com.androidasilearnit.custombuttonexample.TriToggleButton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Objects;

import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.EvdafenTimeViewFragment;
import jp.ne.telriro.ccice.evdafen.audioservice.AudioPlaybackService;
import jp.ne.telriro.ccice.evdafen.filer.AlbumAdapter;
import jp.ne.telriro.ccice.evdafen.filer.AlbumInfo;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.ui.ButtonTapAnimationEndListener;
import jp.ne.telriro.ccice.evdafen.ui.EditablePlayerControlFragment;
import jp.ne.telriro.ccice.evdafen.ui.EffectorParameterListDialogActivity;

/**
 * One Runnable for many unrelated tasks. kind selects the branch and the type target is cast to,
 * so a mismatched pair fails with ClassCastException. The library kinds (0, 11, 14 to 16, 18, 19,
 * 27, 28 and unlisted) and another version's kinds (4, 5, 17, 20, 22, 25) are in
 * ClassRunnableLibraryCases, out of the build; here they do nothing.
 */
public final class ClassRunnable implements Runnable {
    public final int kind;
    /**
     * For kinds 1, 3, 8, 23 and 24 this is a wrapper whose own target field holds the fragment or
     * activity; kind 7 reads the wrapper's secondary field instead.
     */
    public final Object target;

    /**
     * Always builds kind 22; the view argument is not stored.
     */
    public ClassRunnable(ButtonClickListener buttonClickListener, View view) {
        this.kind = 22;
        this.target = buttonClickListener;
    }

    public ClassRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        final int kind = this.kind;
        String s = null;
        int index = 0;
        switch (kind) {
            // Target is the kind 2 runnable that posted this one, so the fragment is reached
            // through two target fields.
            case (1): {
                final AlbumListFragment fragment = (AlbumListFragment)((ClassRunnable)this.target).target;
                fragment.adapter.notifyDataSetChanged();
                final String albumName = fragment.albumName;
                final AlbumAdapter adapter = fragment.adapter;
                // The fragment's remembered album is copied to the adapter so its row can be
                // marked; with no album the adapter's name is cleared and its id set to -1.
                if (albumName != null) {
                    final long albumId = fragment.albumId;
                    adapter.selectedAlbumName = albumName;
                    adapter.selectedAlbumId = albumId;
                }
                else {
                    adapter.selectedAlbumName = null;
                    adapter.selectedAlbumId = -1L;
                }
                if (albumName != null) {
                    int position;
                    // Finds the first album with the same id, or with the same name when
                    // AppContext.useAlbumNameMatch() allows it; with no match the loop ends at
                    // size and the scroll is skipped.
                    for (position = 0; position < fragment.albums.size(); position++) {
                        final AlbumInfo info = (AlbumInfo)fragment.albums.get(position);
                        if (info.albumId == fragment.albumId || AppContext.useAlbumNameMatch() && info.albumName.equals(fragment.albumName)) {
                            break;
                        }
                    }
                    if (position < fragment.albums.size()) {
                        // Keeps the match three rows below the top when possible: a match at 5
                        // selects row 2, and a match at 1 clamps to row 0.
                        fragment.listView.setSelection(Math.max(0, position - 3));
                    }
                }
                else {
                    fragment.listView.setSelection(0);
                }
                fragment.listView.requestFocus();
                break;
            }
            case (2): {
                final AlbumListFragment fragment = (AlbumListFragment)this.target;
                // The same list object is then held by AudioLibrary.sharedList, the fragment and
                // the adapter, so later changes to it show in all three.
                final ArrayList albums = AudioLibrary.getInstance(fragment.getActivity()).getAlbumsByArtist(null);
                AudioLibrary.sharedList = albums;
                fragment.albums = albums;
                fragment.adapter.items = albums;
                // Selection and scrolling happen on the UI thread through kind 1, which receives
                // this runnable and unwraps its target.
                fragment.getActivity().runOnUiThread((Runnable)new ClassRunnable(1, this));
                break;
            }
            case (3): {
                final ArtistSongListFragment fragment = (ArtistSongListFragment)((DelayedAction)this.target).target;
                fragment.adapter.notifyDataSetChanged();
                new Handler();
                // The artist name is refreshed from the fragment's arguments when present;
                // otherwise the previously stored name is kept.
                final BaseBundle arguments = fragment.getArguments();
                if (arguments != null) {
                    fragment.name = arguments.getString("artist");
                }
                int position = 0;
                if (fragment.name != null) {
                    // Searches for the first item whose name equals the artist; with no match
                    // position stays 0, so the list scrolls to the top and, when a name is set,
                    // row 0 is marked selected.
                    for (int i = 0; i < fragment.songs.size(); i++) {
                        if (fragment.name.equals(((ArtistItem)fragment.songs.get(i)).name)) {
                            position = i;
                            break;
                        }
                    }
                }
                // Leaves up to three rows above the match: position 7 gives selection 4, position
                // 2 gives 0.
                final int selection = Math.max(position - 3, 0);
                if (fragment.name != null) {
                    fragment.adapter.selectedId = position;
                }
                fragment.listView.setSelection(selection);
                fragment.listView.requestFocus();
                break;
            }
            case (4):
            case (5):
                // Another version's case: moved to ClassRunnableLibraryCases.
                break;
            case (6):
                // Formats the target string into a resource text and shows it as a long toast
                // (duration 1).
                final String string = AppContext.context.getString(2131887161, new Object[] { (String)this.target });
                Toast.makeText(AppContext.context, (CharSequence)string, 1).show();
                break;
            // Shows a short toast of a resource text followed by the path of the task held in the
            // dispatcher's secondary field, in parentheses.
            case (7):
                Toast.makeText(PlaybackController.appContext,
                        PlaybackController.appContext.getString(2131886362) + "( " + ((PlayerPrepareTask)((TaskDispatcher)this.target).secondary).path
                        + ")", 0).show();
                break;
            case (8): {
                final EvdafenPlayerMainActivity activity = (EvdafenPlayerMainActivity)((DispatchObserver)this.target).target;
                final EvdafenPlayerMainActivity instance = EvdafenPlayerMainActivity.instance;
                activity.refreshTimeView();
                break;
            }
            case (9): {
                final LinkedList prepareLog = PlaybackController.prepareLog;
                final PlaybackController controller = PlaybackController.getInstance(AppContext.context);
                // The crossfade length is stored as text with default "5000"; it is parsed as a
                // double and truncated, so "2500.9" becomes 2500, and non-numeric text throws
                // NumberFormatException before applyCrossfade runs.
                controller.xfadeDurationMs = (int)Double.parseDouble(Prefs.getString2(AppContext.context.getString(2131886919), "5000"));
                controller.applyCrossfade();
                break;
            }
            case (10): {
                // Sets the repeat, loop, stop and shuffle controls in the fragment's root view
                // from the player's current modes.
                final EvdafenTimeViewFragment fragment = (EvdafenTimeViewFragment)this.target;
                ((TriToggleButton)fragment.rootView.findViewById(2131297145)).setState(fragment.player.repeatMode);
                ((TriToggleButton)fragment.rootView.findViewById(2131297146)).setState(fragment.player.loopMode.getValue());
                ((FourToggleButton)fragment.rootView.findViewById(2131297147)).setState(fragment.player.stopMode.getValue());
                ((ToggleButton)fragment.rootView.findViewById(2131297148)).setChecked(fragment.player.shuffleEnabled);
                break;
            }
            case (12): {
                // Each run counts pendingCount down; only a run that takes it to zero or below
                // sends the update, so with a count of 3 the first two runs return early.
                final ClassToken token = (ClassToken)this.target;
                final int remaining = --token.pendingCount;
                final Class widgetClass = token.widgetClass;
                if (remaining > 0) {
                    Objects.toString(widgetClass);
                    break;
                }
                Objects.toString(widgetClass);
                // Sends the standard app widget update action to the widget class with all of its
                // current widget ids, delivered only within the named package.
                final Intent intent = new Intent(AppContext.context, widgetClass);
                intent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
                intent.putExtra("appWidgetIds", AppWidgetManager.getInstance(AppContext.context).getAppWidgetIds(new ComponentName(AppContext.context, widgetClass)));
                intent.setPackage("jp.ne.telriro.ccice.evdafen");
                AppContext.context.sendBroadcast(intent);
                break;
            }
            // Starts the tap animator of the view held by the animation-end listener.
            case (13):
                ((ButtonTapAnimationEndListener)this.target).view.tapAnimator.start();
                break;
            case (17):
            case (20):
                // Another version's case: moved to ClassRunnableLibraryCases.
                break;
            case (21):
                // Another version's case (built only by ActionClickListener): moved to ClassRunnableLibraryCases.
                break;
            case (22):
            case (25):
                // Another version's case: moved to ClassRunnableLibraryCases.
                break;
            case (23):
                ((EffectorFragment)((DispatchTask)this.target).target).refreshUi();
                break;
            case (24): {
                final EqualizerFragment fragment = (EqualizerFragment)((DispatchTask)this.target).target;
                final CheckBox checkBox = (CheckBox)fragment.rootView.findViewById(2131296457);
                // The listener is detached while the box is set to the player's equalizer state,
                // so the programmatic change does not fire enabledChangeListener, then reattached.
                checkBox.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)null);
                checkBox.setChecked(fragment.player.isEqualizerOn());
                checkBox.setOnCheckedChangeListener(fragment.enabledChangeListener);
                fragment.applyEnabledState(fragment.player.isEqualizerOn());
                break;
            }
        }
    }
}
