/*
 * Runs one action picked by an integer mode, using up to three untyped slots that the constructors
 * fill in different orders. run() switches on mode to load a raw text resource into a TextView,
 * refresh song info and a hit counter, place a badge, swap two controller buttons, ask the media
 * scanner to scan a file, or bring a lifecycle callback up to a registry's current state.
 * locateItem exists for the button swap in mode 5. Apart from those slots and the mode, the
 * runnable keeps no state of its own.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;


import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.material.badge.BadgeDrawable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.ui.AboutOpenSourceLiscenseActivity;
import jp.ne.telriro.ccice.evdafen.ui.EditablePlayerControlFragment;


/**
 * Runs one of several unrelated tasks, chosen by mode. Every case casts target, arg and extra to
 * the types it expects, so the constructor used must fill the slots that mode reads. Mode 6 (the
 * other version's export list) and the library modes are in DispatchRunnable3LibraryCases.
 */
public final class DispatchRunnable3 implements Runnable {
    /**
     * Final and picks the switch case; a value with no case makes run return without doing
     * anything.
     */
    public final int mode;

    public Object target;
    public Object arg;
    public Object extra;

    /**
     * target, arg and extra stay null here and must be assigned directly before a mode that reads
     * them runs.
     */
    public DispatchRunnable3(int mode) {
        this.mode = mode;
    }

    public DispatchRunnable3(int mode, Object target, Object arg, Object extra) {
        this.mode = mode;
        this.target = target;
        this.arg = arg;
        this.extra = extra;
    }

    // The boolean only tells this argument order apart from the other constructor.
    public DispatchRunnable3(Object arg, Object extra, Object target, int mode, boolean unusedFlag) {
        this.mode = mode;
        this.arg = arg;
        this.extra = extra;
        this.target = target;
    }

    /**
     * Fixes mode 3 and puts the view in extra and the frame layout in arg, the order case 3 reads
     * them back in.
     */
    public DispatchRunnable3(BadgeDrawable badgeDrawable, View view, FrameLayout frameLayout) {
        this.mode = 3;
        this.target = badgeDrawable;
        this.extra = view;
        this.arg = frameLayout;
    }

    /**
     * Looks in buttons (the grid) first, then paletteButtons. An item in both is found in the
     * grid list; an item in neither gives index -1 with the palette list.
     */
    public Pair locateItem(ControllerButton item) {
        EditablePlayerControlFragment target = (EditablePlayerControlFragment) this.target;
        // indexOf compares with equals, so the first equal button in a list is the one found.
        int i = target.buttons.indexOf(item);
        ArrayList l = target.buttons;
        if (i < 0) {
            i = target.paletteButtons.indexOf(item);
            l = target.paletteButtons;
        }
        // The index goes in as a boxed Integer, which case 5 unboxes with an int cast.
        return new Pair(i, l);
    }

