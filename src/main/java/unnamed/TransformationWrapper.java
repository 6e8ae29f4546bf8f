/*
 * Wraps an optional TransformationMethod and applies emoji processing to its output.
 */
package unnamed;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

public final class TransformationWrapper implements TransformationMethod {
    public final TransformationMethod delegate;

    @Override
    public final void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
        TransformationMethod transformationMethod = this.delegate;
        if (transformationMethod != null) {
            // Focus changes are forwarded only when a delegate exists; without one they are
            // ignored.
            transformationMethod.onFocusChanged(view, sourceText, focused, direction, previouslyFocusedRect);
        }
    }

    public TransformationWrapper(TransformationMethod transformationMethod) {
        this.delegate = transformationMethod;
    }

    @Override
    public final CharSequence getTransformation(CharSequence charSequence, View view) {
        // In edit mode, as in a layout preview, the text is returned untouched, skipping both the
        // delegate and emoji stages.
        if (view.isInEditMode()) {
            return charSequence;
        }
        CharSequence charSequence2 = charSequence;
        TransformationMethod transformationMethod = this.delegate;
        if (transformationMethod != null) {
            charSequence2 = transformationMethod.getTransformation(charSequence2, view);
        }
        // Emoji processing runs after the delegate, only when the text is non-null and EmojiFlags
        // reports load state 1, and covers the whole text from 0 to its length.
        if (charSequence2 == null || EmojiFlags.get().getLoadState() != 1) {
            return charSequence2;
        }
        EmojiFlags emojiFlags = EmojiFlags.get();
        emojiFlags.getClass();
        return emojiFlags.process(charSequence2, 0, charSequence2.length());
    }
}
