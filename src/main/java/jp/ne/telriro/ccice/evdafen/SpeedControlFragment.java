package jp.ne.telriro.ccice.evdafen;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

import unnamed.ActionClickListener3;
import unnamed.AppContext;
import unnamed.DispatchTask;
import unnamed.SpeedControlView;

/**
 * The mini speed panel: a fragment wrapping a SpeedControlView. It redraws the speed wheel when the
 * player's track changes, or when the player's speed no longer matches what the wheel shows.
 */
public class SpeedControlFragment extends Fragment {

    public boolean hidden;

    // Player listener (DispatchTask kind 9) that redraws the wheel
    public final DispatchTask playerListener = new DispatchTask(9, this);

    public SpeedControlView speedView;

    public void refreshWheel() {
        if (speedView != null) {
            speedView.setupViews();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses a fixed key, so another instance of this fragment takes over the same entry.
        PlaybackController.getInstance(AppContext.context).registerListener("SpeedControlFragment", playerListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PlaybackController.getInstance(getActivity());
        PreferenceManager.getDefaultSharedPreferences(getActivity());
        speedView = new SpeedControlView(getActivity(), true, true, true);
        speedView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // The close button stores PREF_KEY_MINIMIZE_SPEED_DIALOG false and hides this fragment.
        speedView.views.resetButton.setOnClickListener(new ActionClickListener3(this, this, 3));

        // hidden is read from the layout attribute in onInflate, which runs before onCreateView.
        if (hidden) {
            speedView.setVisibility(View.GONE);
        }

        return speedView;
    }

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SpeedControlFragmentState);
        // Index 0 is the first attribute of SpeedControlFragmentState. It is false when the layout
        // omits it.
        hidden = ta.getBoolean(0, false);
        ta.recycle();
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume runs after onCreateView, so speedView is set here.
        if (hidden) {
            // show only the speed row and the close button
            speedView.views.scrollView.setVisibility(View.GONE);
        } else {
            speedView.views.resetButton.setVisibility(View.GONE);
        }

        // Refreshes on every resume so the wheel matches any speed change made while paused.
        refreshWheel();
    }
}