    /**
     * Modes 1, 2, 3, 5, 6, 8 and 16 run here; any other mode does nothing (the library modes are in
     * DispatchRunnable3LibraryCases, out of the build).
     */
    @Override
    public final void run() {
        switch (mode) {
            case 1: {
                Context context = (AboutOpenSourceLiscenseActivity) arg;
                Resources resources = context.getResources();
                StringBuilder sb = new StringBuilder();
                BufferedReader bufferedReader = null;
                try {
                    try {
                        // Each line read gets a newline appended, so the built text ends with a
                        // newline even if the resource does not.
                        bufferedReader = new BufferedReader(new InputStreamReader(resources.openRawResource(R.raw.sf_opensourcelicenses)));
                        while (true) {
                            String lineText = bufferedReader.readLine();
                            if (lineText == null) {
                                break;
                            }
                            sb.append(lineText + "\n");
                        }
                    } finally {
                        // Closing in finally means an IOException from close is also caught below
                        // and reported the same way.
                        if (bufferedReader != null) {
                            bufferedReader.close();
                        }
                    }
                } catch (IOException ignore) {
                    // After a failure the code still goes on to post whatever text was read so
                    // far, possibly empty, to the TextView on the UI thread.
                    Toast.makeText(context, "読み込み失敗", Toast.LENGTH_SHORT).show();
                }
                ((AboutOpenSourceLiscenseActivity) target).runOnUiThread(() -> ((TextView) ((AboutOpenSourceLiscenseActivity) target).findViewById(R.id.textview)).setText(sb.toString()));
                return;
            }
            case 2: {
                // target is a DispatchTask, and the activity is that task's own target.
                EvdafenPlayerMainActivity activity = (EvdafenPlayerMainActivity) ((DispatchTask) target).target;
                TrackList trackList = (TrackList) arg;
                int trackListIndex = ((ListPosition) extra).index;
                // Song info is refreshed only when the list has a path at that index; the counter
                // below is updated either way.
                if (trackList.getPath(trackListIndex) != null) {
                    activity.updateSongInfo();
                }
                TextView hitCount = (TextView) activity.findViewById(R.id.hitCount);
                if (hitCount != null) {
                    // The counter is one-based: index 0 in a list of 12 shows "1/12".
                    hitCount.setText(String.format("%d/%d", Integer.valueOf(trackListIndex + 1), Integer.valueOf(trackList.getCount())));
                    return;
                }
                return;
            }
            case 3:
                ((BadgeDrawable) this.target).updateBadgeCoordinates((View) this.extra, (FrameLayout) this.arg);
                return;
            case 5: {
                ControllerButton item0 = (ControllerButton) arg;
                Pair pos0 = locateItem(item0);
                ControllerButton item1 = (ControllerButton) extra;
                // Each slot is replaced by remove then add at the same index, so the sizes never
                // change and the indexes found earlier stay valid. Example with both in one list
                // [A, B], A at 0 and B at 1: after the first pair the list is [B, B], after the
                // second it is [B, A].
                Pair pos1 = locateItem(item1);

                ((ArrayList) pos0.second).remove((int) pos0.first);
                ((ArrayList) pos0.second).add((int) pos0.first, item1);
                ((ArrayList) pos1.second).remove((int) pos1.first);
                ((ArrayList) pos1.second).add((int) pos1.first, item0);
                // The new order is saved first and the grids are redrawn after, both from the
                // fragment in target.
                EditablePlayerControlFragment main = (EditablePlayerControlFragment) this.target;
                EditablePlayerControlFragment.saveButtons(main);
                main.refreshGrids();
                return;
            }
            case 8:
                // extra holds the one file path to scan, and the completion listener is given this
                // runnable.
                MediaScannerConnection.scanFile(((Context) arg).getApplicationContext(), new String[]{(String) extra}, null, new ScanCompletionListener(this));
                return;
            case 16: {
                LifecycleCallback lifecycleCallback = (LifecycleCallback) arg;
                LifecycleCallbackRegistry registry = (LifecycleCallbackRegistry) target;
                // Lifecycle calls are replayed in order up to the registry's level. At state 3,
                // for example, onCreate, onStart and onResume run; at 5 onStop and onDestroy
                // follow as well.
                if (registry.state > 0) {
                    // The saved bundle is looked up by the key in extra, and onCreate gets null
                    // when the registry holds no saved state.
                    Bundle bundle = registry.savedState != null ? registry.savedState.getBundle((String) extra) : null;
                    lifecycleCallback.onCreate(bundle);
                }
                if (registry.state >= 2) {
                    lifecycleCallback.onStart();
                }
                if (registry.state >= 3) {
                    lifecycleCallback.onResume();
                }
                if (registry.state >= 4) {
                    lifecycleCallback.onStop();
                }
                if (registry.state >= 5) {
                    lifecycleCallback.onDestroy();
                }
                return;
            }
            // Modes 0, 4, 7, 9 to 15, 17 to 24 and any other value are in DispatchRunnable3LibraryCases.
            default:
                return;
        }
    }
}
