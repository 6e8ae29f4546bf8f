/*
 * Handles a dialog click in one of two ways, chosen by type, and casts the three Object fields
 * differently for each. Type 1 marks the host activity initialized. Without premium it then shows
 * a purchase dialog for batch import; with premium it runs a MarkInfoTask on the thread pool with
 * a TaskRunnable callback. Any other type writes each playlist in the payload to an .m3u8 file in
 * the playlist directory. It then shows a toast counting the skipped playlists and shares the
 * paths that remain.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;

import app.billing.Purchase;
import jp.ne.telriro.ccice.evdafen.mark.EvdafenMarkInfo;
import jp.ne.telriro.ccice.evdafen.playlist.StandardPlayList;
import jp.ne.telriro.ccice.evdafen.ui.SimpleProcessingActivity;
import jp.ne.telriro.ccice.evdafen.filer.PlayListTrackInfo;
import jp.ne.telriro.ccice.utils.MyAudioUtil$TrackInfo;

/**
 * Dialog click handler that starts an export, a batch import or an M3U playlist export,
 * depending on {@code type}.
 */
public final class ExportClickListener implements DialogInterface.OnClickListener {
	public final int type;
	public final Object host;
	public final Object selection;
	public final Object payload;

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		switch (this.type) {
			// Type 0 (the other version's export dialog) is in ExportClickListenerLibraryCases.
			case 1: {
				SimpleProcessingActivity activity = (SimpleProcessingActivity) this.host;
				activity.initialized = true;
				if (!AdsGate.isPremium()) {
					SimpleProcessingActivity purchaseHost = (SimpleProcessingActivity) this.selection;
					ActivityDismissListener onPurchased = new ActivityDismissListener(purchaseHost, 1);
					Purchase.showPurchaseDialog(purchaseHost, purchaseHost.getString(2131887159), onPurchased, "batch_import");
				} else {
					EvdafenMarkInfo mark = (EvdafenMarkInfo) this.payload;
					TaskRunnable onDone = new TaskRunnable(12, this);
					new MarkInfoTask(activity, mark, onDone).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
				}
				return;
			}
			default: {
				final ArrayList<StandardPlayList> playlists = (ArrayList<StandardPlayList>) this.payload;
				final Fragment fragment = (PlaylistFragment) this.host;
				final CheckBoxDialogBuilder checkboxState = (CheckBoxDialogBuilder) this.selection;
				// The checkbox state is saved before it is read, so the next export dialog can
				// start with the same choice.
				Prefs.setBoolean("LAST_OVERWRITE_CHECKBOX_STATE_FOR_M3U_EXPORT", checkboxState.isChecked(), true);
				final boolean overwriteOption = checkboxState.isChecked();

				final boolean overwrite;
				// From Android 11 (API level R) on, existing files are always overwritten and the
				// checkbox is ignored.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
					overwrite = true;
				} else {
					overwrite = overwriteOption;
				}

				File dir = new File(PlaylistFragment.PLAYLIST_DIR);
				if (!dir.exists()) {
					dir.mkdirs();
				}

				final ArrayList<File> outputs = new ArrayList<>();
				final ArrayList<String> outputPaths = new ArrayList<>();
				for (final StandardPlayList playlist : playlists) {
					String filepath = playlist.getDisplayName();
					filepath = FileUtils.sanitizeFileName(filepath);
					filepath += ".m3u8";

					File file = new File(dir.getAbsolutePath() + "/" + filepath);
					// The path is recorded before the existence check, so a file that is skipped
					// because it already exists is still shared.
					outputPaths.add(file.getAbsolutePath());

					if (file.exists() && !overwrite) {
						continue;
					}
					// Only files that are actually written are counted, so the toast reports the
					// difference. For example, 5 playlists with 2 existing files give 3 outputs
					// and a count of 2. A file whose write fails stays counted here.
					outputs.add(file);

					final ArrayList<PlayListTrackInfo> ti = playlist.loadCachedTrackInfo(true);
					try {
						// Writes the file as UTF-8 extended M3U: a header line, then for each
						// track an EXTINF line with the duration and "artist - title", followed by
						// the track path.
						final PrintWriter pw = new PrintWriter(new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8")));
						pw.println("#EXTM3U");
						for (final MyAudioUtil$TrackInfo trackInfo : ti) {
							pw.println("#EXTINF:" + trackInfo.duration + "," + trackInfo.artist + " - " + trackInfo.title);
							pw.println(trackInfo.filepath);
						}
						pw.close();
						// PrintWriter does not throw on write errors, so checkError is the only
						// way a failed write shows up. The catch then deletes the partial file and
						// drops its path from sharing.
						if (pw.checkError()) {
							throw new IOException("Could not write " + file.getAbsolutePath());
						}
					} catch (IOException ex) {
						ex.printStackTrace();
						file.delete();
						outputPaths.remove(file.getAbsolutePath());
					}
				}
				if (outputs.size() != playlists.size()) {
					Toast.makeText(fragment.getActivity(), AppContext.context.getString(2131886737, playlists.size() - outputs.size()), Toast.LENGTH_LONG).show();
				}

				// Sharing is skipped when no path is left.
				if (outputPaths.size() != 0) {
					FileUtils.shareFiles(fragment.getActivity(), outputPaths);
				}
				return;
			}
		}
	}

	public ExportClickListener(int type, Object host, Object selection, Object payload) {
		this.type = type;
		this.host = host;
		this.selection = selection;
		this.payload = payload;
	}
}
