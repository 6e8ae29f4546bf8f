package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A hint with a picture: arguments hintTextResource (string) and imageResource (drawable).
 */
public final class HintDialogFragment extends DialogFragment {
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(requireContext());
        image.setImageResource(args.getInt("imageResource"));
        TextView text = new TextView(requireContext());
        text.setText(args.getInt("hintTextResource"));
        layout.addView(image);
        layout.addView(text);
        return new AlertDialog.Builder(requireContext()).setView(layout)
                .setPositiveButton(android.R.string.ok, null).create();
    }
}
