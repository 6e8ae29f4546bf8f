/*
 * Toggle button for type 2 marks at the playback position. On release it deletes such a mark if
 * one is there, or otherwise adds one on a background thread. On a long press over such a mark it
 * offers a yes/no dialog that runs checkAll. The constructor registers observers on playingLive,
 * positionLive and rangeLive that switch the icon between plus and minus. Minus is set only when a
 * type 2 mark is at the position or was posted to rangeLive while playback is not active.
 */
package jp.ne.telriro.ccice.evdafen.ui.controller.buttons;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.widget.ImageButton;

import androidx.lifecycle.Observer;

import unnamed.EvdafenActivity;

import jp.ne.telriro.ccice.evdafen.mark.MarkStore;

import java.util.ArrayList;

import unnamed.AppContext;
import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.TutorialFragment;
import jp.ne.telriro.ccice.evdafen.mark.Mark;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

import unnamed.ControllerButton;

public class MarkAddMinusButton extends ControllerButton {
    public final PlaybackController player;
    /**
     * Both icons are loaded once, so updateIcon only swaps references.
     */
    public final Drawable removeIcon;
    public final Drawable addIcon;

    public MarkAddMinusButton(EvdafenActivity host, int theLayoutId,
                              int id) {
        super(host, id);
        icon = host.getDrawable(R.drawable.ic_plus_24);
        description = "MarkAddMinusButton";
        player = PlaybackController.getInstance(AppContext.context);
        removeIcon = host.getResources().getDrawable(R.drawable.ic_remove_24);
        addIcon = host.getResources().getDrawable(R.drawable.ic_plus_24);

        player.playingLive.e(host, new Observer() {
            @Override
            public void onChanged(Object obj) {
                Boolean playing = (Boolean) obj;
                if (playing) {
                    updateIcon(true);
                } else {
                    // On pause the icon turns to minus if a type 2 mark is at the position;
                    // otherwise the icon is left as it was.
                    MarkStore markStore = player.markStore;
                    Mark markHere = markStore != null ? markStore.findMarkAt(player.getCurrentPosition()) : null;
                    if (markHere != null && markHere.type == 2) {
                        updateIcon(false);
                    }
                }
            }
        });

        player.positionLive.e(host, new Observer() {
            @Override
            public void onChanged(Object obj) {
                Integer pos = (Integer) obj;
                updateIconAt(pos);
            }
        });

        player.rangeLive.e(host, new Observer() {
            @Override
            public void onChanged(Object obj) {
                Mark mark = (Mark) obj;
                // Plus when there is no mark, playback is active or the mark is not type 2. For
                // example, BackSeekToTmpMarkButton posting a type 2 mark while paused turns the
                // icon to minus.
                if (mark == null || player.isPlaybackActive() || mark.type != 2) {
                    updateIcon(true);
                } else {
                    updateIcon(false);
                }
            }
        });
    }

    @Override
    public String getLabel() {
        return AppContext.context.getString(R.string.title_add_mark);
    }

    @Override
    public void onRelease() {
        // Returns before vibrating, and without changing any mark, when the player isn't ready.
        if (!player.isReady) return;
        EvdafenPlayerMainActivity.vibrateIfEnabled();
        final int position = player.getCurrentPosition();
        final MarkStore markStore = player.markStore;
        Mark currentMark = markStore.findMarkAt(position);
        // A type 2 mark already here is passed to deleteOnly instead of adding another one.
        if (currentMark != null && currentMark.type == 2) {
            markStore.deleteOnly(currentMark);
        } else {
            // A type 1 mark at the position leads to removePending before the new type 2 mark is
            // added.
            if (currentMark != null && currentMark.type == 1) {
                markStore.removePending();
            }
            // addDefaultMark runs off this thread. markStore was captured before the thread starts, so
            // the mark goes to that store even if player.markStore changes.
            new Thread(
                    new Runnable() {
                        @Override
                        public void run() {
                            markStore.addDefaultMark(position, 2);
                        }
                    }, "AddMarkToThread"
            ).start();
        }
        // The tutorial gets MarkCreated after a delete as well as an add, and before the
        // background add has finished.
        TutorialFragment.TutorialEvent event =
                TutorialFragment.TutorialEvent.MarkCreated;
        TutorialFragment fragment = getTutorialFragment();
        if (fragment != null)  fragment.onTutorialEvent(event);
    }

    @Override
    public boolean onLongPress() {
        EvdafenPlayerMainActivity.vibrateIfEnabled();
        final int position = player.getCurrentPosition();

        final MarkStore markStore = player.markStore;
        // Returns false when there is no store or no type 2 mark at the position, so only the
        // dialog case reports the long press as handled.
        if (markStore == null) return false;
        Mark mark = markStore.findMarkAt(position);

        if (mark != null && mark.type == 2) {
            AlertDialog.Builder builder = new AlertDialog.Builder(host);
            builder.setCancelable(true);
            builder.setTitle(host.getText(R.string.remove_all_marks_between_aboopoints_title));
            builder.setMessage(host.getText(R.string.remove_all_marks_between_aboopoints_message));
            builder.setPositiveButton(host.getText(R.string.yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    markStore.checkAll();
                    // The icon is set to plus directly after checkAll instead of waiting for an
                    // observer.
                    updateIcon(true);
                }
            });
            // No closes the dialog without acting; setCancelable also lets it be dismissed.
            builder.setNegativeButton(host.getText(R.string.no), null);

            AlertDialog dialog = builder.create();
            dialog.show();
            return true;
        } else {
            return false;
        }
    }

    /**
     * The icon field is updated even when view is null, and the controller_button ImageButton is
     * updated only when a view exists.
     */
    public void updateIcon(boolean isPlus) {
        if (isPlus) {
            this.icon = addIcon;
        } else {
            this.icon = removeIcon;
        }
        if (this.view == null) return;

        ImageButton button = this.view.findViewById(R.id.controller_button);
        button.setImageDrawable(this.icon);
    }

    /**
     * Same rule as the rangeLive observer, applied to a position: plus while playback is active or
     * when there is no store, and minus only for a type 2 mark at pos.
     */
    public void updateIconAt(int pos) {
        MarkStore markStore;

        if (player.isPlaybackActive()) {
            updateIcon(true);
            return;
        }

        markStore = player.markStore;
        if (markStore == null) {
            updateIcon(true);
            return;
        }
        Mark currentMark = markStore.findMarkAt(pos);
        if (currentMark != null && currentMark.type == 2) {
            updateIcon(false);
        } else {
            updateIcon(true);
        }
    }
}
