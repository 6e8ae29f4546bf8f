/*
 * Runs an in-app tutorial as a ViewPager of nine steps. Each step names an anchor, as a controller
 * button class or a view id, plus a tap-animation type and the event that completes it. Events
 * from the rest of the app arrive at onTutorialEvent. A matching event moves the pager on 500 ms
 * later, the last step ends the tutorial, and an event that arrives while the fragment is hidden
 * is kept until onResume replays it. showPopupAt draws a full-width popup above the current anchor
 * with a bouncing pointer image. refreshAnchor moves a layout listener to the current anchor so
 * the popup can follow it. finishTutorial turns the tutorial off in preferences and closes it.
 */
package jp.ne.telriro.ccice.evdafen;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.Serializable;
import java.util.ArrayList;

import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.ui.ButtonTapAnimationView;
import jp.ne.telriro.ccice.evdafen.ui.CustomDurationViewPager;
import jp.ne.telriro.ccice.evdafen.ui.EditablePlayerControlFragment;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.MarkAddMinusButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.OpenExplorerButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.PrevMarkButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.SpeedSettingDialogButton;

import unnamed.AppContext;
import unnamed.AudioWaveFragment;
import unnamed.FileUtils;
import unnamed.FocusWaiter;
import unnamed.GlobalLayoutDispatcher;
import unnamed.ControllerButton;
import unnamed.MenuController;
import unnamed.PageChangeForwarder;
import unnamed.PlaybackHolder;
import unnamed.Prefs;
import unnamed.AnimationEndListener;
import unnamed.TooltipLayoutListener;
import unnamed.TutorialPopupRunnable;
import unnamed.TutorialClickListener;
import unnamed.PlayerListener;

public class TutorialFragment extends Fragment {
    public CustomDurationViewPager viewPager;
    
    public View rootView;
    /**
     * Holds TutorialData items in step order; pager positions index into it directly, and it stays
     * null until onCreateView builds it.
     */
    public ArrayList tutorialDataList;
    public TutorialPagerAdapter adapter;
    public PopupWindow popupWindow;
    /**
     * -1 makes the first showPopupAt treat the anchor as moved unless the anchor sits at screen y
     * -1.
     */
    public float lastAnchorY = -1;
    /**
     * Only the most recent event received while hidden is kept; an earlier one is overwritten.
     */
    public TutorialEvent pendingEvent;

    /**
     * Serialises the whole body of showPopupAt, which reads and replaces popupWindow, lastAnchorY
     * and animatorSet.
     */
    public final Object   lock          = new Object();

    /**
     * The running pointer animation; showPopupAt cancels it before starting a new one.
     */
    public AnimatorSet animatorSet;
    /**
     * True between onResume and onPause; decides whether a new popup is shown at once or 500 ms
     * later.
     */
    public boolean resumed;

    public final TutorialClickListener clickListener = new TutorialClickListener(this, 0);

    /**
     * The anchor that currently carries layoutListener; it must be unregistered before another
     * view is tracked and in onDestroy.
     */
    public View highlightedView;
    public final GlobalLayoutDispatcher layoutListener = new GlobalLayoutDispatcher(5, this);

    /**
     * FailedToEditedMarker also completes a step waiting for EditedMarker, as onTutorialEvent
     * shows.
     */
    public enum TutorialEvent {
        Opend,
        SpeedChanged,
        MarkCreated,
        SeekedToPrevMarker,
        EditedMarker,
        FailedToEditedMarker,
        DoubleTapPrevMark,
        LoopModeChanged,
        LoopModeOff
    }

    /**
     * Immutable description of one step. anchorViewClass is null when the anchor is found by
     * anchorViewId, and anchorViewId is -1 when the class is used.
     */
    public static class TutorialData implements Serializable {
        private final int explainationTextId;
        private final int iconResourceId;
        private final Class anchorViewClass;
        private final int anchorViewId;
        private final ButtonTapAnimationView.AnimationType animationType;
        private final TutorialEvent relatedEvent;
        private final int popupTextId;

        public TutorialData(int explainationTextId, int iconResourceId, Class anchorViewClass, int anchorViewId, ButtonTapAnimationView.AnimationType animationType, TutorialEvent relatedEvent, int popupTextId) {
            this.explainationTextId = explainationTextId;
            this.iconResourceId = iconResourceId;
            this.anchorViewClass = anchorViewClass;
            this.anchorViewId = anchorViewId;
            this.animationType = animationType;
            this.relatedEvent = relatedEvent;
            this.popupTextId = popupTextId;
        }

