package jp.ne.telriro.ccice.evdafen;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import unnamed.MediaItemFactory;

/** The tests' audio: WAV tones (with a silent part where asked), and playing one through the program's player. */
public final class TestTone {
    private TestTone() {
    }

    /** Writes the tone as folder/name in the app's external files. */
    static File write(String folder, String name) throws IOException {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), folder);
        return wav(new File(dir, name), 1, 3000, 0, 0);
    }

    /** Writes file: a 44.1 kHz 16-bit 440 Hz sine on each of channels, millis long, silent from silentFrom to silentTo ms. */
    public static File wav(File file, int channels, int millis, int silentFrom, int silentTo) throws IOException {
        int rate = 44100, n = (int) (rate * (long) millis / 1000), bytes = n * 2 * channels;
        ByteBuffer b = ByteBuffer.allocate(44 + bytes).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + bytes).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) channels).putInt(rate).putInt(rate * 2 * channels).putShort((short) (2 * channels))
                .putShort((short) 16).put("data".getBytes()).putInt(bytes);
        for (int i = 0; i < n; i++) {
            long ms = i * 1000L / rate;
            short v = ms >= silentFrom && ms < silentTo ? 0 : (short) (8000 * Math.sin(i * 2 * Math.PI * 440 / rate));
            for (int c = 0; c < channels; c++) {
                b.putShort(v);
            }
        }
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), b.array());
        return file;
    }

    /** Plays file from its folder and waits for the player's own prepare thread. */
    public static PlaybackController play(File file) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        PlaybackController player = PlaybackController.getInstance(context);
        player.playTrackSynced(MediaItemFactory.create(context, 2, file.getParent(), -1L), 0, null, true, true);
        for (int i = 0; i < 500 && !player.isPlaybackActive(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return player;
    }

    /** Waits (up to 8 s) until done holds, running what other threads post to the main thread; then asserts it. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        org.junit.Assert.assertTrue(done.getAsBoolean());
    }
}
