package unnamed;

import android.os.Bundle;
import android.view.View;

import jp.ne.telriro.ccice.evdafen.TutorialDialogFragment;
import jp.ne.telriro.ccice.evdafen.TutorialFragment;

/**
 * Buttons of the tutorial: kind 0 (close) ends the tutorial, kind 1 (help) shows the current step
 * as a dialog with its animation.
 */
public final class TutorialClickListener implements View.OnClickListener {
    public final TutorialFragment fragment;
    public final int kind;

    public TutorialClickListener(TutorialFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        if (kind == 0) {
            fragment.finishTutorial();
            return;
        }
        TutorialFragment.TutorialData data = fragment.getTutorialData();
        if (data == null) {
            return;
        }
        TutorialDialogFragment dialog = new TutorialDialogFragment();
        Bundle arg = new Bundle();
        arg.putSerializable("tutorialData", data);
        dialog.setArguments(arg);
        dialog.show(fragment.getParentFragmentManager(), "TutorialDialogFragment");
    }
}
