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

import events.PlayerEventListener;
import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer;
import prefs.PreferenceUtil;

import v4.SpeedControlView;
import v4.StyleableAttrs;

/**
 * Fragment wrapping a SpeedControlView. It redraws the speed wheel when the shared player changes,
 * or when the player's speed no longer matches what the wheel shows.
 */
public class SpeedControlFragment extends Fragment {

    public boolean hidden;

    public PlayerEventListener playerListener;

    public SpeedControlView speedDialog;

    public SpeedControlFragment() {
        // The listener is built in the constructor so it already exists when onCreate registers
        // it. Both callbacks post to the UI thread before touching the view.
        playerListener = new PlayerEventListener() {
            @Override
            public void onPlayerChanged(EvdafenPlayer m) {
                App.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshWheel();
                    }
                });
            }

            @Override
            public void onPlayerUpdated(EvdafenPlayer player) {
                if (speedDialog != null) {
                    // compare speeds rounded to hundredths
                    int shownWheelSpeed = (int)(speedDialog.getCurrentWheelSpeed() * 100.0 + 0.5);
                    int playerSpeed = (int)(player.getSpeed() * 100.0 + 0.5);
                    // Redraws only on a real difference. For example, 1.004 and 1.0 both give 100
                    // and cause no refresh, while 1.006 gives 101.
                    if (shownWheelSpeed != playerSpeed) {
                        App.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                refreshWheel();
                            }
                        });
                    }
                }
            }
        };
    }

    public void refreshWheel() {
        if (speedDialog != null) {
            speedDialog.refresh();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses a fixed key, so another instance of this fragment takes over the same entry.
        EvdafenPlayer.getInstance().eventListeners.put("SpeedControlFragment", playerListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EvdafenPlayer.getOrCreateInstance(getActivity());
        PreferenceManager.getDefaultSharedPreferences(getActivity());
        speedDialog = new SpeedControlView(getActivity(), true, true);
        speedDialog.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        final SpeedControlFragment self = this;

        speedDialog.findViewById(R.id.ibCloseButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the preference, then commits a transaction on this fragment with fade
                // enter and exit animations and no pop animations.
                PreferenceUtil.putBoolean("PREF_KEY_MINIMIZE_SPEED_DIALOG", false, true);
                FragmentManager fm = getFragmentManager();
                androidx.fragment.app.BackStackRecord ft = new androidx.fragment.app.BackStackRecord(fm);
                ft.mEnterAnim = android.R.anim.fade_in;
                ft.mExitAnim = android.R.anim.fade_out;
                ft.mPopEnterAnim = 0;
                ft.mPopExitAnim = 0;
                ft.p((Fragment) self);
                ft.d();
            }
        });

        // hidden is read from the layout attribute in onInflate, which runs before onCreateView.
        if (hidden) {
            speedDialog.setVisibility(View.GONE);
        }

        return speedDialog;
    }

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);

        TypedArray ta = getActivity().obtainStyledAttributes(attrs, StyleableAttrs.SpeedControlFragmentState);
        // Index 0 is the first attribute of SpeedControlFragmentState. It is false when the layout
        // omits it.
        hidden = ta.getBoolean(0, false);
        ta.recycle();
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume runs after onCreateView, so getView() is non-null here.
        if (hidden) {
            // show only the speed controls
            ViewGroup rootView = (ViewGroup)getView().findViewById(R.id.llContainerRoot);
            Set<Integer> ids = new HashSet<>(Arrays.asList(
                    R.id.tvSpeedSettings,
                    R.id.buttonSpeedMinus,
                    R.id.wheelSpeed,
                    R.id.buttonSpeedPlus,
                    R.id.ibCloseButton));
            // Only direct children of llContainerRoot are toggled. Nested views follow their
            // parent.
            for (int i = 0; i < rootView.getChildCount(); ++i) {
                int id = rootView.getChildAt(i).getId();
                if (ids.contains(id)) {
                    rootView.getChildAt(i).setVisibility(View.VISIBLE);
                } else {
                    rootView.getChildAt(i).setVisibility(View.GONE);
                }
            }
        } else {
            getView().findViewById(R.id.ibCloseButton).setVisibility(View.GONE);
            getView().findViewById(R.id.tvSpeedSettings).setVisibility(View.GONE);
        }

        // Refreshes on every resume so the wheel matches any speed change made while paused.
        refreshWheel();
    }
}
