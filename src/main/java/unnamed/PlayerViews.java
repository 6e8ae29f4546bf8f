package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * The views of the wave-view page (fragment_audio_wave), looked up once by AudioWaveFragment.
 * The wave view is kept as a View so that this holder does not need the Kotlin WaveView class;
 * its users cast it.
 */
public final class PlayerViews {
    public final ConstraintLayout root;
    public final Button actionButton;
    public final CircularProgressIndicator progressIndicator;
    /** The lock overlay shown to unpaid users. */
    public final FrameLayout overlay;
    public final ImageButton menuButton;
    public final TextView hintText;
    public final TextView swipeHintView;
    public final View divider;
    public final View waveView;

    public PlayerViews(ConstraintLayout root, Button actionButton, CircularProgressIndicator progressIndicator,
                       FrameLayout overlay, ImageButton menuButton, TextView hintText, TextView swipeHintView,
                       View divider, View waveView) {
        this.root = root;
        this.actionButton = actionButton;
        this.progressIndicator = progressIndicator;
        this.overlay = overlay;
        this.menuButton = menuButton;
        this.hintText = hintText;
        this.swipeHintView = swipeHintView;
        this.divider = divider;
        this.waveView = waveView;
    }
}
