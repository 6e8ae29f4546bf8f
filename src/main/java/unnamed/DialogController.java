/*
 * Interface for a dialog that can be shown, dismissed, checked for visibility, and asked for its
 * ListViewBase presenter.
 */
package unnamed;

public interface DialogController {
    boolean isShowing();

    void show();

    void dismiss();

    ListViewBase getPresenter();
}
