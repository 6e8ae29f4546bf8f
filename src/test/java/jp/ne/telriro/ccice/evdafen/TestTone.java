package jp.ne.telriro.ccice.evdafen;

import android.content.Context;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import unnamed.MediaItemFactory;

/** The tests' audio: a 3 s mono 16-bit sine tone, and playing it through the program's player. */
final class TestTone {
    private TestTone() {
    }

    /** Writes the tone as folder/name in the app's external files. */
    static File write(String folder, String name) throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getExternalFilesDir(null), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        int rate = 44100;
        int samples = rate * 3;
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeBytes("RIFF");
            out.writeInt(Integer.reverseBytes(36 + samples * 2));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(rate));
            out.writeInt(Integer.reverseBytes(rate * 2));
            out.writeShort(Short.reverseBytes((short) 2));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(samples * 2));
            for (int i = 0; i < samples; i++) {
                out.writeShort(Short.reverseBytes((short) (8000 * Math.sin(2 * Math.PI * 440 * i / rate))));
            }
        }
        return file;
    }

    /** Plays file from its folder and waits for the player's own prepare thread. */
    static PlaybackController play(File file) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        PlaybackController player = PlaybackController.getInstance(context);
        player.playTrackSynced(MediaItemFactory.create(context, 2, file.getParent(), -1L), 0, null, true, true);
        for (int i = 0; i < 100 && !player.isPlaybackActive(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return player;
    }
}
