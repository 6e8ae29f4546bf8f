/*
 * Dialog click listener that finishes the held activity. Each actionType branch ends in the same
 * finish call, so the kind value does not change the outcome.
 */
package unnamed;

import android.content.DialogInterface;

import jp.ne.telriro.ccice.evdafen.ui.SimpleProcessingActivity;

public final class FinishActivityListener implements DialogInterface.OnClickListener {
   public final int actionType;
   public final SimpleProcessingActivity activity;

   public FinishActivityListener(SimpleProcessingActivity activity, int actionType) {
      this.actionType = actionType;
      this.activity = activity;
   }

   /**
    * The which argument is ignored, so any button in the dialog closes the activity.
    */
   public final void onClick(DialogInterface dialog, int which) {
      switch(this.actionType) {
      case 0: {
         SimpleProcessingActivity target = this.activity;
         int defaultValue = SimpleProcessingActivity.DEFAULT_VALUE;
         target.finish();
         break;
      }
      case 1: {
         SimpleProcessingActivity target = this.activity;
         int defaultValue = SimpleProcessingActivity.DEFAULT_VALUE;
         target.finish();
         break;
      }
      default: {
         SimpleProcessingActivity target = this.activity;
         int defaultValue = SimpleProcessingActivity.DEFAULT_VALUE;
         target.finish();
      }
      }
   }
}
