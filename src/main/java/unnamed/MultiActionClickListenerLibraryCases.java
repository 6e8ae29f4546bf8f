package unnamed;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Library cases of the merged MultiActionClickListener that cannot compile: kinds 2 and 5 are
 * material's clear-text and password-toggle end icons (package-private EndIconDelegate internals;
 * kind 2 is built only by ClearTextEndIconDelegate, itself a copy of them), kind 7 is material's
 * obfuscated side sheet, and kinds 8 to 10 and the default call the ads SDK's obfuscated internals,
 * which no registry serves. They stay here, out of the build; the README lists this file.
 */
final class MultiActionClickListenerLibraryCases {
  public final void onClick(View view) {
    switch (kind) {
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
