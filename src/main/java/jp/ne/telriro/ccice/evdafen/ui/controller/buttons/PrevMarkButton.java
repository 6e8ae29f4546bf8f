/*
 * Controller button that seeks back to the previous mark on tap and opens the editor for an
 * earlier mark on long press, reporting both to the tutorial fragment when one exists. A tap
 * within 300 ms of the last ready tap counts as a double tap. While the tutorial's related event
 * is EditedMarker, taps are also counted, and after more than three of them the tutorial dialog is
 * shown again.
 */
package jp.ne.telriro.ccice.evdafen.ui.controller.buttons;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import unnamed.EvdafenActivity;

import jp.ne.telriro.ccice.evdafen.mark.MarkStore;

import unnamed.AppContext;
import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.TutorialDialogFragment;
import jp.ne.telriro.ccice.evdafen.TutorialFragment;
import jp.ne.telriro.ccice.evdafen.mark.Mark;
import jp.ne.telriro.ccice.evdafen.mark.MarkEditDialogFragment;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

import unnamed.ControllerButton;

public class PrevMarkButton extends ControllerButton {
    public final PlaybackController player;
    /**
     * Time of the last tap made while the player was ready. It is 0 until then, so the first tap
     * is never a double tap.
     */
    public long lastPrevTapTime = 0l;
    /**
     * This count only ever increases, so once it is above 3, every later qualifying tap shows the
     * dialog again.
     */
    public int editedMarkerCount;
    public PrevMarkButton(EvdafenActivity host, int layoutResId, int buttonId) {
        super(host, buttonId);
        this.icon = host.getDrawable(R.drawable.ic_action_previous_mark);
        this.description = PrevMarkButton.class.getSimpleName();
        player = PlaybackController.getInstance(AppContext.context);
    }
    @Override
    public String getLabel()
    {
        return AppContext.context.getString(R.string.player_control_item_mark_seek_prev_title);
    }
    @Override
    public String getDescription()
    {
        return AppContext.context.getString(R.string.player_control_item_mark_seek_prev_description);
    }
    @Override
    public void onRelease() {
        final TutorialFragment tutorialFragment = getTutorialFragment();
        // Tutorial data is read before this tap's events are sent, so the EditedMarker test below
        // uses the state from before the tap.
        final TutorialFragment.TutorialData data = tutorialFragment == null ? null : tutorialFragment.getTutorialData();
        if(player.isReady) {
            EvdafenPlayerMainActivity.vibrateIfEnabled();

            player.skipToPreviousMark(0);

            // For example, taps at 1000 and 1250 ms differ by 250, which is under 300 and gives
            // DoubleTapPrevMark, while a gap of 400 gives SeekedToPrevMarker.
            if (System.currentTimeMillis() - this.lastPrevTapTime < 300.0) {
                TutorialFragment currentFragment = getTutorialFragment();
                if (currentFragment != null) {
                    currentFragment.onTutorialEvent(TutorialFragment.TutorialEvent.DoubleTapPrevMark);
                }
            } else {
                TutorialFragment currentFragment = getTutorialFragment();
                if (currentFragment != null) {
                    currentFragment.onTutorialEvent(TutorialFragment.TutorialEvent.SeekedToPrevMarker);
                }

            }
            // This is updated after the check, so the comparison always uses the previous tap's
            // time.
            this.lastPrevTapTime = System.currentTimeMillis();

            if (data != null && data.getRelatedEvent() == TutorialFragment.TutorialEvent.EditedMarker) {

                editedMarkerCount++;

                if (editedMarkerCount > 3) { // show tutorial again

                    FragmentManager manager = host.getSupportFragmentManager();

                    FragmentTransaction transaction = manager.beginTransaction();
                    // Any dialog already under this tag is removed in the same transaction, so the
                    // new dialog replaces it.
                    Fragment existingDialog = host.getSupportFragmentManager().findFragmentByTag("TutorialDialogFragment");
                    if (existingDialog != null) {
                        transaction.remove(existingDialog);
                    }
                    transaction.addToBackStack(null);

                    TutorialDialogFragment fragment = new TutorialDialogFragment();

                    Bundle arg = new Bundle();
                    // The dialog receives the tutorial data captured at the start of the tap.
                    arg.putSerializable("tutorialData", data);
                    fragment.setArguments(arg);
                    fragment.show(transaction, "TutorialDialogFragment");

                }
            }
        }
    }
    @Override
    public boolean onLongPress()
    {
        EvdafenPlayerMainActivity.vibrateIfEnabled();
        if(player.isReady) {
            final MarkStore markList = player.markStore;
            // The search bound is the current playback position plus 1.
            Mark m = markList.findPreviousBefore(true, false, true, player.getCurrentPosition() + 1);
            if (m != null) {
                MarkEditDialogFragment.show(host, m, m.absolutePosition);

                // EditedMarker is sent only when a mark was found and its dialog was opened.
                TutorialFragment.TutorialEvent event = TutorialFragment.TutorialEvent.EditedMarker;
                TutorialFragment fragment = getTutorialFragment();
                if (fragment != null) {
                    fragment.onTutorialEvent(event);
                }

            }
            else
            {
                AppContext.showToast(R.string.no_next_mark_message, true);
            }
            return true;
        }
        return false;
    }
}
