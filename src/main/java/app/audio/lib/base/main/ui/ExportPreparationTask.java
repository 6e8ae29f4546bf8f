package app.audio.lib.base.main.ui;

import android.os.AsyncTask;

import java.util.ArrayList;

import app.playback.ExportJob;
import jp.ne.telriro.ccice.evdafen.ExportSetting;
import jp.ne.telriro.ccice.evdafen.mark.Mark;
import jp.ne.telriro.ccice.evdafen.mark.MarkStore;
import jp.ne.telriro.ccice.evdafen.player.EncodeFormatOptions;
import jp.ne.telriro.ccice.evdafen.ui.ExportMainActivity;

/**
 * Builds one export job per song off the UI thread, then hands them to the activity to queue. A
 * job has one output, or with a split one output per mark range (the selected marks' ranges in
 * mark mode); a range reaching the end of the song ends at Integer.MAX_VALUE.
 */
public class ExportPreparationTask extends AsyncTask<Void, Void, ArrayList<ExportJob>> {
    public final ExportMainActivity activity;
    public final String[] songs;
    public final ExportSetting setting;
    public final boolean ignorePitch;
    public final boolean ignoreSpeed;
    public final boolean vocalRemove;
    public final EncodeFormatOptions options;
    public final ArrayList<Mark> selectedMarks;

    public ExportPreparationTask(ExportMainActivity activity, String[] songs, ExportSetting setting, boolean ignorePitch, boolean ignoreSpeed, boolean vocalRemove) {
        this.activity = activity;
        this.songs = songs;
        this.setting = setting;
        this.ignorePitch = ignorePitch;
        this.ignoreSpeed = ignoreSpeed;
        this.vocalRemove = vocalRemove;
        this.options = new EncodeFormatOptions(ExportMainActivity.getFormatOptions(activity));
        this.selectedMarks = ExportMainActivity.getMarksToExport(activity);
    }

    @Override
    protected ArrayList<ExportJob> doInBackground(Void... params) {
        ArrayList<ExportJob> jobs = new ArrayList<>();
        for (String song : songs) {
            ExportJob job = new ExportJob();
            job.outputPath = song;
            job.exportSettings = setting;
            job.formatOptions = options;
            job.normalize = vocalRemove;
            activity.applyRememberedSettings(job, song, ignorePitch, ignoreSpeed);

            ArrayList<MarkStore.MarkRange> ranges = new ArrayList<>();
            if (setting.splitMode != ExportSetting.SPLIT_MODE.NONE) {
                MarkStore store = new MarkStore(activity, song, false);
                if (setting.splitMode == ExportSetting.SPLIT_MODE.EACH_MARK) {
                    if (store.marks.size() > 0) {
                        ranges.addAll(store.getRangesAfter((Mark) store.marks.get(0)));
                    }
                } else if (selectedMarks != null) {
                    for (Mark mark : selectedMarks) {
                        ArrayList after = store.getRangesAfter(mark);
                        if (after.size() > 0) {
                            ranges.add((MarkStore.MarkRange) after.get(0));
                        }
                    }
                }
            }
            boolean split = ranges.size() > 0;
            if (!split) {
                ranges.add(new MarkStore.MarkRange(new Mark(0, 0, 0, 0, "", 0, 0), null));
            }

            int n = ranges.size();
            job.fileNames = new String[n];
            job.sourceOffsets = new int[n];
            job.sourceLengths = new int[n];
            for (int i = 0; i < n; i++) {
                MarkStore.MarkRange range = ranges.get(i);
                ArrayList<MarkStore.MarkRange> fileRanges = new ArrayList<>();
                fileRanges.add(range);
                job.pendingMarks.add(fileRanges);
                job.sourceOffsets[i] = range.start.absolutePosition;
                job.sourceLengths[i] = range.end != null ? range.end.absolutePosition : Integer.MAX_VALUE;
                job.fileNames[i] = ExportMainActivity.buildOutputPath(activity, setting.baseName, song, split,
                        range.start.absolutePosition, range.start.tag, "", job.ratio, job.volume);
            }
            jobs.add(job);
        }
        return jobs;
    }

    @Override
    protected void onPostExecute(ArrayList<ExportJob> jobs) {
        ExportMainActivity.enqueueExports(activity, jobs);
    }
}
