/*
 * Shows the current track's waveform with its marks and loop highlight, driven by the
 * PlaybackController singleton. onCreate registers delayedTask with the controller, and
 * onCreateView binds the views into binding, ties observers to the view lifecycle, and hooks up
 * drag handling and the close button. The observers call updateMarkList and updateLoopMode, which
 * read the controller's current state each time rather than the observed value. onResume applies
 * the bar colour and shows or removes the locking overlay depending on AdsGate.isPremium().
 * onPause drops everything posted to handler.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.util.Objects;

import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer$MarkLoopMode;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.ui.DragHandleListener;
import jp.ne.telriro.ccice.evdafen.ui.WaveView;

public final class AudioWaveFragment extends Fragment {

	/**
	 * Static, so one value is shared by every instance of this fragment.
	 */
	public static String lastColor = "";

	public int pendingLoopMode;

	/**
	 * Read only while the view is being created, to show or hide the menu button, so it must be
	 * set before onCreateView to take effect.
	 */
	public boolean showButton;

	/**
	 * Null until onCreateView finds every view. The update methods and onResume pass it to
	 * Objects.requireNonNull, so calling them earlier throws NullPointerException.
	 */
	public PlayerViews binding;

	public final int autoHideDelay = 600_000; // 10 min in ms
	public final int longPressDelay = 600_000; // 10 min in ms
	/**
	 * Bound to the main thread's looper. onPause removes every callback and message on it by
	 * passing a null token.
	 */
	public final Handler handler = new Handler(Looper.getMainLooper());
	public final DispatchTask delayedTask = new DispatchTask(1, this);

	/**
	 * Reads whatever MarkStore the controller holds at call time, so once a new track's store is
	 * in place the next call shows that track's marks.
	 */
	public void updateMarkList() {
		Objects.requireNonNull(binding); 
		((WaveView) binding.waveView).setMarkList(PlaybackController.getInstance(AppContext.context).markStore.marks);
	}

	/**
	 * Chooses which loop decorations the wave view draws from the controller's loop mode, then
	 * moves the highlight to the loop range and invalidates so the change is drawn.
	 */
	public void updateLoopMode() {
		int mode;
		Objects.requireNonNull(binding); 
		WaveView waveView = (WaveView) binding.waveView;
		PlaybackController player = PlaybackController.getInstance(AppContext.context);
		EvdafenPlayer$MarkLoopMode loopMode = player.loopMode;
		// No loop maps to 1, the mark loop to 2, the A-B loop to 3; a null mode lands in the
		// default branch.
		mode = loopMode == null ? -1
				: loopMode == EvdafenPlayer$MarkLoopMode.NONE ? 1
				: loopMode == EvdafenPlayer$MarkLoopMode.MARK_LOOP ? 2 : 3;

		// NONE clears the highlight, both end icons and the A-B band. MARK_LOOP turns on the
		// highlight and both icons, and any other mode also adds the A-B band. The loop line stays
		// off in every case.
		switch (mode) {
		case 1:
			waveView.setEnableHightLight(false);
			waveView.setShowLoopLine(false);
			waveView.setDisplayLoopStartIcon(false);
			waveView.setDisplayLoopEndIcon(false);
			waveView.setShowABLoop(false);
			break;

		case 2:
			waveView.setEnableHightLight(true);
			waveView.setShowLoopLine(false);
			waveView.setDisplayLoopStartIcon(true);
			waveView.setDisplayLoopEndIcon(true);
			waveView.setShowABLoop(false);
			break;

		case 3:
			waveView.setEnableHightLight(true);
			waveView.setShowLoopLine(false);
			waveView.setDisplayLoopStartIcon(true);
			waveView.setDisplayLoopEndIcon(true);
			waveView.setShowABLoop(true);
			break;

		default:
			// Reached only for a null loop mode, since the mapping above gives every non-null mode
			// 1, 2 or 3.
			throw new IllegalStateException();
		}

		// The range is set in every mode, including NONE with highlighting off. The start comes
		// from getLoopStart() and is truncated by the int cast, while the end is the stored
		// savedAbEnd.
		int startLoop, endLoop;
		startLoop = (int)player.getLoopStart();
		endLoop = player.savedAbEnd;

		waveView.setMHighLightStartProgress(startLoop);
		waveView.setMHighLightEndProgress(endLoop);
		waveView.invalidate();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PlaybackController.getInstance(AppContext.context).registerListener("AudioWaveFragment", delayedTask);
	}


	@NonNull
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflated with no parent and not attached, so the container goes unused; the root is
		// returned below for the framework to attach.
		View view = inflater.inflate(2131492903, null, false);
		// Holds the id being looked up, so if any lookup returns null the exception at the end
		// names that view. Each step advances it just before its own lookup.
		int missingId = 2131296373;
		Button actionButton = (Button) FileUtils.findChildViewById(2131296373, view);
		if (actionButton != null) {
			missingId = 2131296508;
			CircularProgressIndicator progressIndicator = (CircularProgressIndicator) FileUtils.findChildViewById(2131296508, view);
			if (progressIndicator != null) {
				missingId = 2131296592;
				FrameLayout overlay = (FrameLayout) FileUtils.findChildViewById(2131296592, view);
				if (overlay != null) {
					missingId = 2131296677;
					ImageButton menuButton = (ImageButton) FileUtils.findChildViewById(2131296677, view);
					if (menuButton != null) {
						missingId = 2131297278;
						TextView hintText = (TextView) FileUtils.findChildViewById(2131297278, view);
						if (hintText != null) {
							missingId = 2131297279;
							TextView subText = (TextView) FileUtils.findChildViewById(2131297279, view);
							if (subText != null) {
								missingId = 2131297298;
								View divider = FileUtils.findChildViewById(2131297298, view);
								if (divider != null) {
									missingId = 2131297317;
									WaveView waveView = (WaveView) FileUtils.findChildViewById(2131297317, view);
									if (waveView != null) {
										// Built only when all eight lookups succeed. The root must
										// be a ConstraintLayout, or the cast throws.
										binding = new PlayerViews((ConstraintLayout) view, actionButton, progressIndicator,
												overlay, menuButton, hintText, subText, divider, waveView);

										PlaybackController.getInstance(getActivity());
										PreferenceManager.getDefaultSharedPreferences(getActivity());

										((WaveView) binding.waveView).setMarkTextSize((int)FileUtils.dpToPx(getContext(), 10));

										// The page's own button closes the wave view, as the grid's
										// show-wave-view button does.
										((ImageButton) binding.menuButton).setOnClickListener(v -> {
											// Stores false for PREF_KEY_SHOW_WAVE_VIEW. Then, only
											// when the host is EvdafenPlayerMainActivity, it posts
											// a FragmentSwitchTask with code 1; any other host
											// gets only the preference change.
											Prefs.setBoolean("PREF_KEY_SHOW_WAVE_VIEW", false, true);
											if (getActivity() instanceof jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity) {
												AppContext.post(new FragmentSwitchTask((jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity) getActivity(), 1));
											}
										});

										if (binding != null) {
											((ImageButton) binding.menuButton).setVisibility(showButton ? View.VISIBLE : View.GONE);
										}

										PlaybackController player = PlaybackController.getInstance(AppContext.context);

										androidx.lifecycle.LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();

										// Volume, pitch, ObserverHub and codec observers follow
										// the view lifecycle, as do the effector, shuffle, mark,
										// position, bookmark, loop-mode and playing observers.
										player.volumeLive.e(viewLifecycleOwner,
												new FunctionWrapper(new WaveViewUpdater(1, this, player)));

										player.waveformLive.e(getViewLifecycleOwner(),
												new FunctionWrapper(new WaveViewUpdater(2, this, player)));

										player.effectorLive.e(viewLifecycleOwner,
												new ButtonStateCallback(0, this, player));

										// The A-B range moves the highlight.
										player.abRangeLive.e(viewLifecycleOwner, value -> {
											// Each of these lambdas checks binding first, because
											// the update methods require it.
											if (binding != null) {
												updateLoopMode();
											}
										});

										// A seek moves the wave to the player's position.
										player.positionLive.e(viewLifecycleOwner, value -> {
											if (binding != null) {
												WaveView.syncProgressToPlayer((WaveView) binding.waveView);
											}
										});

										// Changed marks are drawn again; a changed loop mode changes the loop
										// decorations.
										player.bookmarkLive.e(viewLifecycleOwner, value -> {
											if (binding != null) {
												updateMarkList();
											}
										});

										player.loopModeLive.e(viewLifecycleOwner, value -> {
											if (binding != null) {
												updateLoopMode();
											}
										});

										player.playingLive.e(viewLifecycleOwner,
												new FunctionWrapper(new WaveViewUpdater(0, this, player)));


										((WaveView) binding.waveView).setOnMyListener(new DragHandleListener(this, player));

										((WaveView) binding.waveView).setLockMark(Prefs.getBoolean2("PREF_KEY_LOCK_MARK_IN_SEEKBAR", false));
										Prefs.PREFS_CODEC.e(getViewLifecycleOwner(),
												new PrefChangeListener(this, 0));

										Objects.requireNonNull(binding);
										return (ConstraintLayout) binding.root;
									}
								}
							}
						}
					}
				}
			}
		}
		// Reached only when one of the lookups returns null. getResourceName turns missingId into
		// its resource name for the message.
		throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
	}

	@Override
	public void onInflate(@NonNull Context context, @NonNull AttributeSet attrs,
			@Nullable Bundle savedInstanceState) {
		super.onInflate(context, attrs, savedInstanceState);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Clears all pending work on handler. onResume does not post it again, so anything pending
		// is dropped rather than delayed.
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Runs on every resume, so a colour or premium state changed elsewhere appears when the user
	 * returns.
	 */
	@Override
	public void onResume() {
		super.onResume();

		// 波形の色を設定から取得して適用
		Objects.requireNonNull(binding);
		// 0xFF44A5FF is the fallback when PREF_KEY_BAR_COLOR has no value; its FF alpha byte makes
		// it opaque.
		int waveColor = Prefs.getIntByKey(0xFF44A5FF, "PREF_KEY_BAR_COLOR");
		((WaveView) binding.waveView).setWaveColor(waveColor);

		final boolean unlocked = AdsGate.isPremium();

		// Premium: the overlay, its touch blocker, the hint and the action button all go away, and
		// the menu button shrinks to a 30dp square.
		if (unlocked) {
			Objects.requireNonNull(binding);
			((FrameLayout) binding.overlay).setVisibility(View.GONE);
			Objects.requireNonNull(binding);
			((FrameLayout) binding.overlay).setOnTouchListener(null);
			Objects.requireNonNull(binding);
			((TextView) binding.hintText).setVisibility(View.GONE);
			Objects.requireNonNull(binding);
			((Button) binding.actionButton).setVisibility(View.GONE);
			Objects.requireNonNull(binding);
			((ImageButton) binding.menuButton).getLayoutParams().width = (int) FileUtils.dpToPx(requireContext(), 30);
			Objects.requireNonNull(binding);
			((ImageButton) binding.menuButton).getLayoutParams().height = (int) FileUtils.dpToPx(requireContext(), 30);
			return;
		}

		// Otherwise the locked state is rebuilt: the overlay is shown and takes touches, the hint
		// and action button are shown, and the menu button grows to 50dp with its tint cleared.
		Objects.requireNonNull(binding);
		((FrameLayout) binding.overlay).setVisibility(View.VISIBLE);
		Objects.requireNonNull(binding);
		// The lock overlay takes every touch, so the wave under it can't be used.
		((FrameLayout) binding.overlay).setOnTouchListener((v, event) -> true);
		Objects.requireNonNull(binding);
		((TextView) binding.hintText).setVisibility(View.VISIBLE);

		Objects.requireNonNull(binding);
		((Button) binding.actionButton).setOnClickListener(new MultiActionClickListener(0, this));
		Objects.requireNonNull(binding);
		((Button) binding.actionButton).setVisibility(View.VISIBLE);
		Objects.requireNonNull(binding);
		((ImageButton) binding.menuButton).getLayoutParams().width = (int) FileUtils.dpToPx(requireContext(), 50);
		Objects.requireNonNull(binding);
		((ImageButton) binding.menuButton).getLayoutParams().height = (int) FileUtils.dpToPx(requireContext(), 50);
		Objects.requireNonNull(binding);
		((ImageButton) binding.menuButton).setImageTintList(null);
	}

}
