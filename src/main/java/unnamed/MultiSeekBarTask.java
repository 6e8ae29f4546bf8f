/*
 * Runs one of several seek-bar fragment jobs, chosen by mode. Mode 0 places the playback position
 * against the bar's visible area. Mode 1 logs the duration and posts a UI-thread task once the
 * player is ready. Mode 3 asks the playback controller to refresh the visualizer. Other modes push
 * the player's marks and ranges into the seek bar. The fragment's fields are read when the task
 * runs, not when it is built.
 */
package unnamed;

import android.graphics.Rect;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import jp.ne.telriro.ccice.evdafen.MultiSeekBar;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

public final class MultiSeekBarTask
    implements Runnable
{

    public final MultiSeekBarFragment owner;
    public final int mode;

    @Override
    public final void run ()
    {
        switch (mode) {
            case 0:
                 {
                    // Tests whether the current position lies in the visible area; the result is not used.
                    MultiSeekBar multiseekbar = owner.seekBar;
                    // i and j are the position in the bar's own coordinates, with y at the middle
                    // of the bar row that holds that progress.
                    int i = multiseekbar.getProgressX(multiseekbar.progress);
                    int j = multiseekbar.getBarIndexForProgress(multiseekbar.progress);
                    j = multiseekbar.getBarTopOffset(j) + multiseekbar.getFirstBarHeightIncludeMargin() / 2;
                    float f = multiseekbar.getTranslationX();
                    float f1 = multiseekbar.getTranslationY();
                    int k = (int)((float)multiseekbar.getWidth() / multiseekbar.getScaleX());
                    int l = (int)((float)multiseekbar.getHeight() / multiseekbar.getScaleY());
                    float f2 = (float)(multiseekbar.getWidth() / 2);
                    float f3 = 1.0F - multiseekbar.getScaleX();
                    // f2 is the screen offset of the bar's left edge after scaling about its
                    // centre plus translation; for example, width 200, scale 0.5 and no
                    // translation give 0.5*100 = 50, and f3 does the same vertically.
                    f2 = f3 * f2 + f;
                    f3 = (float)(multiseekbar.getHeight() / 2);
                    float f4 = 1.0F - multiseekbar.getScaleY();
                    f3 = f4 * f3 + f1;
                    // Negating the offset and dividing by the scale gives the screen origin in bar
                    // coordinates: with the numbers above, -50/0.5 = -100, and k = 200/0.5 = 400
                    // spans -100 to 300.
                    int i1 = (int)((0.0F - f2) / multiseekbar.getScaleX());
                    int j1 = (int)((0.0F - f3) / multiseekbar.getScaleY());
                    (new Rect(i1, j1, i1 + k, j1 + l)).contains(i, j);
                }
                return;

            case 1:
                 {
                    if (owner.player != null)
                    {
                        // The duration must be positive, so a player that is ready but reports no
                        // length posts nothing.
                        if (owner.player.isReady && owner.player.getDuration() > 0)
                        {
                            FirebaseCrashlytics.getInstance().log((new StringBuilder()).append("duration in multiseekbar onresume= ").append(owner.player.getDuration()).toString());
                            owner.getActivity().runOnUiThread(new MultiTaskRunnable (15, this));
                        }
                    }
                }
                return;

            case 3:
                 {
                    // The wave count changed: the player computes the waveform again.
                    PlaybackController.getInstance(AppContext.context).updateVisualizer();
                }
                return;

            default:
                 {
                    owner.seekBar.setMarkAndRanges(owner.player.markStore);
                }
                return;
        }
    }

    public MultiSeekBarTask(MultiSeekBarFragment multiseekbarfragment, int mode)
    {
        this.mode = mode;
        owner = multiseekbarfragment;
    }
}
