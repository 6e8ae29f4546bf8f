package jp.ne.telriro.ccice.evdafen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import unnamed.MediaItemFactory;

/** The export screen's gate: exporting every song of the list is for the full version. */
@RunWith(RobolectricTestRunner.class)
public class ExportMainActivityTest {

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
