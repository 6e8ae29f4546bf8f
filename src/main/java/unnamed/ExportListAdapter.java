/*
 * List adapter for the export progress screen. getView inflates a row or reuses one, keeps its
 * views in an ExportRowHolder stored as the tag, and titles the row from the job's URI or file
 * name. It then attaches fresh callbacks to the EncodeJob and calls bindRow. bindRow picks the
 * status text, progress range and icon from the job's flags, checked in the order fadeOut,
 * normalized, trimSilence; when none is set, it shows gathering text and the paused icon. The link
 * from a row to its job is changed only under the activity's jobQueue lock.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import jp.ne.telriro.ccice.evdafen.ExportProgressActivity;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.RecieveActionViewIntentActivity;

public final class ExportListAdapter extends ArrayAdapter {
    public final ExportProgressActivity activity;
    /**
     * The four status icons are loaded once and sized to a 15dp square, because
     * setCompoundDrawables draws only drawables whose bounds have been set.
     */
    public final Drawable failedIcon;
    public final Drawable cancelledIcon;
    public final Drawable pendingIcon;
    public final Drawable runningIcon;


    public ExportListAdapter(ExportProgressActivity activity, ExportProgressActivity context, ArrayList items) {
        super(context, 0, items);
        this.activity = activity;
        activity.getResources().getDrawable(2131230944);

        int iconSize = (int)FileUtils.dpToPx(context, 15.0F);
        this.failedIcon = context.getResources().getDrawable(R.drawable.error);
        this.failedIcon.setBounds(0, 0, iconSize, iconSize);
        this.cancelledIcon = context.getResources().getDrawable(R.drawable.stat_notify_sync_noanim);
        this.cancelledIcon.setBounds(0, 0, iconSize, iconSize);
        this.pendingIcon = context.getResources().getDrawable(R.drawable.paused);
        this.pendingIcon.setBounds(0, 0, iconSize, iconSize);
        // bindRow casts runningIcon to AnimationDrawable, so this resource must stay an animation;
        // otherwise binding a trimSilence job throws ClassCastException.
        this.runningIcon = context.getResources().getDrawable(R.drawable.stat_notify_sync_anim_kk);
        this.runningIcon.setBounds(0, 0, iconSize, iconSize);
    }

    public final void bindRow(ExportRowHolder holder, EncodeJob item) {
        int completed = item.completed;
        // item.failed selects the current entry in startOffsets and endOffsets, and it also
        // numbers the file shown in the status text.
        int singleFileIndex = item.failed;
        holder.progressBar.setVisibility(0);

        int sampleRate = item.sampleRate;
        // A sampleRate of -1 is replaced by exporter.getLength() and written back to the job, so
        // the lookup runs only on the first bind.
        if(sampleRate == -1) {
            sampleRate = this.activity.exporter.getLength();
            item.sampleRate = sampleRate;
        }

        if(item.fadeOut) {
            if(item.outputPath != null) {
                holder.statusView.setText(item.outputPath);
            } else {
                holder.statusView.setText(this.activity.getString(R.string.export_status_writing));
            }
        } else if(item.normalized) {
            holder.statusView.setText(R.string.export_status_normalizing);
        } else if(!item.trimSilence) {
            // When no flag is set, the bar is reset to 0 of 1000.
            holder.statusView.setText(R.string.export_in_progress_gathering);
            holder.progressBar.setMax(1000);
            holder.progressBar.setProgress(0);
        } else {
            // Progress is measured from the current entry's start, with the end clamped to the
            // total length. Example: start 1000, end 9000 and length 6000 give max 5000; completed
            // 3500 then shows progress 2500.
            int endMs = item.endOffsets[singleFileIndex];
            int max;
            if(endMs > sampleRate) {
                max = sampleRate - item.startOffsets[singleFileIndex];
            } else {
                max = endMs - item.startOffsets[singleFileIndex];
            }

            completed -= item.startOffsets[singleFileIndex];
            holder.progressBar.setMax(max);
            holder.progressBar.setProgress(completed);
            if(-1 != singleFileIndex) {
                int totalFiles = item.labels.length;
                holder.statusView.setText(this.activity.getString(R.string.export_status_number, new Object[]{Integer.valueOf(singleFileIndex + 1), Integer.valueOf(totalFiles)}));
            }
        }

        // Each label is cut to its last path segment, one per line; for example, /sdcard/a/b.mp3
        // becomes b.mp3.
        ArrayList fileNames = new ArrayList();
        String[] labels = item.labels;
        int labelCount = labels.length;

        for(int index = 0; index < labelCount; ++index) {
            String label = labels[index];
            fileNames.add((new File(label)).getName());
        }

        holder.pathsView.setText(TextUtils.join("\n", fileNames));
        // This decides the bar's final visibility, overriding the setVisibility(0) at the top: the
        // bar is hidden (8) for fadeOut or normalized jobs.
        if(!item.normalized && !item.fadeOut) {
            holder.progressBar.setVisibility(0);
        } else {
            holder.progressBar.setVisibility(8);
        }

        int pathsLength = holder.pathsView.getText().length();
        View pathsView = holder.pathsView;
        int visibility;
        // A job with no labels joins to an empty string, so its paths line is hidden.
        if(pathsLength == 0) {
            visibility = 8;
        } else {
            visibility = 0;
        }

        pathsView.setVisibility(visibility);
        // The icon follows the same flag order as the status text, so the text and the icon always
        // describe the same state.
        if(item.fadeOut) {
            holder.statusView.setCompoundDrawables(this.failedIcon, (Drawable)null, (Drawable)null, (Drawable)null);
        } else if(item.normalized) {
            holder.statusView.setCompoundDrawables(this.cancelledIcon, (Drawable)null, (Drawable)null, (Drawable)null);
        } else if(item.trimSilence) {
            holder.statusView.setCompoundDrawables(this.runningIcon, (Drawable)null, (Drawable)null, (Drawable)null);
            AnimationDrawable animation = (AnimationDrawable)this.runningIcon;
            // Stopping first restarts the animation from its first frame; start() alone has no
            // effect on an AnimationDrawable that is already running.
            animation.stop();
            animation.start();
        } else {
            holder.statusView.setCompoundDrawables(this.pendingIcon, (Drawable)null, (Drawable)null, (Drawable)null);
        }
    }

    @Override
    public final long getItemId(int position) {
        // An id is just the row's position, so it follows the slot rather than the job.
        return (long)position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            LayoutInflater inflater = (LayoutInflater)this.getContext().getSystemService("layout_inflater");
            // Inflating with a null parent means the root's layout params from the XML are not
            // applied.
            convertView = inflater.inflate(R.layout.export_progress_activity_row, (ViewGroup)null);
            ExportRowHolder newHolder = new ExportRowHolder();
            TextView titleView = (TextView)convertView.findViewById(R.id.export_list_title);
            TextView statusView = (TextView)convertView.findViewById(R.id.export_list_status);
            TextView pathsView = (TextView)convertView.findViewById(R.id.export_list_paths);
            ProgressBar progressBar = (ProgressBar)convertView.findViewById(R.id.export_progress);
            newHolder.titleView = titleView;
            newHolder.statusView = statusView;
            newHolder.pathsView = pathsView;
            newHolder.progressBar = progressBar;
            convertView.setTag(newHolder);
        }

        ExportRowHolder holder = (ExportRowHolder)convertView.getTag();
        EncodeJob item = (EncodeJob)this.getItem(position);
        // The holder's job is swapped under the same lock that guards the activity's job queue.
        synchronized(this.activity.jobQueue) {
            holder.item = item;
        }

        String title;
        // A title may be a URI string, shown by its display name, or a plain path, shown by its
        // file name.
        if(FileUtils.isUriString(item.title)) {
            title = RecieveActionViewIntentActivity.getDisplayName(Uri.parse(item.title));
        } else {
            title = (new File(item.title)).getName();
        }

        holder.titleView.setText(title);
        // Both callbacks are built from this adapter, the holder and the job. Assigning them
        // replaces any callbacks set by an earlier bind of the same job.
        item.waveData = new AudioFileStore(4, this, holder, item);
        item.exportListener = new DispatchRunnable3(6, this, item, holder);
        this.bindRow(holder, item);
        return convertView;
    }

}
