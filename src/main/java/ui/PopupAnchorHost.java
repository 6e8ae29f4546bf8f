package ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The activity that hosts the control buttons and their popups. host.PopupAnchorHost,
 * appbase.PopupAnchorHost and f.e_2 are the same host under the names other files use; the chain
 * ends in unnamed.EvdafenActivity, which is all of them.
 */
public abstract class PopupAnchorHost extends AppCompatActivity {
}
