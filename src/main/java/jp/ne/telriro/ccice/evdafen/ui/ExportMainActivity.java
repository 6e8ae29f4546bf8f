/*
 * Lets the user choose export options for the current track list and queues export jobs. onCreate
 * fills the screen from intent extras, the playback controller's current playlist, the last used
 * folder and the saved encode format. The export button and direct-export launches both go through
 * checkSavePath, which checks or creates the folder and then calls exportToDirectory.
 * exportToDirectory builds an ExportSetting and a song list, warns when a song matches a queued
 * job, and hands the work to ExportPreparationTask through startExportTask. enqueueExports puts
 * finished jobs on the shared Exporter and opens the progress screen. The static accessors let
 * listener classes read and drive this activity's state.
 */
package jp.ne.telriro.ccice.evdafen.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.playback.ExportJob;
import app.ui.listeners.ExportClickListener;
import app.ui.listeners.ExportConfirmClickListener;
import app.ui.listeners.ExportDirClickListener;
import app.ui.listeners.ExportDismissListener;
import app.ui.listeners.ExportDismissListener2;
import app.ui.listeners.ExportFormatClickListener;
import app.audio.lib.base.main.ui.ExportPreparationTask;
import app.ui.listeners.BatchExportRadioListener;
import app.ui.listeners.LoggingAppCompatActivity;
import unnamed.AdsGate;
import unnamed.AppContext;
import unnamed.AudioFileStore;
import unnamed.ExportPathClickListener;
import unnamed.FileUtils;
import unnamed.Prefs;
import unnamed.SongEntry;
import unnamed.SpeedDismissListener;
import unnamed.SpeedPitchDialogClickListener;
import unnamed.TimeFormatter;
import unnamed.TrackList;

import java.io.File;
import java.util.ArrayList;

import jp.ne.telriro.ccice.evdafen.BasePlayer;
import jp.ne.telriro.ccice.evdafen.PitchPickerView;
import jp.ne.telriro.ccice.evdafen.ExportProgressActivity;
import jp.ne.telriro.ccice.evdafen.ExportSetting;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.filer.AudioExplorerMainFragmentActivity;
import jp.ne.telriro.ccice.evdafen.mark.Mark;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;
import jp.ne.telriro.ccice.evdafen.player.EncodeFormatOptions;
import jp.ne.telriro.ccice.evdafen.player.Exporter;

public class ExportMainActivity extends LoggingAppCompatActivity {
    /**
     * Set to this in onCreate so that listeners and intents built inside the activity can refer to
     * it.
     */
    public ExportMainActivity selfActivity;
    /**
     * Starts as the saved "lastEncodeFormat" or an MP3 default. It is replaced through
     * setFormatOptions and read by buildOutputPath to pick the file extension.
     */
    public EncodeFormatOptions formatOptions;
    /**
     * Taken from the "MARKS_TO_EXPORT" extra. It is only exposed to listeners through
     * getMarksToExport.
     */
    public ArrayList<Mark> marksToExport;
    /**
     * Value 1 selects mark export: onCreate removes the target and split controls, and
     * exportToDirectory then uses fixed values instead of reading them. Any other value, including
     * the default 0, reads the radio groups.
     */
    public int exportMode;
    /**
     * True only for the first pass of a direct-export launch. In that pass a missing folder is
     * created without asking and the screen closes after queuing. enqueueExports clears it
     * afterwards.
     */
    public boolean directExportMode;

    public boolean exportRunning;
    public boolean vocalRemoverPromptShown;
    /**
     * When true, exportToDirectory skips the check for songs already in the export queue.
     */
    public boolean cancelled;

    /////////////////////////////////////////////////////////////
    // Accessors for listeners
    /////////////////////////////////////////////////////////////
    public static boolean isCancelled(ExportMainActivity activity) {
        // Static forwarders used by listener classes. setCancelled returns the value it stored.
        return activity.cancelled;
    }

    public static void checkSavePath(ExportMainActivity activity) {
        activity.checkSavePath();
    }

    public static EncodeFormatOptions getFormatOptions(ExportMainActivity activity) {
        return activity.formatOptions;
    }

    public static ArrayList getMarksToExport(ExportMainActivity activity) {
        return activity.marksToExport;
    }

