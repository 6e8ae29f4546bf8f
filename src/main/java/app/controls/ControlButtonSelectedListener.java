package app.controls;

import android.view.View;

import unnamed.ControllerButton;

/**
 * Told when a button view of the grid is tapped in edit mode.
 */
public interface ControlButtonSelectedListener {
    void onControlButtonSelected(View v, ControllerButton button);
}
