/*
 * Routes dialog and view clicks to one of several actions picked by the integer code given at
 * construction, with the payload cast to whatever the chosen action needs. A view click runs the
 * same switch as a dialog click, with no dialog and button index 0. Several codes open this app's
 * system settings page from different hosts. Others run a pending import, confirm a billing
 * dialog, run a stored callback, save silence-detection wheel values to a shared view model, set a
 * preference, open a folder, schedule a delayed task or reset an equalizer preset. Any other code
 * records the clicked button index.
 */
package unnamed;

import androidx.lifecycle.ViewModelProvider;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.EvdafenPreferenceFragment;
import jp.ne.telriro.ccice.evdafen.DelayedRefreshListener;
import jp.ne.telriro.ccice.evdafen.ImportFileHandler;
import jp.ne.telriro.ccice.evdafen.InAppBillingActivity;
import jp.ne.telriro.ccice.evdafen.RecieveActionViewIntentActivity;
import jp.ne.telriro.ccice.evdafen.filer.FileActionModeCallback;
import jp.ne.telriro.ccice.evdafen.filer.SongListFileFragment;
import jp.ne.telriro.ccice.evdafen.ui.CustomSpinner;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.ToggleEqualizerButton;
import jp.ne.telriro.ccice.evdafen.ui.preference.AboutTranslateFragment;

import kankan.wheel.widget.WheelView;

public final class ActionClickListener2 implements DialogInterface.OnClickListener, View.OnClickListener {
    /**
     * Its runtime type must match what the action code expects; a mismatch only surfaces as a
     * ClassCastException when the click arrives.
     */
    public final Object payload;
    public final int action;

    public ActionClickListener2(int action, Object payload){
        this.action = action;
        this.payload = payload;
    }