    public static boolean isDirectExportMode(ExportMainActivity activity) {
        return activity.directExportMode;
    }

    public static boolean setCancelled(ExportMainActivity activity, boolean cancelled) {
        activity.cancelled = cancelled;
        return cancelled;
    }

    public static void exportToDirectory(ExportMainActivity activity, File file) {
        activity.exportToDirectory(file);
    }

    public static void startExportTask(ExportMainActivity activity, ExportSetting setting, Exporter exporter, String[] songs) {
        activity.startExportTask(setting, exporter, songs);
    }

    public static String buildOutputPath(ExportMainActivity activity, String parentPath, String filePath, boolean doHMS, int exportTimeHMS, String markTitle, String albumName, double speed, double pitch) {
        return activity.buildOutputPath(parentPath, filePath, doHMS, exportTimeHMS, markTitle, albumName, speed, pitch);
    }

    public static void enqueueExports(ExportMainActivity activity, ArrayList tasks) {
        activity.enqueueExports(tasks);
    }

    /////////////////////////////////////////////////////////////
    // Lifecycle
    /////////////////////////////////////////////////////////////
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.export_main);
        setTheme(R.style.MyMaterial);
        this.selfActivity= this;
        setTitle(getString(R.string.export_settings));

        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        Bundle b = getIntent().getExtras();
        boolean de = false;

        if(b != null ){
            // The launching intent may carry the mode, the marks and a direct-export request.
            // Without extras, all of these keep their defaults of 0, null and false.
            exportMode = b.getInt("EXPORT_MODE", 0);
            marksToExport = (ArrayList)b.getSerializable("MARKS_TO_EXPORT");

            boolean directExport = b.getBoolean("IS_DIRECT_EXPORT_MODE", false);
            // A launch replayed from the recent-apps list carries
            // FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY. Ignoring the request in that case stops
            // reopening the app from history from starting the same export again.
            if( (directExport && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0)){
                de = true;
            }
        }
        directExportMode = de;

        TextView tvSpeed = findViewById(R.id.tvCurrentSpeed);
        TextView tvPitch = findViewById(R.id.tvCurrentPitch);
        SpeedDismissListener dismissListener = new SpeedDismissListener(this,tvSpeed,tvPitch);

        // Both labels open the same speed/pitch dialog, with 0 or 1 choosing which value it edits.
        // Both share one dismiss listener that updates both labels.
        tvSpeed.setOnClickListener(new SpeedPitchDialogClickListener(this,dismissListener,0));
        tvPitch.setOnClickListener(new SpeedPitchDialogClickListener(this,dismissListener,1));

        CheckBox cbVocalRemover = (CheckBox) findViewById(R.id.cbVocalRemover);
        // The vocal remover box starts checked when the player's lrDiff effect is above zero.
        cbVocalRemover.setChecked( PlaybackController.getInstance(this).effectorState.lrDiff > 0 );

        // Calls the dismiss handler directly with no dialog, so the labels get the same contents
        // at startup as they do after the dialog closes.
        dismissListener.onDismiss(null);

        Button doExport = (Button)findViewById(R.id.btnDoExport);
        doExport.setOnClickListener( new ExportClickListener(this) );

        EditText etSavePath = (EditText)findViewById(R.id.etSavePath);
        // Reuses the folder saved by exportToDirectory. On first use it falls back to
        // Evdafen/Export under external storage.
        String lastExportedDir = PreferenceManager.getDefaultSharedPreferences(getActivity2()).getString("PREF_KEY_LAST_EXPORTED_DIR", Environment.getExternalStorageDirectory().getPath() + "/Evdafen/Export/");
        etSavePath.setText(lastExportedDir);

        ImageButton buttonOpenExporer = (ImageButton) findViewById(R.id.buttonOpenExporer);
        buttonOpenExporer.setOnClickListener(new ExportPathClickListener(this,etSavePath));

        etSavePath.clearFocus();

        RadioButton rbExportAllSongInList = (RadioButton) findViewById(R.id.rbExportAllSongInList);

        TrackList sl = PlaybackController.getInstance(getApplicationContext()).currentPlaylist;

        // With no current playlist there is nothing to export, so the user is sent to the file
        // explorer. The return is needed because the rest of onCreate reads from the playlist.
        if( sl == null ) {
            Toast.makeText( getActivity2(), getString(R.string.no_files_to_export_please_select_the_track_first), Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.setClass(selfActivity, AudioExplorerMainFragmentActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        String songListDesc;
        // List types 1 and 4 show "album", 2 "folder" and 3 "playlist". Any other type puts an
        // empty word into the "all of current list" label.
        switch( sl.getListType() ){
            case 1:
            case 4:
                songListDesc = getString(R.string.album);
                break;
            case 2:
                songListDesc = getString(R.string.folder);
                break;
            case 3:
                songListDesc = getString(R.string.playlist);
                break;
            default:
                songListDesc = "";
                break;
        }

        rbExportAllSongInList.setText(getString(R.string.all_of_current_lsit, songListDesc));

        RadioButton rbAllSongsInList = (RadioButton)findViewById(R.id.rbExportAllSongInList);
        if(AdsGate.isPremium()){
            rbAllSongsInList.setCompoundDrawables(null,null,null,null);
        }
        rbAllSongsInList.setOnClickListener(new BatchExportRadioListener(this));

        TextView tv = (TextView) findViewById(R.id.tvCurrentExportFormat);
        // Without a saved format, exports default to MP3 at 128 bitrate, 44100 sample rate and 2
        // channels.
        formatOptions = (EncodeFormatOptions) FileUtils.loadObject(this, "lastEncodeFormat");
        if(formatOptions == null) {
            formatOptions = new EncodeFormatOptions();
            formatOptions.bitrate = 128;
            formatOptions.sampleRate = 44100;
            formatOptions.channelNum = 2;
            formatOptions.encoderType = EncodeFormatOptions.EncoderType.MP3;
        }

        tv.setOnClickListener( new ExportFormatClickListener(this) );
        tv.setText( formatLabel(formatOptions," / ") );

        // In mark mode the target and split choices are fixed, so their controls are removed from
        // their parents rather than hidden.
        if(exportMode == 1){
            View[] targetViews = new View[]{
                    findViewById(R.id.rgTarget),
                    findViewById(R.id.rgSplit),
                    findViewById(R.id.tvTargetSong),
                    findViewById(R.id.tvSplitMode)
            };
            for(View v: targetViews){
                ViewGroup parent = (ViewGroup)v.getParent();
                parent.removeView(v);
            }
        }

        // Direct mode goes straight to the folder check, which can queue the export without any
        // tap.
        if(de) {
            checkSavePath();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        int res = MenuItem.SHOW_AS_ACTION_NEVER;
        // Item id 1 opens the progress screen and id 2 shows a guide for mark export.
        // onOptionsItemSelected relies on these ids.
        menu.add(0, 1, 0, getString(R.string.Show_current_export_status)).setShowAsAction(res);
        menu.add(0, 2, 0, getString(R.string.Mark_export));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case 1:{
                Intent intent = new Intent(selfActivity, ExportProgressActivity.class);
                startActivity(intent);
                break;
            }
            case 2:{
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setMessage(getString(R.string.Select_marks_to_export_then_click));
                alertDialogBuilder.setTitle(getString(R.string.Guide));
                alertDialogBuilder.setPositiveButton(R.string.ok,null);
                alertDialogBuilder.setOnDismissListener(new ExportDismissListener2(this));
                alertDialogBuilder.show();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    ////////////////////////////////////////////////////////////////
    // Event Handlers
    ////////////////////////////////////////////////////////////////

    public void onCancelButtonClicked(View view) {
        // Setting cancelled before the check means this export skips the duplicate-in-queue
        // warning.
        cancelled = true;
        checkSavePath();
    }

    ////////////////////////////////////////////////////////////////
    // Internal methods
    ////////////////////////////////////////////////////////////////

    final private static String PREF_KEY_LAST_EXPORTED_DIR = "PREF_KEY_LAST_EXPORTED_DIR";

    /**
     * Checks the typed folder in three cases. A file at that path only shows a toast. A missing
     * folder is created silently in direct mode, or after a yes/no dialog otherwise. An existing
     * folder that cannot be written shows a message. Only a writable existing folder, or one just
     * created in direct mode, reaches exportToDirectory here.
     */
    public final void checkSavePath(){
        EditText etSavePath = (EditText)findViewById(R.id.etSavePath);
        // Appending "" turns the EditText's Editable into a String.
        String path = etSavePath.getText() + "";

        File file = new File(path);
        if (file.exists() && !file.isDirectory()){
            Toast.makeText(getActivity2(), getString(R.string.specifiedPathIsNotADirectory), Toast.LENGTH_SHORT).show();
            return;
        }

        // does the directory exist
        if(!file.exists()){
            if(directExportMode){
                file.mkdirs();
                exportToDirectory(file);
                return;
            }else {
                // create the directory?
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity2());
                alertDialog.setTitle(R.string.confirm);
                alertDialog.setMessage(R.string.specifiedDirectoryDoesntExistCreateTheDirectory);
                alertDialog.setPositiveButton(getString(R.string.yes), new ExportDirClickListener(this,file) );
                alertDialog.setNegativeButton(getString(R.string.no), null);
                alertDialog.show();
            }
        }else if (!file.canWrite()){
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity2());
            alertDialog.setTitle(R.string.confirm);
            alertDialog.setMessage(R.string.specifiedDirectoryIsNotWritable);
            alertDialog.setPositiveButton(R.string.ok,null);
            alertDialog.show();
        }else{
            exportToDirectory(file);
            return;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == RESULT_OK) {
            // Request 11 returns the folder picked in the explorer in "RESULT_FILE_REQUEST". It
            // only fills the field; the folder is saved once an export starts.
            if (requestCode == 11) {
                String path = data.getStringExtra("RESULT_FILE_REQUEST");

                PreferenceManager.getDefaultSharedPreferences(getActivity2());

                EditText etSavePath = (EditText) findViewById(R.id.etSavePath);
                etSavePath.setText(path);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Saves the folder as the next default, turns the screen choices into an ExportSetting and a
     * song list, and then starts the export or asks first.
     */
    public final void exportToDirectory(File file){
        // save export path to preference
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity2());
        SharedPreferences.Editor e = pref.edit();
        e.putString(PREF_KEY_LAST_EXPORTED_DIR, file.getAbsolutePath());
        // commit writes synchronously, so the folder is stored before export work begins.
        e.commit();

        ExportSetting setting = new ExportSetting();
        setting.baseName = file.getAbsolutePath();

        // set target
        if(exportMode == 1){
            setting.target = ExportSetting.EXPORT_TARGET.CURRENT_SONG;
        }else {
            RadioGroup rgTarget = findViewById(R.id.rgTarget);
            if (rgTarget.getCheckedRadioButtonId() == R.id.rbExportAllSongInList) {
                setting.target = ExportSetting.EXPORT_TARGET.ALL_IN_LIST;
            } else {
                setting.target = ExportSetting.EXPORT_TARGET.CURRENT_SONG;
            }
        }

        // set split mode
        if(exportMode == 1){
            setting.splitMode = ExportSetting.SPLIT_MODE.SPECIFIED_MARK;
        }else{
            RadioGroup rgSplit = findViewById(R.id.rgSplit) ;
            if (rgSplit.getCheckedRadioButtonId() == R.id.rbNoSplit) {
                setting.splitMode = ExportSetting.SPLIT_MODE.NONE;
            } else {
                setting.splitMode = ExportSetting.SPLIT_MODE.EACH_MARK;
            }
        }

        // prepare export tasks
        Exporter exporter = Exporter.getInstance();

        // Returns quietly if no playback controller is available.
        PlaybackController player = PlaybackController.getInstance(this);
        if(player == null){
            return;
        }

        TrackList sl = player.currentPlaylist;
        String[] songs;
        // Exports the whole list's paths, or just the path at the player's current index. For
        // example, index 2 gives a one-element array holding the third path.
        if(setting.target == ExportSetting.EXPORT_TARGET.ALL_IN_LIST){
            songs = sl.getPathList();
        }else{
            String playingSong = sl.getPath(player.currentIndex);
            songs = new String[]{playingSong};
        }

        // check duplicated
        boolean isDuplicated = false;
        if(!cancelled) {
            // Compares every song path with every queued job's outputPath. A single match is
            // enough to ask before going on.
            for (ExportJob et : exporter.getTasks()) {
                for (String s : songs) {
                    if (s.equals(et.outputPath)) {
                        isDuplicated = true;
                        break;
                    }
                }
            }
        }
        if(isDuplicated){
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity2());
            alertDialog.setTitle(R.string.confirm);
            alertDialog.setMessage(R.string.there_is_same_input_file_in_current_export);
            // On yes, the listener receives the same setting, exporter and songs so it can
            // continue the export. The return below stops the export from also starting straight
            // away.
            alertDialog.setPositiveButton(getString(R.string.yes), new ExportConfirmClickListener(this,setting,exporter,songs) );
            alertDialog.setNegativeButton(R.string.no, null );
            alertDialog.show();
            return;
        }
        startExportTask(setting,exporter,songs);

    }


    /**
     * The three checkbox states are read now, at the moment of starting, and passed with the songs
     * and setting to ExportPreparationTask.
     */
    public final void startExportTask(ExportSetting setting, Exporter exporter, String[] songs) {
        boolean ignorePitch = ((CheckBox) findViewById(R.id.cbIgnoreRememberedPitch)).isChecked();
        boolean ignoreSpeed = ((CheckBox) findViewById(R.id.cbIgnoreRememberedSpeed)).isChecked();
        boolean vocalRemove = ((CheckBox) findViewById(R.id.cbVocalRemover)).isChecked();
        ExportPreparationTask f = new ExportPreparationTask(this,songs,setting, ignorePitch, ignoreSpeed, vocalRemove);
        f.execute((Void) null);
        return;
    }

    /**
     * Fills one job's pitch and speed values. A song's remembered value is used only when it is
     * not ignored, the song info loaded and its valid flag is set; otherwise the player's current
     * value is used.
     */
    public void applyRememberedSettings(ExportJob task, String filePath, boolean ignorePitch, boolean ignoreSpeed) {
        PlaybackController player = PlaybackController.getInstance((Context) null);

        SongEntry songInfo = null;
        // The per-song store is read only when at least one remembered value is wanted.
        if( !ignorePitch || !ignoreSpeed) {
            AudioFileStore sis = new AudioFileStore(getApplicationContext(), filePath);
            songInfo = (SongEntry) sis.payload;
        }
        if( !ignorePitch && songInfo != null && songInfo.pitchValid){
            task.volume = songInfo.defaultPitch;
        }else{
            task.volume = player.pitch;
        }
        if( !ignoreSpeed && songInfo != null && songInfo.speedValid){
            task.ratio = songInfo.defaultSpeed;
        }else{
            // The fallback ratio is the inverse of the player's speedRatio: a speedRatio of 0.8
            // gives 1.25 and 2.0 gives 0.5.
            task.ratio = 1.0 / player.speedRatio;
        }

        // Sets task.bitrate from the int preference under the speed-up-type key, passing
        // SoundTouch's value together with that key.
        task.bitrate = Prefs.getIntByKey(BasePlayer.SpeedUpType.SoundTouch.getValue(), AppContext.getContext().getString(R.string.pref_key_speed_up_type));
    }


    /**
     * Adds every job to the shared Exporter. It then either starts the exporter and opens the
     * progress screen, or first shows a one-time notice.
     */
    public final void enqueueExports(ArrayList<ExportJob> tasks){
        Exporter exporter = Exporter.getInstance();
        for(ExportJob et: tasks) {
            exporter.addTask(et);
        }

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity2());
        SharedPreferences.Editor e = pref.edit();
        Intent intent = new Intent(selfActivity, ExportProgressActivity.class);
        intent.putExtra("EXPORT_JUST_STARTED", true);

        // The notice appears only in mark mode and only while the preference flag is unset. The
        // flag is committed before the dialog shows, so the notice appears once.
        if(!pref.getBoolean("INFORM_DIFFERENCE_OF_EXPORT_DURATION", false) && exportMode == 1){
            PreferenceManager.getDefaultSharedPreferences(this);
            e.putBoolean("INFORM_DIFFERENCE_OF_EXPORT_DURATION", true);
            e.commit();

            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle(getString(R.string.information));
            alertDialogBuilder.setMessage(getString(R.string.in_mark_exported_mode_there_may_be_differences));
            alertDialogBuilder.setPositiveButton(getString(android.R.string.ok), null);
            AlertDialog dialog  = alertDialogBuilder.create();
            // Because this branch does not start the exporter, the dismiss listener is given the
            // exporter and the progress intent to carry on after the notice.
            dialog.setOnDismissListener(new ExportDismissListener(this, exporter, intent));
            dialog.show();
        }else {
            exporter.start3();
            startActivity(intent);
            // A direct-mode launch closes this screen once the progress screen is open. Otherwise
            // the user can return to it.
            if(directExportMode){
                finish();
            }
        }
        // Cleared after the first queue, so later exports from this screen ask before creating
        // folders and keep the screen open.
        directExportMode = false;
    }

    /**
     * Builds parentPath + "/" + albumName + base name + speed/pitch tag + mark suffix + extension.
     * albumName is joined straight to the base name, so any folder break between them must already
     * be at the end of albumName.
     */
    public final String buildOutputPath(String parentPath, String filePath, boolean doHMS, int exportTimeHMS, String markTitle, String albumName, double speed, double pitch){
        // file name - title
        EncodeFormatOptions options = formatOptions;
        String markName = "";
        if(doHMS){
            // Keeps the first 8 characters of the formatted time with ':' replaced by '_'. A time
            // shown as 00:01:30 becomes "_00_01_30", and a mark title "Intro" extends it to
            // "_00_01_30_Intro".
            markName += "_" + TimeFormatter.formatTime(exportTimeHMS).substring(0, 8).replace(":", "_");
            if(markTitle != null && markTitle.length() != 0) {
                markName += "_" + markTitle;
            }
        }

        String fileBase = (new File(filePath).getName());
        fileBase = FileUtils.removeExtension(fileBase);

        String speedPitchSt = "";

        // At a speed of 1.25 the tag is the speed word followed by "1.25x". A non-zero pitch adds,
        // after a space if needed, the pitch word and formatted pitch. The whole tag is then
        // wrapped in parentheses. At speed 1.0 and pitch 0 there is no tag.
        if(speed != 1.0) {
            speedPitchSt = String.format("%s%.2fx",
                    getString(R.string.speed),
                    speed);
        }

        if(pitch != 0){
            speedPitchSt += (speedPitchSt.length() != 0 ? " " : "") + getString(R.string.pitch) + PitchPickerView.formatPitch((float)pitch, false, false);
        }

        if(speedPitchSt.length() != 0){
            speedPitchSt = "(" + speedPitchSt + ")";
        }

        String path = parentPath + "/" + albumName;

        String ext = "";
        // MP3 gives ".mp3" and every other encoder ".wav".
        if (options.encoderType == EncodeFormatOptions.EncoderType.MP3) {
            ext += ".mp3";
        } else {
            ext += ".wav";
        }

        // Prevents overwriting the source. With parentPath "/sdcard/Music", an empty albumName,
        // input "/sdcard/Music/song.mp3", no tag and MP3, the result would equal the input, so it
        // becomes "/sdcard/Music/song_copy.mp3".
        if(new File(path + fileBase + speedPitchSt + markName + ext).getAbsolutePath().equals(new File(filePath).getAbsolutePath())){
            markName += "_copy";
        }

        return path + fileBase + speedPitchSt + markName + ext;
    }


    /////////////////////////////////////////////////////////////
    // Client methods
    /////////////////////////////////////////////////////////////

    public void setFormatOptions(EncodeFormatOptions options) {
        // Replaces the options used for later exports and refreshes the label at once.
        formatOptions = options;
        TextView tv = (TextView) findViewById(R.id.tvCurrentExportFormat);
        tv.setText( formatLabel(formatOptions, " / ") );
    }

    /**
     * Joins encoder, sample rate and channel labels with the separator, and appends a bitrate
     * label for every encoder except WAV. With " / ", MP3 gives four parts and WAV three.
     */
    public static String formatLabel(EncodeFormatOptions options, String separator) {
        String ret = options.encoderType.getLabel() + separator + options.getSampleRateLabel() + separator + options.getChannelLabel();
        switch (options.encoderType) {
            case WAV: {
                break;
            }
            default: {
                ret += separator + options.getBitrateLabel();
                break;
            }
        }
        return ret;
    }
}
