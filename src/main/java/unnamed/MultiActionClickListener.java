package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.DelayedRefreshListener;
import jp.ne.telriro.ccice.evdafen.InAppBillingActivity;
import jp.ne.telriro.ccice.evdafen.R;

import kankan.wheel.widget.WheelView;

/**
 * Kind picks both the action and the type target must have; a mismatched target fails with
 * ClassCastException. Kinds 2, 5 and 7 and above moved to MultiActionClickListenerLibraryCases.
 */
public final class MultiActionClickListener implements View.OnClickListener {
  public final int kind;
  public final Object target;

  public MultiActionClickListener(int i, Object obj) {
    this.kind = i;
    this.target = obj;
  }

  public final void onClick(View view) {
    switch (kind) {
      case 0:
        AudioWaveFragment audioWaveFragment = (AudioWaveFragment) target;
        Context context = audioWaveFragment.requireActivity();
        Intent intent = new Intent(context, InAppBillingActivity.class);
        audioWaveFragment.requireActivity().startActivity(intent);

        // Logged after the purchase screen starts; promote_by records the wave view as the source.
        Bundle content = new Bundle();
        content.putString("promote_by", "Wave View");
        content.putString("content_type", "audio");
        FirebaseAnalytics.getInstance(AppContext.context).logEvent("select_content", content);
        return;
      case 1:
        DelayedRefreshListener listener = (DelayedRefreshListener) target;
        Context ctx = listener.activity;
        EvdafenPlayerMainActivity instance = EvdafenPlayerMainActivity.instance;
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        String reset = ctx.getString(R.string.reset);
        // Reset runs through the neutral button; Edit has no listener and only dismisses the
        // dialog.
        builder.setMessage(ctx.getString(R.string.reset_or_edit, reset))
            .setNeutralButton(R.string.reset, new ActionClickListener2(1, listener))
            .setPositiveButton(R.string.edit, null).show();
        return;
      case 3:
        ((DropdownMenuEndIconDelegate) target).toggleDropdown();
        return;
      case 4:
        InAppBillingActivity activity = (InAppBillingActivity) target;
        boolean premium = InAppBillingActivity.initialized;
        activity.startPurchase();
        return;
      case 6:
        SilenceDetectionDialogFragment fragment = (SilenceDetectionDialogFragment) target;
        SilenceDetectionBinding binding = fragment.binding;
        if (binding != null) {
          ((WheelView) binding.noiseToleranceWheel).setCurrentItem(60);
        } else {
          // A missing binding always throws here; throw null only closes the branch.
          ColorMath.throwUninitializedPropertyAccess("binding");
          throw null;
        }
        return;
      // kinds 2, 5 and 7 and above (material's text-field end icons and side sheet, the ads SDK's
      // internals) moved to MultiActionClickListenerLibraryCases
      default:
        return;
    }
  }
}
