/*
 * Builds the tutorial dialog from three fragment arguments: a serialized TutorialData under
 * "tutorialData", the "isStaticMode" flag and an optional "dontShowAgainKey". Static mode fills an
 * icon and text into a scrolling layout. Dynamic mode inflates a tap animation into a
 * ButtonTapAnimationView, wires a timeline of pointer, margin and highlight animators, stores it
 * on that view and starts it at once. Either layout becomes the view of an AlertDialog titled with
 * the data's popup text, with an OK button and, only when a key was passed, a neutral
 * don't-show-again button.
 */
package jp.ne.telriro.ccice.evdafen;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import jp.ne.telriro.ccice.evdafen.ui.ButtonTapAnimationView;
import jp.ne.telriro.ccice.evdafen.ui.ButtonTapAnimationEndListener;
import jp.ne.telriro.ccice.evdafen.ui.MarginUpdateListener;
import jp.ne.telriro.ccice.evdafen.ui.MarginUpdateListenerAlt;
import jp.ne.telriro.ccice.evdafen.ui.MarginUpdateListenerWithLog;

import unnamed.ActionClickListener2;
import unnamed.AppContext;
import unnamed.FileUtils;

public class TutorialDialogFragment extends DialogFragment {
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // getArguments() must be non-null and hold these keys; a missing tutorialData gives null,
        // and the later calls on it throw.
        final TutorialFragment.TutorialData tutorialData = (TutorialFragment.TutorialData)getArguments().getSerializable("tutorialData");
        final boolean isStaticMode = getArguments().getBoolean("isStaticMode");
        final String dontShowAgainKey = getArguments().getString("dontShowAgainKey");

