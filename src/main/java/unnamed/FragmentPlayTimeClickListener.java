/*
 * On a click, opens the mark edit dialog in current-position mode for the fragment's player,
 * passing the playback position read at the moment of the click.
 */
package unnamed;

import android.view.View;

import jp.ne.telriro.ccice.evdafen.EvdafenTimeViewFragment;
import jp.ne.telriro.ccice.evdafen.mark.MarkEditDialogFragment;

public final class FragmentPlayTimeClickListener implements View.OnClickListener {

    public final EvdafenTimeViewFragment fragment;

    public FragmentPlayTimeClickListener(EvdafenTimeViewFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onClick(View v) {
        EvdafenTimeViewFragment fragment = this.fragment;
        // The position is read from the player when the click happens, not when the listener is
        // built.
        long position = fragment.player.getCurrentPosition();
        // The fragment must be attached, because its activity supplies the support fragment
        // manager that shows the dialog under the tag playtimefragment.
        MarkEditDialogFragment.newInstance(
                -1,
                MarkEditDialogFragment.Mode.CURRENT_POSITION,
                position)
                .show(fragment.getActivity().getSupportFragmentManager(),
                        "playtimefragment");
    }
}
