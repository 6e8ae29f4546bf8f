package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import jp.ne.telriro.ccice.evdafen.R;

/**
 * Asked when the user leaves the main screen: export the current song (DialogButtonClickListener
 * kind 0), leave the app (kind 1) or stay (kind 2). Its host is an ActionChoiceHost.
 */
public final class ActionChoiceDialog extends DialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_action_choice, container, false);
        view.findViewById(R.id.action_choice_export).setOnClickListener(new DialogButtonClickListener(this, 0));
        view.findViewById(R.id.action_choice_exit).setOnClickListener(new DialogButtonClickListener(this, 1));
        view.findViewById(R.id.action_choice_cancel).setOnClickListener(new DialogButtonClickListener(this, 2));
        return view;
    }
}