        public static Class anchorViewClassOf(TutorialData data) {
            return data.anchorViewClass;
        }

        public static int anchorViewIdOf(TutorialData data) {
            return data.anchorViewId;
        }

        public static ButtonTapAnimationView.AnimationType animationTypeOf(TutorialData data) {
            return data.animationType;
        }

        public static int popupTextIdOf(TutorialData data) {
            return data.popupTextId;
        }

        public static TutorialEvent relatedEventOf(TutorialData data) {
            return data.relatedEvent;
        }

        public final int getExplainationTextId() {
            return explainationTextId;
        }

        public final int getIconResourceId() {
            return iconResourceId;
        }

        public final ButtonTapAnimationView.AnimationType getAnimationType() {
            return animationType;
        }

        public final TutorialEvent getRelatedEvent() {
            return relatedEvent;
        }

        public final int getPopupTextId() {
            return popupTextId;
        }
    }

    /**
     * チュートリアルを終了する
     */
    public final void finishTutorial() {
        // The preference is cleared before any UI work, so the tutorial stays off even if the
        // animation or dialog below fails.
        Prefs.setBoolean("PREF_KEY_SHOW_TUTORIAL", false, true);
        EvdafenPlayerMainActivity a = (EvdafenPlayerMainActivity) getActivity();
        final LinearLayout container = (LinearLayout)a.findViewById(2131296787);
        AnimatorSet animatorSet = new AnimatorSet();
        // The container slides up by its own height as measured now, while fading out over the
        // same animation.
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(container, "translationY", 0, -container.getHeight());
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(container, "alpha", 1, 0);
        animatorSet.play(oa1).with(oa2);
        animatorSet.start();
        // The listener is added after start(); it still receives the end callback because the set
        // finishes later on the main thread.
        animatorSet.addListener(new AnimationEndListener(1, a, container));

        AudioWaveFragment wf = (AudioWaveFragment)a.getSupportFragmentManager().findFragmentByTag("WAVE_VIEW_FRAGMENT_TAG");
        // The swipe hint shows only when the wave fragment exists and the hint preference is true,
        // which is also the default.
        if(wf != null){
            boolean showSwipeHint = Prefs.getBoolean2("PREF_OT_KEY_SHOW_SWIPE_TO_MOVE_HINT", true);
            if(showSwipeHint){
                ((TextView) wf.binding.swipeHintView).setVisibility(View.VISIBLE);
            }
        }
        new AlertDialog.Builder(a)
                .setTitle(2131887180)
                .setMessage(a.getString(2131887181) + "\n" + a.getString(2131887182))
                .setPositiveButton(2131886774, null)
                .show();
        // Clearing the field makes any later showPopupAt create a fresh popup.
        if(popupWindow != null){
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Matches classes exactly, so a subclass of c does not match, and returns the first matching
     * button's menuController. A null c never matches because getClass() is never null, so it
     * returns null, and callers then fall back to the step's view id, as the last two steps do.
     * The control fragment must exist, or this throws NullPointerException.
     */
    public final MenuController findControllerByClass(Class c){
        EditablePlayerControlFragment controlFragment = (EditablePlayerControlFragment)getActivity().getSupportFragmentManager().findFragmentById(2131296597);
        for(Object o : controlFragment.buttons){
            ControllerButton b = (ControllerButton) o;
            if(b.getClass().equals(c)){
                return b.menuController;
            }
        }
        return null;
    }

    /** The current step, or null before onCreateView has set the pager. */
    public final TutorialData getTutorialData() {
        if (viewPager == null || tutorialDataList == null) return null;
        return (TutorialData) tutorialDataList.get(viewPager.getCurrentItem());
    }

    /**
     * Matching is against the current page's step only. Because steps 2 and 5 both wait for
     * MarkCreated, one event completes whichever of them is showing.
     */
    public final void onTutorialEvent(TutorialEvent event){
        if(viewPager == null || tutorialDataList == null)return;
        if(isVisible()){
            if(TutorialData.relatedEventOf((TutorialData)tutorialDataList.get(viewPager.getCurrentItem())) != event
                    && !(TutorialData.relatedEventOf((TutorialData)tutorialDataList.get(viewPager.getCurrentItem())) == TutorialFragment.TutorialEvent.EditedMarker
                    && event == TutorialFragment.TutorialEvent.FailedToEditedMarker)){
                return;
            }
            // With nine steps, position 7 schedules a move to the next page and position 8 calls
            // finishTutorial.
            final int previous = viewPager.getCurrentItem();
            if(previous + 1 < tutorialDataList.size()) {
                Handler handler = new Handler(Looper.getMainLooper());
                // The move is delayed 500 ms on the main looper; the runnable receives the
                // position the event completed and the event itself.
                handler.postDelayed(new ScrollToPageRunnable(this, previous, event), 500);
            }else{
                finishTutorial();
            }
        }else{
            pendingEvent = event;
        }
    }

    public final void showCurrentStep(){
        if(tutorialDataList == null || viewPager == null)return;
        Class cls = (Class) TutorialData.anchorViewClassOf((TutorialData)tutorialDataList.get(viewPager.getCurrentItem()));
        View v = findControllerByClass(cls);
        if(v == null){ v = getActivity().findViewById(TutorialData.anchorViewIdOf((TutorialData)tutorialDataList.get(viewPager.getCurrentItem()))); }
        // Shows nothing when neither the button class nor the view id resolves to a view.
        if(v == null)return;
        TutorialData d = (TutorialData)tutorialDataList.get(viewPager.getCurrentItem());
        // forceRender true rebuilds the popup even when the anchor has not moved.
        showPopupAt(v, TutorialData.animationTypeOf(d), TutorialData.popupTextIdOf(d), true);
    }

    /**
     * Creates or reuses a screen-wide popup whose bottom edge sits a 6 dp margin above the anchor,
     * places a pointer image over the anchor's centre, sets the step text and restarts the pointer
     * animation chosen by animationType.
     */
    public final void showPopupAt(View anchor, ButtonTapAnimationView.AnimationType animationType, int text, boolean forceRender){
        if(getActivity() == null || getActivity().isFinishing())return;

        int[] location;

        synchronized (lock) {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point screenSize = new Point();
            display.getSize(screenSize);
            int lcdWidth = screenSize.x;
            location = new int[2];
            anchor.getLocationOnScreen(location);
            // Only the vertical position counts as movement; a purely horizontal shift reuses the
            // popup and just moves the pointer.
            boolean moved = lastAnchorY != location[1];
            lastAnchorY = location[1];
            Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());

            final int margin = (int)FileUtils.dpToPx(getContext(), 6);

            int[] viewpager_fragmentLocation = new int[2];
            View viewPagerFragment = getActivity().findViewById(2131297086);
            viewPagerFragment.getLocationOnScreen(viewpager_fragmentLocation);
            // Height is the gap from the pager fragment's top to the anchor's top, at least 150
            // dp. For example, an anchor at y 1400 with the pager at 200 gives 1200 px; an anchor
            // at 250 gives 50, so 150 dp is used.
            int popupHeight = Math.max(location[1] - viewpager_fragmentLocation[1], (int) FileUtils.dpToPx(AppContext.context, 150));
            // With the example above and a 6 dp margin of, say, 18 px, popupY = 1400 − 1200 − 18 =
            // 182.
            int popupY = anchorRect.top - popupHeight - margin;

            LayoutInflater inflater = (LayoutInflater) AppContext.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // A moved anchor or a forced render discards the old popup; otherwise the existing one
            // keeps its size and position and only its contents are updated.
            if (moved || forceRender) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }

            boolean showPopupWindow = false;

            if (popupWindow == null) {
                // Full screen width and not focusable; the last argument being false leaves
                // touches outside the popup to the views below.
                popupWindow = new PopupWindow(inflater.inflate(2131492934, null, false), lcdWidth, popupHeight, false);
                popupWindow.setTouchable(true);
                showPopupWindow = true;
            }
            ((ImageButton) popupWindow.getContentView().findViewById(2131296677)).setOnClickListener(clickListener);
            ImageView image = (ImageView) popupWindow.getContentView().findViewById(2131296710);
            // Centres the pointer on the anchor and rests it on the popup's bottom; an anchor
            // centred at x 540 with a 100 px image gives x 490.
            int popupTooltipX = anchorRect.centerX() - image.getLayoutParams().width / 2;
            int initialY = popupHeight - image.getLayoutParams().height;
            image.setX(popupTooltipX);
            image.setY(initialY);

            final int animationHeight = (int)FileUtils.dpToPx(AppContext.context, 20);
            //animation中にanchorの位置が変わる可能性を考慮して、ここでもanimationの取消を行う
            if (animatorSet != null) {
                animatorSet.cancel();
                animatorSet.removeAllListeners();
                ArrayList<Animator> children = animatorSet.getChildAnimations();
                for(Animator a : children){
                    a.cancel();
                    a.removeAllListeners();
                }
                image.clearAnimation();
            }


            final int textMargin = (int)FileUtils.dpToPx(getContext(), 5);
            final TextView textBox = (TextView) popupWindow.getContentView().findViewById(2131297274);
            textBox.setText(getContext().getString(text));
            ViewTreeObserver vto3 = textBox.getViewTreeObserver();
            // A new TooltipLayoutListener is registered on each call and receives the anchor
            // rectangle, screen width, pointer rest y, 20 dp bounce height and 5 dp margin.
            vto3.addOnGlobalLayoutListener(new TooltipLayoutListener(anchorRect, textBox, lcdWidth, initialY, animationHeight, textMargin));

            // Only a newly created popup is shown; while paused, the show is retried 500 ms later
            // with the same anchor and y.
            if(showPopupWindow) {
                if(resumed){
                    popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, popupY);
                }else{
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new TutorialPopupRunnable(this, anchor, popupY), 500);
                }
            }