    /**
     * The same actions from a view, e.g. the import snackbar's button (action 1).
     */
    @Override
    public final void onClick(View view) {
        // Because which is 0 here, the default action stores 0 into its AtomicInteger when it is
        // triggered from a view.
        onClick((DialogInterface) null, 0);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.action){
            case 0: {
                AboutTranslateFragment fragment = (AboutTranslateFragment) this.payload;
                Intent i = new Intent();
                // Cases 0, 2 and 3 build the same intent to this package's app-details settings
                // screen and differ only in whether a fragment or an activity starts it;
                // FLAG_ACTIVITY_NEW_TASK lets it start in a new task.
                i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                i.setData(Uri.fromParts("package", AppContext.context.getPackageName(), null));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fragment.startActivity(i);
            }
            break;
            case 1: {
                DelayedRefreshListener delayedRefreshListener = ((DelayedRefreshListener) this.payload);
                EvdafenPlayerMainActivity activity = delayedRefreshListener.activity;
                // The import only runs when pending data has been stored; otherwise a short toast
                // is shown instead.
                if (RecieveActionViewIntentActivity.pendingData != null) {
                    EvdafenPlayerMainActivity instance = EvdafenPlayerMainActivity.instance;
                    // The data is imported into the player's current path, with an
                    // ImportFileHandler of code 1 wrapping the listener.
                    RecieveActionViewIntentActivity.handlePendingData(activity, activity.player.currentPath, new ImportFileHandler(1, delayedRefreshListener));
                } else {
                    Toast.makeText(AppContext.context, 2131886539, Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case 2: {
                Activity activity = (Activity) this.payload;
                Intent i = new Intent();
                i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                i.setData(Uri.fromParts("package", AppContext.context.getPackageName(), null));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(i);
            }
            break;
            case 3: {
                EvdafenPreferenceFragment fragment = (EvdafenPreferenceFragment) this.payload;
                Intent i = new Intent();
                i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                i.setData(Uri.fromParts("package", AppContext.context.getPackageName(), null));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fragment.startActivity(i);
            }
            break;
            case 4: {
                InAppBillingActivity inAppBillingActivity = (InAppBillingActivity) this.payload;
                boolean available = InAppBillingActivity.initialized;
                inAppBillingActivity.onDialogConfirmed();
            }
            break;
            // Unlike case 4, the activity is reached through the payload's target, which must be a
            // BillingCallback.
            case 5: {
                InAppBillingActivity inAppBillingActivity = (InAppBillingActivity) ((BillingCallback) ((MultiTaskRunnable) this.payload).target).activity;
                boolean available = InAppBillingActivity.initialized;
                inAppBillingActivity.onDialogAccepted();
            }
            break;
            case 6: {
                ConfirmationPrompt prompt = (ConfirmationPrompt) this.payload;
                // onConfirm must be non-null, or this throws NullPointerException.
                prompt.onConfirm.run();
            }
            break;
            case 7: {
                Bundle bundle;
                SilenceDetectionDialogFragment dialog2 = (SilenceDetectionDialogFragment) this.payload;
                SilenceDetectionBinding factory = dialog2.binding;
                // Each of the four reads checks the binding again, and every null check ends in
                // throwUninitialized followed by throw null, so nothing is saved unless the
                // binding is present for all four reads.
                if (factory != null) {
                    // Noise tolerance is stored as the negated wheel position, e.g. item 30
                    // becomes -30.
                    int noiseTolerance = -((WheelView) factory.noiseToleranceWheel).getCurrentItem();
                    SilenceDetectionBinding binding = dialog2.binding;
                    if (binding != null) {
                        // Multiplying by 1.0f forces float division: item 5 with offset 1 and
                        // scale 10 gives (5 + 1) / 10 = 0.6.
                        float minimumDuration = (((WheelView) binding.minimumDurationWheel).getCurrentItem() + dialog2.offset) * 1.0f / dialog2.scale;
                        SilenceDetectionBinding binding2 = dialog2.binding;
                        if (binding2 != null) {
                            // Same scheme with minValue as the offset and maxValue as the divisor,
                            // e.g. item 2, minValue 0 and maxValue 4 give 0.5.
                            float silentStartOffset = (((WheelView) binding2.startOffsetWheel).getCurrentItem() + dialog2.minValue) * 1.0f / dialog2.maxValue;
                            SilenceDetectionBinding binding3 = dialog2.binding;
                            if (binding3 != null) {
                                int mode = ((CustomSpinner) binding3.modeSpinner).getSelectedItemPosition();
                                bundle = new Bundle();
                                bundle.putInt("PREF_KEY_SILENCE_DETECTION_NOISE_TOLERANCE", noiseTolerance);
                                bundle.putFloat("PREF_KEY_SILENCE_DETECTION_MINIMUM_DURATION", minimumDuration);
                                bundle.putFloat("PREF_KEY_SILENCE_DETECTION_SILENT_START_OFFSET", silentStartOffset);
                                bundle.putInt("PREF_KEY_SILENCE_DETECTION_MODE", mode);
                                // Setting the bundle on the activity-scoped SettingsViewModel lets
                                // every observer of silenceSettings in that activity see the new
                                // values; the return skips the throw paths below.
                                new ViewModelProvider(Objects.requireNonNull(dialog2.requireActivity())).get(SettingsViewModel.class).silenceSettings.setValue(bundle);
                                return;
                            }
                            ColorMath.throwUninitialized("binding");
                            throw null;
                        }
                        ColorMath.throwUninitialized("binding");
                        throw null;
                    }
                    ColorMath.throwUninitialized("binding");
                    throw null;
                }
                ColorMath.throwUninitialized("binding");
                throw null;
            }
            case 8: {
                // The payload is used as the preference key, and that preference is set to true.
                Prefs.setBoolean((String) this.payload, true, true);
            }
            break;
            case 9: {
                FileActionModeCallback fileActionModeCallback = (FileActionModeCallback) this.payload;
                SongListFileFragment.openInFileExplorer(fileActionModeCallback.fragment.getActivity(), fileActionModeCallback.fragment.currentDir.getAbsolutePath());
            }
            break;
            case 10:
                SoundQualityDialog soundQualityDialog = (SoundQualityDialog) this.payload;
                // Runs TaskRunnable action 14 on the main thread 500 ms later, whatever thread
                // delivered the click.
                new Handler(Looper.getMainLooper()).postDelayed(new TaskRunnable(14, soundQualityDialog), 500);
                break;
            case 11: {
                ToggleEqualizerButton button = (ToggleEqualizerButton) this.payload;
                // Preset id "-1" is put into the button's extras before onPress is called; the
                // callback runs afterwards only if one is set.
                button.extras.put("EQ_PRESET_ID", "-1");
                button.onPress();
                Runnable runnable = button.callback;
                if (runnable != null) {
                    runnable.run();
                }
            } break;

            default: {
                // Any code outside 0 to 11 lands here and needs an AtomicInteger payload, which
                // receives the clicked button index.
                AtomicInteger atomicInteger = (AtomicInteger) this.payload;
                atomicInteger.set(which);
            } break;


        }
    }
}
