package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Window-insets listener, told apart by kind. Kinds 19 and 20 (EdgeToEdgeActivity's decor view)
 * pad the view by the system bars and display cutout: 19 on the left, right and bottom, 20 (gesture
 * navigation) on the left and right only. Every kind hands the insets on as they are.
 */
public final class ViewListener implements OnApplyWindowInsetsListener {
    public final int kind;

    public ViewListener(int kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        switch (kind) {
            case 19:
                view.setPadding(bars.left, view.getPaddingTop(), bars.right, bars.bottom);
                break;
            case 20:
                view.setPadding(bars.left, view.getPaddingTop(), bars.right, view.getPaddingBottom());
                break;
            default:
                break;
        }
        return insets;
    }
}
