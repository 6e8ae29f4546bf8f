package unnamed;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/** Window-insets listener, told apart by kind; it hands the insets on as they are. */
public final class ViewListener implements OnApplyWindowInsetsListener {
    public final int kind;

    public ViewListener(int kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return insets;
    }
}
