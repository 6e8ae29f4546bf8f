package jp.ne.telriro.ccice.evdafen.mark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.TestTone;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.ui.AllMarkListActivity;
import jp.ne.telriro.ccice.evdafen.ui.ExportDialogRunnable;
import jp.ne.telriro.ccice.evdafen.ui.ExportFormatListener;
import jp.ne.telriro.ccice.evdafen.ui.ExportMainActivity;
import jp.ne.telriro.ccice.evdafen.ui.MarkInfoViewActivity;
import jp.ne.telriro.ccice.evdafen.ui.SimpleProcessingActivity;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.MarkAddMinusButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.TmpMarkToNormalMarkButton;
import unnamed.EvdafenDbHelper;
import unnamed.MarkAdapter;
import unnamed.MarkFileFragment;
import unnamed.MarkListAction;
import unnamed.MarkListFragment;
import unnamed.MediaItemFactory;
import unnamed.SilenceDetectDialog;

/**
 * The mark jobs (M1-M11) through the main screen, its mark list page, the mark edit dialog, the
 * all-marks screens and SimpleProcessingActivity's mark actions, on a WAV the test writes.
 */
@RunWith(RobolectricTestRunner.class)
public class MarksJobsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** A mono 16-bit 44.1 kHz tone of the given length, silent between silentFrom and silentTo ms. */
    private File wav(String name, int millis, int silentFrom, int silentTo) throws Exception {
        File dir = new File(context.getExternalFilesDir(null), "marks_" + name);
        return TestTone.wav(new File(dir, name + ".wav"), 1, millis, silentFrom, silentTo);
    }

    private static void idle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Plays the file (prepared on the player's own thread), then pauses at the given position. */
    private PlaybackController playPaused(File file, int position) throws Exception {
        PlaybackController player = PlaybackController.getInstance(context);
        player.playTrackSynced(MediaItemFactory.create(context, 2, file.getParent(), -1L), 0, null, true, true);
        TestTone.waitFor(() -> player.isPlaybackActive() && file.getAbsolutePath().equals(player.currentPath)
                && player.markStore != null && file.getAbsolutePath().equals(player.markStore.filePath));
        player.pausePlayback();
        player.seekTo(position);
        idle();
        return player;
    }

    private static EvdafenPlayerMainActivity openMain() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityController<EvdafenPlayerMainActivity> controller =
                Robolectric.buildActivity(EvdafenPlayerMainActivity.class, launch).setup();
        idle();
        return controller.get();
    }

    private static MarkListFragment markList(EvdafenPlayerMainActivity activity) {
        activity.viewPager.setCurrentItem(1, false);
        idle();
        for (Object f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MarkListFragment) {
                new MarkListAction((MarkListFragment) f, 0).run();
                return (MarkListFragment) f;
            }
        }
        throw new AssertionError("no mark list page");
    }

    /** The mark's edit dialog, open. */
    private static MarkEditDialogFragment editDialog(EvdafenPlayerMainActivity activity, Mark mark) {
        MarkEditDialogFragment.show(activity, mark, mark.absolutePosition);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return (MarkEditDialogFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MarkEditDialogFragment).findFirst().get();
    }

    private static int normalMarks(MarkStore store) {
        int n = 0;
        for (Object m : store.marks) {
            n += ((Mark) m).type == 2 ? 1 : 0;
        }
        return n;
    }

    private static void clickPositive() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** M1: the add button puts a mark at the position; a temporary mark becomes a normal one. */
    @Test
    public void m1AddMarkAndTurnTemporaryIntoNormal() throws Exception {
        PlaybackController player = playPaused(wav("m1", 4000, 0, 0), 1000);
        EvdafenPlayerMainActivity activity = openMain();
        new MarkAddMinusButton(activity, 0, 0).onRelease();
        TestTone.waitFor(() -> player.markStore.findMarkAt(1000) != null);
        assertEquals(2, player.markStore.findMarkAt(1000).type);

        player.markStore.addDefaultMark(2500, 1);
        assertNotNull(player.markStore.pendingMark);
        new TmpMarkToNormalMarkButton(activity, 0, 0).onRelease();
        TestTone.waitFor(() -> player.markStore.findMarkAt(2500) != null && player.markStore.findMarkAt(2500).type == 2);
        assertNull(player.markStore.pendingMark);
    }

    /** M2: the edit dialog moves and renames a mark; the button deletes one, the long press all. */
    @Test
    public void m2EditAndDeleteMarks() throws Exception {
        PlaybackController player = playPaused(wav("m2", 4000, 0, 0), 0);
        EvdafenPlayerMainActivity activity = openMain();
        Mark mark = player.markStore.addMark(1000, 2, "", -1, 1, 1);
        MarkEditDialogFragment dialog = editDialog(activity, mark);
        dialog.setWheelPosition(1500);
        ((EditText) dialog.rootView.findViewById(R.id.tag)).setText("chorus");
        dialog.rootView.findViewById(R.id.ok).performClick();
        idle();
        Mark edited = player.markStore.findMarkAt(1500);
        assertEquals(1500, edited.absolutePosition);
        assertEquals("chorus", edited.tag);

        player.seekTo(1500);
        idle();
        new MarkAddMinusButton(activity, 0, 0).onRelease();
        assertNull(player.markStore.findMarkAt(1500));

        player.markStore.addDefaultMark(2000, 2);
        player.markStore.addDefaultMark(3000, 2);
        player.seekTo(2000);
        idle();
        assertTrue(new MarkAddMinusButton(activity, 0, 0).onLongPress());
        clickPositive();
        assertEquals(0, normalMarks(player.markStore));
    }

    /** M2: an edit past the track's end is refused, and the mark that the wheels moved live stays where it was. */
    @Test
    public void m2EditPastTheEndLeavesTheMark() throws Exception {
        PlaybackController player = playPaused(wav("m2end", 4000, 0, 0), 0);
        EvdafenPlayerMainActivity activity = openMain();
        Mark mark = player.markStore.addMark(1000, 2, "", -1, 1, 1);
        MarkEditDialogFragment dialog = editDialog(activity, mark);
        dialog.setWheelPosition(4990);
        dialog.rootView.findViewById(R.id.ok).performClick();
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(context.getString(R.string.mark_edit_out_of_range)));
        assertNotNull(player.markStore.findMarkAt(1000));
        assertNull(player.markStore.findMarkAt(4990));
    }

    /** M3: the edit dialog's switches turn a mark and its following range off. */
    @Test
    public void m3DisableMarkAndFollowingRange() throws Exception {
        PlaybackController player = playPaused(wav("m3", 4000, 0, 0), 0);
        EvdafenPlayerMainActivity activity = openMain();
        Mark mark = player.markStore.addMark(1000, 2, "", -1, 1, 1);
        MarkEditDialogFragment dialog = editDialog(activity, mark);
        ((Switch) dialog.rootView.findViewById(R.id.stateCheckbox)).setChecked(false);
        ((Switch) dialog.rootView.findViewById(R.id.followingRangeCheckbox)).setChecked(false);
        dialog.rootView.findViewById(R.id.ok).performClick();
        idle();
        Mark edited = player.markStore.findMarkAt(1000);
        assertEquals(0, edited.state);
        assertEquals(0, edited.followingRangeState);
    }

    /** M4: the mark list page jumps to a row, deletes the selection and exports it. */
    @Test
    public void m4MarkListJumpDeleteExport() throws Exception {
        PlaybackController player = playPaused(wav("m4", 4000, 0, 0), 0);
        player.markStore.addDefaultMark(1000, 2);
        player.markStore.addDefaultMark(2000, 2);
        EvdafenPlayerMainActivity activity = openMain();
        MarkListFragment list = markList(activity);
        assertEquals(2, list.listView.getAdapter().getCount());

        list.listView.performItemClick(null, 1, 1);
        idle();
        player.pausePlayback();
        assertTrue(Math.abs(player.getCurrentPosition() - 2000) < 300);

        list.listView.setItemChecked(0, true);
        list.choiceListener.onActionItemClicked(list.actionMode, new RoboMenuItem(3));
        Intent export = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExportMainActivity.class.getName(), export.getComponent().getClassName());
        assertEquals(1, ((ArrayList<?>) export.getSerializableExtra("MARKS_TO_EXPORT")).size());

        list.listView.setItemChecked(0, true);
        list.choiceListener.onActionItemClicked(list.actionMode, new RoboMenuItem(1));
        clickPositive();
        TestTone.waitFor(() -> player.markStore.findMarkAt(1000) == null);
        assertNotNull(player.markStore.findMarkAt(2000));
    }

    /** M5: the all-marks screen lists the files with marks; the search finds a tag's file, which opens. */
    @Test
    public void m5AllFilesWithMarksSearchAndOpen() throws Exception {
        File song = wav("m5", 3000, 0, 0);
        MarkStore.insertMark(EvdafenDbHelper.getInstance().getWritableDatabase(), "/music/a.mp3", 1000, 2, "verse", 1, 1);
        MarkStore.insertMark(EvdafenDbHelper.getInstance().getWritableDatabase(), song.getAbsolutePath(), 2000, 2, "chorus_m5", 1, 1);
        AllMarkListActivity activity = Robolectric.buildActivity(AllMarkListActivity.class).setup().get();
        idle();
        MarkFileFragment fragment = (MarkFileFragment) activity.getSupportFragmentManager().getFragments().get(0);
        ListView listView = (ListView) fragment.binding.secondary;
        // (the database is the app's one across tests, so other tests' files may be listed too)
        assertTrue(listView.getAdapter().getCount() >= 2);

        EditText search = activity.getSupportActionBar().getCustomView().findViewById(com.google.android.material.R.id.search_src_text);
        search.setText("chorus_m5");
        idle();
        assertEquals(1, listView.getAdapter().getCount());
        assertEquals(song.getAbsolutePath(), ((unnamed.MarkFileEntry) listView.getAdapter().getItem(0)).path);

        listView.performItemClick(null, 0, 0);
        fragment.multiChoiceListener.onActionItemClicked(fragment.multiChoiceListener.actionMode, new RoboMenuItem(5));
        PlaybackController player = PlaybackController.getInstance(context);
        // once loaded, the file plays
        TestTone.waitFor(() -> song.getAbsolutePath().equals(player.currentPath) && player.isPlaybackActive());
        player.pausePlayback();
    }

    /** M6: the mark file viewer lists the marks of a text mark file. */
    @Test
    public void m6MarkFileViewer() throws Exception {
        File markFile = new File(context.getCacheDir(), "marks.txt");
        Files.write(markFile.toPath(), "/music/a.mp3\n0:01.500 : Intro\n0:03.000 : Outro\n".getBytes(StandardCharsets.UTF_8));
        MarkInfoViewActivity activity = Robolectric.buildActivity(MarkInfoViewActivity.class,
                new Intent(context, MarkInfoViewActivity.class).putExtra("EXTRA_MARK_FILE_PATH", markFile.getPath())).setup().get();
        idle();
        MarkFileFragment fragment = (MarkFileFragment) activity.getSupportFragmentManager().getFragments().get(0);
        MarkAdapter adapter = (MarkAdapter) ((ListView) fragment.binding.secondary).getAdapter();
        assertEquals(1, adapter.getCount());
        MinMarksOfFile file = (MinMarksOfFile) adapter.getItem(0);
        assertEquals("/music/a.mp3", file.filepath);
        assertEquals(2, file.marklist.size());
        assertEquals(1500, file.marklist.get(0).pos);
    }

    /** M6: an empty mark file is refused with the could-not-read toast, and the viewer closes. */
    @Test
    public void m6MarkFileViewerRefusesAnEmptyFile() throws Exception {
        File markFile = new File(context.getCacheDir(), "empty.audipomark");
        Files.write(markFile.toPath(), new byte[0]);
        MarkInfoViewActivity activity = Robolectric.buildActivity(MarkInfoViewActivity.class,
                new Intent(context, MarkInfoViewActivity.class).putExtra("EXTRA_MARK_FILE_PATH", markFile.getPath())).setup().get();
        idle();
        assertEquals(context.getString(R.string.could_not_read_mark_file), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    /** M7: the mark list page exports the playing file's marks as the app's mark file; all files go out as text. */
    @Test
    public void m7ExportMarksOfThePlayingFileAndOfAllFiles() throws Exception {
        PlaybackController player = playPaused(wav("m7", 4000, 0, 0), 0);
        player.markStore.addMark(1000, 2, "exported", -1, 1, 1);
        MarkListFragment list = markList(openMain());
        new ExportFormatListener(new ExportDialogRunnable(list)).onClick(null, 0);
        idle();
        File dir = new File(context.getExternalCacheDir(), "Mark");
        File[] files = dir.listFiles();
        assertEquals(1, files.length);
        String text = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("exported"));
        assertTrue(text.contains(player.currentPath));
        files[0].delete();

        MarkStore.insertMark(EvdafenDbHelper.getInstance().getWritableDatabase(), "/music/a.mp3", 61500, 2, "other", 1, 1);
        Robolectric.buildActivity(SimpleProcessingActivity.class, new Intent("jp.ne.telriro.ccice.export_marks")).setup();
        idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        clickPositive();
        text = new String(Files.readAllBytes(dir.listFiles()[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("/music/a.mp3\n"));
        assertTrue(text.contains(" : other"));
        assertTrue(text.contains(" : exported"));
    }

    /**
     * M8: importing a mark file into the database asks an unpaid user to buy; a file's marks chosen on the
     * mark file screen go into the playing file, and its mark list page shows them.
     */
    @Test
    public void m8ImportMarkFile() throws Exception {
        File markFile = new File(context.getCacheDir(), "in.audipomark");
        Files.write(markFile.toPath(), ("{\"files\":[{\"filepath\":\"/music/a.mp3\",\"fileSize\":1,"
                + "\"marklist\":[{\"pos\":1000,\"tag\":\"x\",\"type\":2,\"state\":1,\"followingRangeState\":1}]}]}").getBytes());
        Robolectric.buildActivity(SimpleProcessingActivity.class, new Intent("jp.ne.telriro.ccice.import_marks")
                .setData(Uri.fromFile(markFile))).setup();
        idle();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        clickPositive();
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt != confirm && prompt.isShowing());
        assertEquals(context.getString(R.string.caution_batch_import_is_paied_version),
                shadowOf(prompt).getMessage().toString());

        PlaybackController player = playPaused(wav("m8", 4000, 0, 0), 0);
        MarkListFragment list = markList(openMain());
        // the mark list page opens the picked file on the mark file screen, whose row returns its marks
        ActivityController<AllMarkListActivity> viewer = Robolectric.buildActivity(AllMarkListActivity.class,
                new Intent(context, AllMarkListActivity.class).putExtra("EXTRA_MARK_FILE_PATH", markFile.getPath())).setup();
        idle();
        MarkFileFragment fragment = (MarkFileFragment) viewer.get().getSupportFragmentManager().getFragments().get(0);
        ((ListView) fragment.binding.secondary).performItemClick(null, 0, 0);
        clickPositive();
        list.onActivityResult(222, android.app.Activity.RESULT_OK, shadowOf(viewer.get()).getResultIntent());
        // the reload's prepare thread waits for this lock to build the file's new mark store, so the page
        // hears of the new track first; it shows the marks once they are loaded
        synchronized (player.loopController) {
            clickPositive();
        }
        TestTone.waitFor(() -> list.listView.getAdapter().getCount() == 1);
        assertEquals("x", ((Mark) list.listView.getAdapter().getItem(0)).tag);
    }

    /** M9: the backup writes the marks into a backup file; restoring it asks an unpaid user to buy. */
    @Test
    public void m9BackUpAndRestoreGated() throws Exception {
        MarkStore.insertMark(EvdafenDbHelper.getInstance().getWritableDatabase(), "/music/a.mp3", 1000, 2, "backed", 1, 1);
        Robolectric.buildActivity(SimpleProcessingActivity.class, new Intent("jp.ne.telriro.ccice.export_data")).setup();
        idle();
        clickPositive();
        File dir = new File(context.getExternalCacheDir(), "Mark");
        TestTone.waitFor(() -> dir.listFiles() != null && dir.listFiles().length == 1);
        File backup = dir.listFiles()[0];
        TestTone.waitFor(() -> backup.length() > 0);
        assertTrue(new String(Files.readAllBytes(backup.toPath()), StandardCharsets.UTF_8).contains("backed"));

        Robolectric.buildActivity(SimpleProcessingActivity.class, new Intent("jp.ne.telriro.ccice.import_data")
                .setData(Uri.fromFile(backup))).setup();
        idle();
        assertEquals(context.getString(R.string.caution_batch_import_is_paied_version),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** M10: deleting all mark data empties the mark table. */
    @Test
    public void m10DeleteAllMarkData() throws Exception {
        MarkStore.insertMark(EvdafenDbHelper.getInstance().getWritableDatabase(), "/music/a.mp3", 1000, 2, "", 1, 1);
        Robolectric.buildActivity(SimpleProcessingActivity.class, new Intent("jp.ne.telriro.ccice.delete_all_mark_data")).setup();
        idle();
        clickPositive();
        assertEquals(0, MarkStore.getAllMinMarks().size());
    }

    /** M11: silence detection, opened from the mark list's menu, puts marks at the silence of the playing file. */
    @Test
    public void m11SilenceDetectionAddsMarks() throws Exception {
        PlaybackController player = playPaused(wav("m11", 4000, 1500, 2500), 0);
        EvdafenPlayerMainActivity activity = openMain();
        markList(activity);
        shadowOf(activity).clickMenuItem(203);
        idle();
        SilenceDetectDialog dialog = (SilenceDetectDialog) activity.getSupportFragmentManager().findFragmentByTag("SilenceDetectDialog");
        dialog.binding.i.setSelection(2);
        // a minimum length of 0.5 s (the default is 3 s)
        dialog.binding.j.setCurrentItem(3);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestTone.waitFor(() -> normalMarks(player.markStore) == 2);
        // marks at the start and the end of the silence
        assertTrue(Math.abs(player.markStore.findNextAfter(1000, true).absolutePosition - 1500) < 50);
        assertTrue(Math.abs(player.markStore.findNextAfter(2000, true).absolutePosition - 2500) < 50);
    }
}
