/*
 * Shows the exporter's jobs with status, progress and output file names, and lets the user cancel
 * jobs, copy output paths and open results in the audio explorer. onCreate builds an ExportAdapter
 * on the Exporter singleton's task list. Each bound row gives its job a ScanAndRefreshTask, which
 * media-scans the outputs and, while the activity is resumed, redraws that row if it still shows
 * the same job. The resumed flag and the shared lock keep these redraws in step with row
 * recycling. A modal multi-select action mode adds bulk actions on the checked jobs.
 */
package jp.ne.telriro.ccice.evdafen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.playback.ExportJob;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.preference.PreferenceManager;

import unnamed.AdsGate;
import unnamed.AppContext;
import unnamed.FileUtils;
import app.ui.widgets.BaseAppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.ne.telriro.ccice.evdafen.filer.AudioExplorerMainFragmentActivity;
import jp.ne.telriro.ccice.evdafen.player.Exporter;
import jp.ne.telriro.ccice.evdafen.ui.ExportMainActivity;

public class ExportProgressActivity extends BaseAppCompatActivity {
    /**
     * Set to this activity in onCreate after the adapter exists; dialogs, explorer intents and the
     * refresh task use it. It stays null when there is no exporter.
     */
    public Activity activity;
    public ActionMode actionMode;
    /**
     * True between onResume and onPause. ScanAndRefreshTask posts a row redraw only while it is
     * true, and onResume redraws every row to make up for skipped ones.
     */
    public boolean resumed;
    public Exporter exporter;
    public ExportAdapter adapter;

    /**
     * Guards ViewHolder.item: getView writes it when a row is rebound, and the refresh task reads
     * it to skip a row recycled for another job.
     */
    public Object lock = new Object();

