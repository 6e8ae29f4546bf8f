/*
 * Click handler for the sound quality dialog's buttons. Until the confirmed preference is set, a
 * click shows the confirmation step instead of closing the dialog.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

public final class SoundQualityClickListener implements View.OnClickListener {
   public final int action;
   public final SoundQualityDialog dialog;
   public final Activity activity;

   public SoundQualityClickListener(SoundQualityDialog dialog, Activity activity, int action) {
      this.action = action;
      this.dialog = dialog;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      int action = this.action;
      Activity activity = this.activity;
      SoundQualityDialog dialog;
      switch (action) {
         case 0:
            dialog = this.dialog;
            // A missing preference reads as false, so the first click asks for confirmation.
            if (!Prefs.getBoolean2("PREF_KEY_SOUND_QUALITY_CONFIRMED", false)) {
               dialog.showConfirmation(activity);
               break;
            }

            dialog.dismiss();
            break;
         // Any action other than 0 also sets the minimize preference once confirmed, before
         // dismissing.
         default:
            dialog = this.dialog;
            if (!Prefs.getBoolean2("PREF_KEY_SOUND_QUALITY_CONFIRMED", false)) {
               dialog.showConfirmation(activity);
               break;
            }

            Prefs.setBoolean("PREF_KEY_MINIMIZE_SPEED_DIALOG", true, true);
            dialog.dismiss();
            break;
      }

   }
}
