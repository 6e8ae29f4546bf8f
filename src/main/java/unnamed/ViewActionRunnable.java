package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * A single Runnable type that performs one of two view actions, chosen by the action code. Action 0
 * (material's BottomAppBar internal, which nothing in the program builds) is in
 * ViewActionRunnableLibraryCases, out of the build.
 */
public final class ViewActionRunnable implements Runnable {
    public final int action; // 0: hand the view to BottomAppBar, otherwise show the soft keyboard for it
    public final View view;

    public ViewActionRunnable(int i, View view) {
        this.action = i;
        this.view = view;
    }

    @Override
    public final void run() {
        int i = action;
        View view = this.view;
        switch (i) {
            default: {
                ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
                return;
            }
        }
    }
}