    /**
     * Opens the audio explorer on the job's output and highlights its first file, but only for a
     * job whose cancelled flag is set, which the list shows as done. Any other job is ignored.
     */
    public static void showInExplorer(ExportProgressActivity activity, ExportJob job) {
        if (!job.cancelled) {
            return;
        }
        Intent intent = new Intent(activity.activity, AudioExplorerMainFragmentActivity.class);

        // Below API level R the explorer opens the first output's parent directory. From R on, it
        // opens the public Music directory joined with the last segment of the export base name;
        // base name a/b/Song gives <Music>/Song.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            intent.putExtra("PATH_TO_OPEN", new File(job.fileNames[0]).getParent());
        } else {
            intent.putExtra("PATH_TO_OPEN",
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
                            + File.separator
                            + new File(job.exportSettings.baseName).getName());
        }
        intent.putExtra("FILE_NAME_TO_HIGHLIGHT", new File(job.fileNames[0]).getName());
        intent.putExtra("IGNORE_DEFAILT_DIRECTORY", true);
        activity.startActivity(intent);
    }

    /**
     * Builds the list only when an Exporter instance exists. Otherwise it returns early and leaves
     * adapter, activity and the listeners unset, which onResume detects through the null adapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean open = false;

        setContentView(R.layout.activity_export_progress);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        setTitle(getString(R.string.title_export_progress));

        Bundle extras = getIntent().getExtras();
        // The flag only decides whether the purchase reminder below is shown.
        if (extras != null) {
            open = extras.getBoolean("EXPORT_JUST_STARTED", false);
        }

        final ListView listView = (ListView) findViewById(R.id.list);

        exporter = Exporter.getInstance();
        if (exporter == null) {
            return;
        }
        adapter = new ExportAdapter(this, exporter.tasks);

        View emptyView = findViewById(R.id.empty_text);
        listView.setEmptyView(emptyView);
        listView.setAdapter(adapter);

        activity = this;

        // Tapping a row acts like Show In Explorer for that job, so it does nothing for a job not
        // yet done.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ExportJob job = adapter.getItem(position);
                showInExplorer(ExportProgressActivity.this, job);
            }
        });

        // multi choice listener

        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        // Item ids 1 to 4 are created in onCreateActionMode, matched in onActionItemClicked and
        // shown or hidden in onItemCheckedStateChanged, so all three must change together.
        listView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
            // Collects the checked jobs in list order by probing each adapter position from 0 to
            // count-1 in the checked-position map.
            ArrayList<ExportJob> getCheckedJobs() {
                int count = listView.getCheckedItemCount();
                SparseBooleanArray checkeds = listView.getCheckedItemPositions();

                ArrayList<ExportJob> jobs = new ArrayList<>();

                for (int i = 0; i < adapter.getCount(); i++) {
                    if (checkeds.get(i)) {
                        jobs.add(adapter.getItem(i));
                    }
                }
                return jobs;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                switch (item.getItemId()) {
                    case 1: {
                        // cancel selected
                        final ArrayList<ExportJob> checkedJobs = getCheckedJobs();

                        // The checked jobs are captured before the dialog opens, so a confirmed
                        // cancel applies to the selection at the time of the tap.
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle(R.string.dialog_title_cancel_selected_exports);
                        builder.setMessage(R.string.dialog_confirm_cancel_export);
                        builder.setPositiveButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Exporter exporter = Exporter.getInstance();
                                ArrayList<Integer> jobIds = new ArrayList<>();
                                // Jobs are cancelled by id, and the list is redrawn so the new
                                // states show.
                                for (ExportJob job : checkedJobs) {
                                    jobIds.add(job.jobId);
                                }
                                exporter.cancelTasks(jobIds);
                                adapter.notifyDataSetChanged();
                            }
                        });
                        builder.setNegativeButton(R.string.dialog_button_cancel, null);

                        Dialog dialog = builder.create();
                        // The action mode ends whenever the dialog closes, whether by OK, Cancel
                        // or dismissal.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                actionMode.finish();
                            }
                        });
                        dialog.show();
                        break;
                    }
                    case 2: {
                        // copy filepath
                        ArrayList<ExportJob> checkedJobs = getCheckedJobs();
                        ArrayList<String> fileNames = new ArrayList<>();
                        boolean notYetCompleted = false;
                        // Only jobs with the cancelled flag, shown as done, add their paths; any
                        // other selected job triggers a warning toast. For example, a done job
                        // with two outputs plus a pending job copies two newline-separated paths
                        // and shows the toast.
                        for (ExportJob job : checkedJobs) {
                            if (!job.cancelled) {
                                notYetCompleted = true;
                                continue;
                            }
                            for (String fileName : job.fileNames) {
                                fileNames.add(fileName);
                            }
                        }
                        if (notYetCompleted) {
                            Toast.makeText(AppContext.getContext(), R.string.toast_file_path_may_not_be_final, Toast.LENGTH_SHORT).show();
                        }

                        // The clipboard keeps its old content when no selected job is done.
                        if (fileNames.size() > 0) {
                            ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("paths", TextUtils.join("\n", fileNames)));
                        }
                        break;
                    }
                    case 3:
                        // select all/none
                        int checkedCount = listView.getCheckedItemCount();
                        // Checks every row unless all are already checked, in which case it clears
                        // them all. With 5 rows and 3 checked, all 5 become checked.
                        boolean state = checkedCount < adapter.getCount();
                        // setItemChecked takes list positions, which count header views, so the
                        // loop shifts the adapter range by the header count.
                        for (int i = listView.getHeaderViewsCount(); i < adapter.getCount() + listView.getHeaderViewsCount(); i++) {
                            listView.setItemChecked(i, state);
                        }
                        break;
                    case 4:
                        // Show In Explorer
                        ArrayList<ExportJob> jobs = getCheckedJobs();
                        // Item 4 is visible only when exactly one done job is checked, so index 0
                        // exists here.
                        showInExplorer(ExportProgressActivity.this, jobs.get(0));
                        break;
                }
                return true;
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                ExportProgressActivity.this.actionMode = mode;
                // Cancel Selected has order 1 and the others order 0, so it comes after them. Its
                // visibility is then set from the checked jobs.
                menu.add(0, 1, 1, getString(R.string.dialog_item_cancel)).setShowAsAction(
                        MenuItem.SHOW_AS_ACTION_NEVER);
                menu.add(0, 2, 0, getString(R.string.ab_item_copy_export_result))
                        .setIcon(R.drawable.ic_content_copy_black_24dp);
                menu.add(0, 3, 0, getString(R.string.ab_item_select_all)).setIcon(
                        R.drawable.ic_select_all_black_24dp);
                menu.add(0, 4, 0, getString(R.string.ab_item_show_in_explorer))
                        .setIcon(R.drawable.ic_check_black_24dp);
                return true;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                ExportProgressActivity.this.actionMode = null;
            }

            // Stores the mode again, so the dismiss listener of the cancel dialog can finish it.
            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                ExportProgressActivity.this.actionMode = mode;
                return true;
            }

            // Recomputes menu visibility on each check change. Cancel Selected shows if any
            // checked job is neither cancelled nor running. Show In Explorer shows only when
            // exactly one job is checked and that job has the cancelled flag.
            @Override
            public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
                ArrayList<ExportJob> checkedJobs = getCheckedJobs();
                boolean canCancel = false;
                for (ExportJob job : checkedJobs) {
                    if (!job.cancelled && !job.running) {
                        canCancel = true;
                        break;
                    }
                }
                if (canCancel) {
                    mode.getMenu().findItem(1).setVisible(true);
                } else {
                    mode.getMenu().findItem(1).setVisible(false);
                }

                if (checkedJobs.size() == 1) {
                    mode.getMenu().findItem(4).setVisible(checkedJobs.get(0).cancelled);
                } else {
                    mode.getMenu().findItem(4).setVisible(false);
                }
            }
        });

        // scroll to a few rows above the first job whose progress is shown
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                // Stops at the first job with the failed flag, the state whose row shows the
                // progress bar. If that job is at index 5, row 2 is selected; at index 1, row 0 is
                // selected. With no such job, the list starts at row 0.
                int i = 0;
                for (; i < adapter.getCount(); i++) {
                    ExportJob job = adapter.getItem(i);
                    if (job.failed) {
                        break;
                    }
                }
                if (i < adapter.getCount()) {
                    listView.setSelection(Math.max(0, i - 3));
                } else {
                    listView.setSelection(0);
                }
            }
        }, 200);

        // Shown only on the opening right after an export started, and only for non-premium users.
        if (open && !AdsGate.isPremium()) {
            Dialog dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.dialog_title_purchase_reminder)
                    .setMessage(R.string.dialog_message_purchase_reminder_to_export)
                    .setPositiveButton(R.string.dialog_button_ok, null)
                    .create();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
            // Back and outside touches do not close it, so the OK button must be used.
            dialog.setCancelable(false);
            dialog.getWindow().setDimAmount(0.3f);
            dialog.show();
        }
    }

    /**
     * Ids 1 and 2 match the cases in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 1, 0, getString(R.string.menu_cancel_export)).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menu.add(0, 2, 0, getString(R.string.ab_item_show_in_explorer)).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getString(R.string.dialog_title_confirm_cancel_export));
                builder.setMessage(R.string.dialog_message_confirm_cancel_export_or_keep_in_background);
                // Confirming aborts the whole export through the exporter. The negative button
                // only closes the dialog.
                builder.setPositiveButton(R.string.dialog_button_cancel_export, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        exporter.abortExport();
                        adapter.notifyDataSetChanged();
                    }
                });
                builder.setNegativeButton(R.string.dialog_button_keep_export_in_background, null);
                builder.show();
                break;
            case 2:
                String path = PreferenceManager.getDefaultSharedPreferences(this).getString("PREF_KEY_LAST_EXPORTED_DIR", "");
                // The last export directory is read from the default shared preferences. An absent
                // or empty value shows a toast instead of opening the explorer.
                if (path.length() == 0) {
                    Toast.makeText(AppContext.getContext(), R.string.toast_no_exported_file_yet, Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(activity, AudioExplorerMainFragmentActivity.class);
                    intent.putExtra("PATH_TO_OPEN", path);
                    intent.putExtra("IGNORE_DEFAILT_DIRECTORY", true);
                    startActivity(intent);
                }
                break;

            case 3: {
                Intent intent = new Intent(this, ExportMainActivity.class);
                startActivity(intent);
            }
            break;
        }

        // Every selection still falls through to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        resumed = false;
        super.onPause();
    }

    /**
     * Redraws all rows to show progress made while paused, and clears all of the app's
     * notifications once the exporter is no longer busy. With no exporter the adapter is null and
     * only the superclass runs.
     */
    @Override
    public void onResume() {
        resumed = true;
        if (adapter == null) {
            super.onResume();
            return;
        }
        adapter.notifyDataSetChanged();
        if (!exporter.busy) {
            Context context = AppContext.instance.getApplicationContext();
            NotificationManager nm = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
            nm.cancelAll();
        }
        super.onResume();
    }

    /**
     * Caches a row's child views so getView looks them up once per inflated row.
     */
    public static class ViewHolder {
        public int boundPosition = -1;
        /**
         * Records which job the row shows now; it is written in getView and read by
         * ScanAndRefreshTask, both under lock.
         */
        public ExportJob item;
        public TextView nameLabel;
        public TextView statusText;
        public TextView fileListText;
        public ProgressBar progressBar;
    }

    /**
     * Renders ExportJob rows built on the exporter's task list, so notifyDataSetChanged shows the
     * exporter's current job states.
     */
    public class ExportAdapter extends ArrayAdapter<ExportJob> {
        public Drawable completedIcon;
        public Drawable processingIcon;
        public Drawable pendingIcon;
        public Drawable waitingIcon;

        public ExportAdapter(Context context, List<ExportJob> objects) {
            super(context, 0, objects);

            Drawable checkDrawable = getResources().getDrawable(R.drawable.ic_check_black_24dp);

            // All four status icons get a 15 dp square bound, because setCompoundDrawables draws
            // them at their set bounds.
            int wh = (int) FileUtils.dpToPx(context, 15);

            pendingIcon = context.getResources().getDrawable(R.drawable.ic_cached_black_24dp);
            pendingIcon.setBounds(0, 0, wh, wh);

            completedIcon = context.getResources().getDrawable(R.drawable.ic_done_all_black_24dp);
            completedIcon.setBounds(0, 0, wh, wh);
            waitingIcon = context.getResources().getDrawable(R.drawable.ic_more_horiz_black_24dp);
            waitingIcon.setBounds(0, 0, wh, wh);
            processingIcon = context.getResources().getDrawable(R.drawable.progress_export_animation);
            processingIcon.setBounds(0, 0, wh, wh);
        }

        /**
         * Sets a row's status text, progress bar, file list and icon from the job's flags. Both
         * getView and the refresh task call it, so it must set everything that can change. The
         * checks run in this order: running, cancelled, not failed, then failed.
         */
        public final void updateRow(ViewHolder holder, ExportJob job) {
            int progressPermille = job.progress;
            // After the last output, completedCount equals the output count until the job ends.
            int i = Math.min(job.completedCount, job.fileNames.length - 1);

            holder.progressBar.setVisibility(View.VISIBLE);

            // A mode of -1 is replaced once by the exporter's duration. That value then clamps the
            // source length in the progress branch.
            if (job.mode == -1) {
                job.mode = exporter.getDuration();
            }

            // A running job shows its format text when set, else a generic processing label; a
            // cancelled job shows done.
            if (job.running) {
                if (job.format != null) {
                    holder.statusText.setText(job.format);
                } else
                    holder.statusText.setText(getString(R.string.export_status_processing));
            } else if (job.cancelled) {
                holder.statusText.setText(R.string.export_status_done);
            } else if (!job.failed) {
                // A job that is not running, not cancelled and not failed shows pending with an
                // empty bar of range 1000.
                holder.statusText.setText(R.string.export_status_pending);
                holder.progressBar.setMax(1000);
                holder.progressBar.setProgress(0);
            } else {
                // The bar's range is the current source's length clamped to mode, minus its
                // offset. Length 9000, mode 6000 and offset 1000 give max 5000, and progress 3500
                // shows as 2500.
                int m = job.sourceLengths[i] > job.mode ? job.mode : job.sourceLengths[i];
                m -= job.sourceOffsets[i];
                int progress = progressPermille - job.sourceOffsets[i];

                holder.progressBar.setMax(m);
                holder.progressBar.setProgress(progress);

                // The status names the current output, counted from 1, out of the total. For
                // example, i = 1 with three file names gives item 2 of 3.
                if (holder.boundPosition != i) {
                    int count = job.fileNames.length;
                    holder.statusText.setText(getString(R.string.export_status_completed_item, i + 1, count));
                }
            }

            {
                List<String> strings = new ArrayList<>();
                for (String fn : job.fileNames) {
                    strings.add(new File(fn).getName());
                }
                String str = TextUtils.join("\n", strings);
                holder.fileListText.setText(str);
            }

            // Sets the bar's final visibility: hidden for running or cancelled jobs, shown for all
            // others.
            if (job.cancelled || job.running) {
                holder.progressBar.setVisibility(View.GONE);
            } else {
                holder.progressBar.setVisibility(View.VISIBLE);
            }

            if (holder.fileListText.getText().length() == 0) {
                holder.fileListText.setVisibility(View.GONE);
            } else {
                holder.fileListText.setVisibility(View.VISIBLE);
            }

            if (job.running) {
                holder.statusText.setCompoundDrawables(pendingIcon, null, null, null);
            } else if (job.cancelled) {
                holder.statusText.setCompoundDrawables(completedIcon, null, null, null);
            } else {
                // processingIcon is one AnimationDrawable shared by all rows. Stopping it before
                // starting restarts it, because start has no effect on an animation already
                // running.
                if (job.failed) {
                    holder.statusText.setCompoundDrawables(processingIcon, null, null, null);
                    ((AnimationDrawable) processingIcon).stop();
                    ((AnimationDrawable) processingIcon).start();
                } else {
                    holder.statusText.setCompoundDrawables(waitingIcon, null, null, null);
                }
            }
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View row = convertView;
            // Inflates the row and caches its child views only for a new row; a recycled
            // convertView already carries its ViewHolder as tag.
            if (row == null) {
                LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(R.layout.listrow_exporter_job, null);

                ViewHolder holder = new ViewHolder();
                holder.nameLabel = (TextView) row.findViewById(R.id.name);
                holder.statusText = (TextView) row.findViewById(R.id.status);
                holder.fileListText = (TextView) row.findViewById(R.id.file_list);
                holder.progressBar = (ProgressBar) row.findViewById(R.id.progress_bar_hor);


                row.setTag(holder);
            }

            ViewHolder holder = (ViewHolder) row.getTag();
            final ExportJob job = getItem(position);
            // The recycled row is rebound to this job under lock, so a pending refresh for the
            // row's earlier job sees the change and skips.
            synchronized (lock) {
                holder.item = job;
            }

            holder.nameLabel.setText(new File(job.outputPath).getName());

            // Each bind replaces the job's listener with an empty callback and its finished task
            // with one tied to this row's holder. The last row to show the job is the one
            // refreshed.
            job.listener = new ExportJob.ExportCallback() {
            };

            job.finishedTask = new ScanAndRefreshTask(job, holder);

            updateRow(holder, job);

            return row;
        }

        /**
         * The position serves as the item id.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Stored as the job's finishedTask. When run, it media-scans the outputs of a job that is
         * not running, then redraws the row if it still shows that job.
         */
        class ScanAndRefreshTask implements Runnable {
            private final ExportJob job;
            private final ViewHolder holder;

            ScanAndRefreshTask(ExportJob job, ViewHolder holder) {
                this.job = job;
                this.holder = holder;
            }

            @Override
            public void run() {
                if (!job.running) {
                    int N = job.fileNames.length;
                    String[] mimetypes = new String[N];
                    for (int i = 0; i < N; i++) {
                        mimetypes[i] = "audio/*";
                    }
                    MediaScannerConnection.scanFile(getApplicationContext(),
                            job.fileNames,
                            mimetypes,
                            null);
                }

                // While the activity is paused no redraw is posted; onResume redraws every row
                // instead.
                if (resumed) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (lock) {
                                // The row may have been recycled for another job since this task
                                // was made; in that case it is left alone.
                                if (holder.item != job) {
                                    return;
                                }
                                updateRow(holder, job);
                            }
                        }
                    });
                }
            }
        }
    }
}
