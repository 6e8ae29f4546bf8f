package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import jp.ne.telriro.ccice.evdafen.HiddenPreferenceActivity;

/** Long-click actions by kind. 0: the about screen's version opens the hidden settings page. */
public final class LongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final Object target;

    public LongClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onLongClick(View v) {
        if (kind == 0) {
            Fragment fragment = (Fragment) target;
            fragment.startActivity(new Intent(fragment.getActivity(), HiddenPreferenceActivity.class));
            return true;
        }
        return false;
    }
}
