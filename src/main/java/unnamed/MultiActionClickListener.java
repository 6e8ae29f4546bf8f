package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.DelayedRefreshListener;
import jp.ne.telriro.ccice.evdafen.InAppBillingActivity;
import jp.ne.telriro.ccice.evdafen.R;

import kankan.wheel.widget.WheelView;

/**
 * Kind picks both the action and the type target must have; a mismatched target fails with
 * ClassCastException.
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
      case 2:
        ClearTextEndIconDelegate delegate = (ClearTextEndIconDelegate) target;
        EditText editText = delegate.editText;
        if (editText != null) {
          Editable text = editText.getText();
          if (text != null) {
            text.clear();
          }
          // Refreshed only when an edit text exists, after its text is cleared.
          delegate.refreshIconState();
          return;
        }
        return;
      case 3:
        ((DropdownMenuEndIconDelegate) target).toggleDropdown();
        return;
      case 4:
        InAppBillingActivity activity = (InAppBillingActivity) target;
        boolean premium = InAppBillingActivity.initialized;
        activity.startPurchase();
        return;
      case 5:
        PasswordFieldController controller = (PasswordFieldController) target;
        TextView textView = controller.textField;
        if (textView != null) {
          // Saved so the cursor can be put back after the transformation method changes; -1 means
          // no selection.
          int selectionEnd = textView.getSelectionEnd();
          TextView textView2 = controller.textField;
          boolean isMasked = false;
          if (textView2 != null && (textView2.getTransformationMethod() instanceof PasswordTransformationMethod)) {
            isMasked = true;
          }
          textView2 = controller.textField;
          // Masked text becomes plain; plain text becomes masked.
          if (isMasked) {
            textView2.setTransformationMethod(null);
          } else {
            textView2.setTransformationMethod(PasswordTransformationMethod.getInstance());
          }
          if (selectionEnd >= 0) {
            controller.textField.setSelection(selectionEnd);
          }
          controller.refreshIconState();
          return;
        }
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
      case 7:
        ((com.google.android.material.sidesheet.b) target).d();
        return;
      case 8:
        ((ads_mobile_sdk.xf2) target).invoke();
        return;
      case 9:
        ((ads_mobile_sdk.et0) target).a(ads_mobile_sdk.pu.CLOSE_BUTTON);
        return;
      case 10:
        ((ads_mobile_sdk.z03) target).g.set(true);
        return;
      // Kinds above 10 and negative kinds all land here.
      default:
        ((ads_mobile_sdk.rr1) target).a(true);
        return;
    }
  }
}
