/*
 * Reacts to Bluetooth connection broadcasts by stamping lastEventTime and, if the auto-play
 * preference is on, starting playback once the system reports Bluetooth audio routing. An event
 * qualifies in two cases: an ACL link comes up to a device whose major class is audio/video, or a
 * headset's connection or audio state reaches connected. Playback starts from a background thread
 * that polls the AudioManager for SCO or A2DP being on, so the receiver returns at once.
 */
package jp.ne.telriro.ccice.evdafen;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import unnamed.AppContext;
import unnamed.PlayerCommandHandler;
import unnamed.Prefs;

public class BluetoothIntentReciever extends BroadcastReceiver {

    /**
     * Time of the last qualifying connect event, recorded even when the auto-play preference is
     * off. The media-button handler ignores keys for 4 s after it.
     */
    static public long lastEventTime;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception, such as one from a missing device extra, ends handling with no time stamp
        // and no play.
        try {
            boolean toPlayImmediately = false;

            String action = intent.getAction();
            if (action == null) return;

            if (action.equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                int deviceClass = device.getBluetoothClass().getMajorDeviceClass();
                if (BluetoothClass.Device.Major.AUDIO_VIDEO == deviceClass) {
                    toPlayImmediately = true;
                }
            }
            if (action.equals(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED)
                    ||
                    action.equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
                // A missing state extra defaults to disconnected, so it never triggers playback.
                int state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, BluetoothHeadset.STATE_DISCONNECTED);
                if (state == BluetoothHeadset.STATE_AUDIO_CONNECTED
                        ||
                        state == BluetoothHeadset.STATE_CONNECTED) {
                    toPlayImmediately = true;
                }
            }


            if (toPlayImmediately) {
                lastEventTime = System.currentTimeMillis();

                String keyPlayOnBluetoothConnected = AppContext.context.getString(R.string.pref_key_play_on_bluetooth_connected);
                if (Prefs.getBoolean2(keyPlayOnBluetoothConnected, false)) {
                    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                    // A null or disabled adapter skips playback, though lastEventTime is already
                    // stamped.
                    if (adapter != null && adapter.isEnabled()) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Bluetoothが処理をしている間、完了を待つ.

                                AudioManager am = (AudioManager) AppContext.context.getSystemService(
                                        Context.AUDIO_SERVICE);
                                // Polls up to 10 times, 1 s apart, so playback starts within about
                                // 10 s of the event or not at all. The first check that sees SCO
                                // or A2DP on sends the play command and ends the loop.
                                for (int i = 0; i < 10; i++) {
                                    am.isBluetoothScoOn();
                                    am.isBluetoothA2dpOn();

                                    if (am.isBluetoothScoOn() || am.isBluetoothA2dpOn()) {
                                        PlayerCommandHandler.handleIntent(new Intent(AppContext.context, PlayerCommandHandler.class)
                                                .setAction("jp.ne.telriro.ccice.evdafen.ACTION_PLAY"));
                                        break;
                                    }

                                    try {
                                        Thread.sleep(1 * 1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }).start();
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
