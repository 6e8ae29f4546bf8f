/*
 * Accessibility delegate that formats the model's c() value into an hour suffix string and passes
 * the result to info.k. variant records which constructor ran. With 0, owner is an e and the model
 * is read from its b field; with 1, owner is the sg2 model itself. After that, both branches do
 * the same steps.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.google.android.material.R;
import com.google.android.material.timepicker.e;

public final class TimePickerAccessibilityDelegate extends AccessibilityClickDelegate {

   public final int variant;
   public final Object owner;


   public TimePickerAccessibilityDelegate(Context context, int resId, sg2 timeModel) {
      super(context, resId);
      variant = 1;
      owner = timeModel;
   }

   public TimePickerAccessibilityDelegate(e presenter, Context context, int resId) {
      super(context, resId);
      variant = 0;
      this.owner = presenter;
   }

   @Override
   public final void onInitializeAccessibilityNodeInfo(View host, i3 info) {
      int variant = this.variant;
      Object owner = this.owner;
      switch (variant) {
         case 0:
            // The base class fills the node first, and only then is the formatted string set.
            super.onInitializeAccessibilityNodeInfo(host, info);
            Resources resources = host.getResources();
            sg2 model = ((e)owner).b;
            int suffixRes;
            // A model.c of 1 selects material_hour_24h_suffix; any other value selects
            // material_hour_suffix.
            if(model.c == 1) {
               suffixRes = R.string.material_hour_24h_suffix;
            } else {
               suffixRes = R.string.material_hour_suffix;
            }

            // The model's c() value is turned into text with String.valueOf and placed into the
            // chosen string.
            info.k(resources.getString(suffixRes, new Object[]{String.valueOf(model.c())}));
            break;
         default:
            super.onInitializeAccessibilityNodeInfo(host, info);
            Resources ownerResources = host.getResources();
            sg2 ownerModel = (sg2)owner;
            int ownerSuffixRes;
            // Same choice as in variant 0: a c of 1 selects the 24h suffix, and any other value
            // selects the plain suffix.
            if(ownerModel.c == 1) {
               ownerSuffixRes = R.string.material_hour_24h_suffix;
            } else {
               ownerSuffixRes = R.string.material_hour_suffix;
            }

            info.k(ownerResources.getString(ownerSuffixRes, new Object[]{String.valueOf(ownerModel.c())}));
      }
   }
}
