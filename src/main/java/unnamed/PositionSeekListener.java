/*
 * Click handler tied to one equalizer band index. It sets that band to 0.0 in the player and moves
 * the band's seek bar to progress 50.
 */
package unnamed;

import android.view.View;
import android.widget.SeekBar;

public final class PositionSeekListener
    implements android.view.View.OnClickListener
{

    public final EqualizerFragment owner;
    public final int position;

    @Override
    public final void onClick(View view)
    {
        owner.player.setEqualizerBand(position, 0.0D);
        ((SeekBar)owner.bandSeekBars.get(position)).setProgress(50);
    }

    public PositionSeekListener(EqualizerFragment equalizerfragment, int i)
    {
        owner = equalizerfragment;
        position = i;
    }
}
