package jp.ne.telriro.ccice.evdafen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import app.playback.ExportJob;
import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.TestTone;
import jp.ne.telriro.ccice.evdafen.player.Exporter;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import unnamed.MediaItemFactory;

/** The export screen: opened from the main screen for the current song, and its gate for every song of the list. */
@RunWith(RobolectricTestRunner.class)
public class ExportMainActivityTest {

    /** X1: back on the main screen offers the current song's export; the export screen it opens writes the song. */
    @Test
    public void backOnTheMainScreenExportsTheCurrentSong() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File song = TestTone.wav(new File(context.getExternalFilesDir(null), "x1/song.wav"), 1, 2000, 0, 0);
        TestTone.play(song).pausePlayback();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        EvdafenPlayerMainActivity main = Robolectric.buildActivity(EvdafenPlayerMainActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper();
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        DialogFragment choice = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ActionChoiceDialog");
        choice.getDialog().findViewById(R.id.action_choice_export).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(choice.isRemoving() || !choice.isAdded());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ExportMainActivity.class.getName(), next.getComponent().getClassName());

        File dir = new File(context.getCacheDir(), "x1out");
        dir.mkdirs();
        ShadowStatFs.registerStats(dir, 1000000, 1000000, 1000000);
        ExportMainActivity export = Robolectric.buildActivity(ExportMainActivity.class, next).setup().get();
        ((EditText) export.findViewById(R.id.etSavePath)).setText(dir.getPath());
        export.findViewById(R.id.btnDoExport).performClick();
        ExportJob job = null;
        for (int i = 0; i < 1000 && (job == null || job.completedCount < 1); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            job = Exporter.getInstance().getTasks().isEmpty() ? null : Exporter.getInstance().getTasks().get(0);
        }
        assertEquals(song.getPath(), job.outputPath);
        assertEquals(1, job.completedCount);
        assertTrue(new File(job.fileNames[0]).length() > 0);
    }

    @Test
    public void allSongsOfTheListUnpaidShowsTheUpgradePromptAndKeepsTheCurrentSong() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "list");
        dir.mkdirs();
        new File(dir, "a.wav").createNewFile();
        PlaybackController player = PlaybackController.getInstance(RuntimeEnvironment.getApplication());
        player.currentPlaylist = MediaItemFactory.create(RuntimeEnvironment.getApplication(), 2, dir.getPath(), -1L);
        player.currentIndex = 0;

        ExportMainActivity activity = Robolectric.buildActivity(ExportMainActivity.class).setup().get();
        activity.findViewById(R.id.rbExportAllSongInList).performClick();

        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(prompt);
        assertEquals(activity.getString(R.string.upgrade_feature_message),
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        assertTrue(((RadioButton) activity.findViewById(R.id.rbExportCurrentSong)).isChecked());
    }
}