            animatorSet = new AnimatorSet();
            // The pointer rises by animationHeight and falls back to initialY, 250 ms each, so Tap
            // lasts 500 ms in total.
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(image, "translationY", initialY - animationHeight);
            anim1.setDuration(250);
            anim1.setInterpolator(new DecelerateInterpolator());
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(image, "translationY", initialY);
            anim2.setDuration(250);
            anim2.setInterpolator(new AccelerateInterpolator());
            // LongPress delays the rise by 500 ms, then falls, for 1000 ms in total.
            if(animationType == ButtonTapAnimationView.AnimationType.LongPress){
                anim1.setStartDelay(500);
                animatorSet.play(anim2).after(anim1);
            }else if(animationType == ButtonTapAnimationView.AnimationType.DoubleTap){
                anim1.setDuration(170);
                anim2.setDuration(170);
                ObjectAnimator anim1_2 = ObjectAnimator.ofFloat(image, "translationY", initialY - animationHeight);
                anim1_2.setDuration(170);
                anim1_2.setInterpolator(new DecelerateInterpolator());
                ObjectAnimator anim2_2 = ObjectAnimator.ofFloat(image, "translationY", initialY);
                anim2_2.setDuration(170);

                ObjectAnimator anim3 = ObjectAnimator.ofFloat(image, "translationY", initialY - animationHeight);
                anim3.setDuration(500);
                animatorSet.play(anim1).before(anim3);
                animatorSet.play(anim3).before(anim2);
                animatorSet.play(anim2).before(anim1_2);
                animatorSet.play(anim1_2).before(anim2_2);
            }else{
                animatorSet.play(anim2).after(anim1);
            }
            animatorSet.start();
            // The listener is attached after start and is given this particular set.
            animatorSet.addListener(new PlaybackHolder(this, animatorSet));
        }
    }

    /**
     * Re-tracks the current step's anchor without forcing a render, so the popup is rebuilt only
     * if the anchor's y has changed. It expects onCreateView to have filled tutorialDataList and
     * viewPager.
     */
    public final void refreshAnchor(){
        if(!isVisible())return;
        TutorialData d = (TutorialData) tutorialDataList.get(viewPager.getCurrentItem());
        View anchor = findControllerByClass(TutorialData.anchorViewClassOf(d));
        if(anchor == null){ anchor = getActivity().findViewById(TutorialData.anchorViewIdOf(d)); }
        // The listener leaves the old view before it is attached to the new one, so at most one
        // view carries it.
        if(highlightedView != null){ highlightedView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener); }
        highlightedView = anchor;
        // With no anchor found, highlightedView becomes null and no popup is drawn.
        if(anchor == null) return;
        anchor.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        showPopupAt(anchor, TutorialData.animationTypeOf(d), TutorialData.popupTextIdOf(d), false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseAnalytics.getInstance(getActivity());

        // Registered under the key "TutorialFragment", which onDestroy uses to remove it; field
        // initialisers run before onCreate, so playerListener is already set here.
        PlaybackController.getInstance(AppContext.context).registerListener("TutorialFragment", playerListener);
    }

    public final PlayerListener playerListener = new PlayerListener(0);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PlaybackController.getInstance(getActivity());
        PreferenceManager.getDefaultSharedPreferences(getActivity());

        rootView = inflater.inflate(2131493108, container, false);
        // Both views share the kind-0 click listener, which is also attached to the popup's close
        // button; the third view gets a separate kind-1 listener.
        rootView.findViewById(2131297185).setOnClickListener(clickListener);
        rootView.findViewById(2131296677).setOnClickListener(clickListener);
        rootView.findViewById(2131296722).setOnClickListener(new TutorialClickListener(this, 1));

        final CustomDurationViewPager vp = (CustomDurationViewPager)rootView.findViewById(2131297316);
        // The order of this list is the tutorial's step order, positions 0 to 8.
        tutorialDataList = new ArrayList();
        tutorialDataList.add(new TutorialData(2131887087, 2131230944, OpenExplorerButton.class, -1, ButtonTapAnimationView.AnimationType.Tap, TutorialEvent.Opend, 2131887087));
        tutorialDataList.add(new TutorialData(2131886366, 2131231211, SpeedSettingDialogButton.class, -1, ButtonTapAnimationView.AnimationType.Tap, TutorialEvent.SpeedChanged, 2131886366));
        tutorialDataList.add(new TutorialData(2131887032, 2131231082, MarkAddMinusButton.class, -1, ButtonTapAnimationView.AnimationType.Tap, TutorialEvent.MarkCreated, 2131887032));
        tutorialDataList.add(new TutorialData(2131887077, 2131231090, PrevMarkButton.class, -1, ButtonTapAnimationView.AnimationType.Tap, TutorialEvent.SeekedToPrevMarker, 2131887077));
        tutorialDataList.add(new TutorialData(2131886605, 2131231090, PrevMarkButton.class, -1, ButtonTapAnimationView.AnimationType.LongPress, TutorialEvent.EditedMarker, 2131886451));
        tutorialDataList.add(new TutorialData(2131887033, 2131231082, MarkAddMinusButton.class, -1, ButtonTapAnimationView.AnimationType.Tap, TutorialEvent.MarkCreated, 2131887033));
        tutorialDataList.add(new TutorialData(2131886445, 2131231090, PrevMarkButton.class, -1, ButtonTapAnimationView.AnimationType.DoubleTap, TutorialEvent.DoubleTapPrevMark, 2131886445));
        // The last two steps share texts and the same anchor id and differ only in the awaited
        // event, so the loop must first be changed and then switched off.
        tutorialDataList.add(new TutorialData(2131887167, 2131231082, null, 2131297146, ButtonTapAnimationView.AnimationType.Tap, TutorialEvent.LoopModeChanged, 2131887167));
        tutorialDataList.add(new TutorialData(2131887167, 2131231082, null, 2131297146, ButtonTapAnimationView.AnimationType.Tap, TutorialEvent.LoopModeOff, 2131887167));

        adapter = new TutorialPagerAdapter(getActivity(), tutorialDataList);
        PageChangeForwarder pageScrollListener = new PageChangeForwarder(1, this, tutorialDataList);
        vp.addOnPageChangeListener(pageScrollListener);
        // A missing "InitialStep" key gives 0, the first step, but the fragment must have been
        // created with arguments.
        final int initialStep = getArguments().getInt("InitialStep");

        final ViewTreeObserver vto = rootView.getViewTreeObserver();
        vto.addOnWindowFocusChangeListener(new FocusWaiter(this));

        vp.setAdapter(adapter);
        vp.setCurrentItem(initialStep);
        vp.setScrollDurationFactor(5);
        // viewPager is assigned only after the adapter and starting page are set, so methods that
        // check it for null never see a half-configured pager.
        viewPager = vp;

        return rootView;
    }

    @Override
    public final void onDestroy() {
        // Removes the layout listener and popup this fragment added to other views before
        // unregistering from the playback controller.
        if(highlightedView != null){
            highlightedView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            highlightedView = null;
        }
        if(popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }

        PlaybackController.getInstance(AppContext.context).removeListener("TutorialFragment");
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        resumed = true;

        // The pending event is cleared before replay, so if the fragment is still not visible,
        // onTutorialEvent stores it again instead of losing it.
        if(pendingEvent != null){
            TutorialEvent e = pendingEvent;
            pendingEvent = null;
            onTutorialEvent(e);
        }else{
            // Without a pending event, the popup is re-anchored in case the layout changed while
            // paused.
            refreshAnchor();
        }
    }

}