        View layout;
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        if (isStaticMode) {
            View staticLayout = layoutInflater.inflate(R.layout.dialog_static_tutorial, null, false);
            // Each required view is looked up by ID, and a missing one fails at once with a
            // NullPointerException that names the resource.
            ImageView imageView = (ImageView) FileUtils.findChildViewById(2131296712, staticLayout);
            if (imageView == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(staticLayout.getResources().getResourceName(2131296712)));
            }
            TextView textView = (TextView) FileUtils.findChildViewById(R.id.tutorialText, staticLayout);
            if (textView == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(staticLayout.getResources().getResourceName(R.id.tutorialText)));
            }
            // The cast requires the root of the static layout to be a ScrollView.
            layout = (ScrollView) staticLayout;
            // Static mode passes the text resource ID straight to setText, while dynamic mode
            // resolves it through the application context first.
            textView.setText(tutorialData.getExplainationTextId());

            int resourceId = tutorialData.getIconResourceId();
            imageView.setImageResource(resourceId);
        } else {
            layout = layoutInflater.inflate(R.layout.dialog_dynamic_tutorial, null);

            TextView textView = layout.findViewById(R.id.tutorialText);
            ImageView imageView = layout.findViewById(2131296713);
            ButtonTapAnimationView buttonTapAnimationView = layout.findViewById(R.id.animation_view);

            textView.setText(AppContext.context.getString(tutorialData.getExplainationTextId()));
            int iconId = tutorialData.getIconResourceId();
            ButtonTapAnimationView.AnimationType animationType = tutorialData.getAnimationType();

            // Build the tap animation inside the animation view.
            LayoutInflater.from(buttonTapAnimationView.getContext()).inflate(2131492963, buttonTapAnimationView, true);
            ImageView tapImageView = buttonTapAnimationView.findViewById(2131296713);
            ((ImageView) buttonTapAnimationView.findViewById(2131296725)).setImageResource(iconId);
            ImageView pressImageView = buttonTapAnimationView.findViewById(2131296715);
            ConstraintLayout pointerLayout = buttonTapAnimationView.findViewById(2131296585);

            // Sizes come from the layout params rather than a measured size because nothing has
            // been laid out yet, so they must be concrete pixel values for the points below to
            // fall inside the view.
            int width = buttonTapAnimationView.getLayoutParams().width;
            int height = buttonTapAnimationView.getLayoutParams().height;
            // The tap point sits at 70% of half the width and 60% of half the height, with integer
            // halving first: a 200 by 100 view gives (70, 30).
            int tapX = (int) (width / 2 * 0.7);
            int tapY = (int) (height / 2 * 0.6);
            // The pointer starts offset by the full width and height, which puts it at the view's
            // bottom-right corner.
            Point startPoint = new Point(width, height);
            Point tapPoint = new Point(tapX, tapY);
            // The press point is 4dp right of and 8dp below the tap point; at density 2 the
            // example tap (70, 30) becomes (78, 46).
            int pressX = tapX + (int) (buttonTapAnimationView.getContext().getResources().getDisplayMetrics().density * 4.0F);
            int pressY = tapY + (int) (buttonTapAnimationView.getContext().getResources().getDisplayMetrics().density * 8.0F);
            Point pressPoint = new Point(pressX, pressY);

            // Pointer moves from the corner onto the button.
            ObjectAnimator moveInAnimator = ObjectAnimator.ofPropertyValuesHolder(pointerLayout,
                    PropertyValuesHolder.ofFloat("translationX", startPoint.x, tapPoint.x),
                    PropertyValuesHolder.ofFloat("translationY", startPoint.y, tapPoint.y));
            moveInAnimator.setDuration(800L);
            moveInAnimator.setInterpolator(new DecelerateInterpolator(2.0F));
            // Press and release each take 150ms to move between the tap and press points, so the
            // pointer dips and comes back.
            ObjectAnimator pressAnimator = ObjectAnimator.ofPropertyValuesHolder(pointerLayout,
                    PropertyValuesHolder.ofFloat("translationX", tapPoint.x, pressPoint.x),
                    PropertyValuesHolder.ofFloat("translationY", tapPoint.y, pressPoint.y));
            pressAnimator.setDuration(150L);
            pressAnimator.setInterpolator(new AccelerateInterpolator(2.0F));
            ObjectAnimator releaseAnimator = ObjectAnimator.ofPropertyValuesHolder(pointerLayout,
                    PropertyValuesHolder.ofFloat("translationX", pressPoint.x, tapPoint.x),
                    PropertyValuesHolder.ofFloat("translationY", pressPoint.y, tapPoint.y));
            releaseAnimator.setDuration(150L);
            releaseAnimator.setInterpolator(new DecelerateInterpolator(1.0F));
            ObjectAnimator moveOutAnimator = ObjectAnimator.ofPropertyValuesHolder(pointerLayout,
                    PropertyValuesHolder.ofFloat("translationX", tapPoint.x, startPoint.x),
                    PropertyValuesHolder.ofFloat("translationY", tapPoint.y, startPoint.y));
            moveOutAnimator.setDuration(1000L);
            moveOutAnimator.setInterpolator(new DecelerateInterpolator(2.0F));

            View highlightView = buttonTapAnimationView.findViewById(2131297302);
            // With a single value and zero duration, this drops the highlight straight to
            // transparent when the set starts.
            ObjectAnimator hideHighlightAnimator = ObjectAnimator.ofFloat(highlightView, "alpha", 0.0F);
            hideHighlightAnimator.setDuration(0L);

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) pressImageView.getLayoutParams();
            // The press image's right margin is read once and animated between this value and 0.
            // The zero-length initial animator restores it, the press animator, which keeps
            // ValueAnimator's default 300ms, shrinks it to 0, and the release animator grows it
            // back in 230ms.
            int rightMargin = layoutParams.rightMargin;
            ValueAnimator initialMarginAnimator = ValueAnimator.ofInt(0, rightMargin);
            initialMarginAnimator.addUpdateListener(new MarginUpdateListener(layoutParams, pressImageView));
            initialMarginAnimator.setDuration(0L);
            ObjectAnimator fadeOutHighlightAnimator = ObjectAnimator.ofFloat(highlightView, "alpha", 1.0F, 0.0F);
            fadeOutHighlightAnimator.setDuration(500L);
            fadeOutHighlightAnimator.setInterpolator(new DecelerateInterpolator(2.0F));
            ValueAnimator pressMarginAnimator = ValueAnimator.ofInt(rightMargin, 0);
            pressMarginAnimator.addUpdateListener(new MarginUpdateListenerAlt(layoutParams, pressImageView));
            pressMarginAnimator.setInterpolator(new AccelerateInterpolator(2.0F));
            ValueAnimator releaseMarginAnimator = ValueAnimator.ofInt(0, rightMargin);
            releaseMarginAnimator.addUpdateListener(new MarginUpdateListenerWithLog(layoutParams, pressImageView));
            releaseMarginAnimator.setDuration(230L);
            releaseMarginAnimator.setInterpolator(new AccelerateInterpolator(1.0F));
            // Release starts 50ms after its trigger, so the pointer stays down briefly.
            releaseAnimator.setStartDelay(50L);
            releaseMarginAnimator.setStartDelay(50L);

            // The order is the instant reset, then after 1000ms the 800ms move-in, then after
            // 500ms the press, then the release with the highlight fade, then after 400ms the
            // 1000ms move-out. Each start delay is set before start() is called.
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(hideHighlightAnimator).with(initialMarginAnimator).before(moveInAnimator);
            moveInAnimator.setStartDelay(1000L);
            animatorSet.play(pressAnimator).with(pressMarginAnimator).after(moveInAnimator);
            pressAnimator.setStartDelay(500L);
            pressMarginAnimator.setStartDelay(500L);
            // Only LongPress puts the 800ms fade-in between press and release; every other type
            // releases right after the press.
            if (animationType == ButtonTapAnimationView.AnimationType.LongPress) {
                // A long press keeps the button held while the highlight fades in.
                ObjectAnimator showHighlightAnimator = ObjectAnimator.ofFloat(highlightView, "alpha", 0.0F, 1.0F);
                showHighlightAnimator.setDuration(800L);
                animatorSet.play(showHighlightAnimator).after(pressAnimator);
                animatorSet.play(releaseAnimator).with(fadeOutHighlightAnimator).with(releaseMarginAnimator).after(showHighlightAnimator);
            } else {
                animatorSet.play(releaseAnimator).with(fadeOutHighlightAnimator).with(releaseMarginAnimator).after(pressAnimator);
            }
            animatorSet.play(moveOutAnimator).after(releaseAnimator);
            moveOutAnimator.setStartDelay(400L);
            // The set is stored on the view as tapAnimator before it starts, and its end is
            // handled by ButtonTapAnimationEndListener.
            buttonTapAnimationView.tapAnimator = animatorSet;
            animatorSet.addListener(new ButtonTapAnimationEndListener(buttonTapAnimationView));
            buttonTapAnimationView.tapAnimator.start();
        }

        FragmentActivity activity = getActivity();
        AlertDialog.Builder b = new AlertDialog.Builder(activity);
        b.setTitle(tutorialData.getPopupTextId());
        b.setView(layout);
        // OK has no listener, so clicking it just dismisses the dialog.
        b.setPositiveButton(R.string.ok, null);
        // Without a key the dialog has only OK; with one, the key is handed to
        // ActionClickListener2 for the neutral button.
        if (dontShowAgainKey != null) {
            b.setNeutralButton(R.string.dont_show_this_dialog_again, new ActionClickListener2(8, dontShowAgainKey));
        }
        return b.create();
    }
}
