/*
 * Runs one data task chosen by the launching intent's action, with only a wait message as its
 * content: confirming deletion of all marks, choosing backup sections to export, choosing a mark
 * export format, importing marks or a backup from a file URI or a picker, or importing a
 * .audipomark file opened by a view intent. Picker results come back through onActivityResult,
 * which turns them into a string or a temporary file and passes them to importMarkJson or
 * importBackup. importMarkJson ends in a confirmation dialog, while importBackup builds a list of
 * import steps and runs its first entry. The static exportMarks writes a mark file and offers
 * actions on it, and shareFile sends a file out through a content URI.
 */
package jp.ne.telriro.ccice.evdafen.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import jp.ne.telriro.ccice.evdafen.Backup;
import jp.ne.telriro.ccice.evdafen.BackupData;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.filer.SongListActivity;
import jp.ne.telriro.ccice.evdafen.mark.EvdafenMarkInfo;
import jp.ne.telriro.ccice.evdafen.mark.MarkStore;
import jp.ne.telriro.ccice.evdafen.mark.MinMark;
import jp.ne.telriro.ccice.evdafen.mark.MinMarksOfFile;

import app.billing.Purchase;

import unnamed.ActivityDismissListener;
import unnamed.AdsGate;
import unnamed.AppContext;
import unnamed.BackupChoiceListener;
import unnamed.BillingPrefs;
import unnamed.BooleanListener;
import unnamed.DialogActionListener2;
import unnamed.DialogClickHandler;
import unnamed.EdgeToEdgeActivity;
import unnamed.ExportClickListener;
import unnamed.FileUtils;
import unnamed.FinishActivityClickListener;
import unnamed.FinishActivityListener;
import unnamed.ImportStep;
import unnamed.MediaUtil;
import unnamed.SwitchingCallback;
import unnamed.TaskRunnable;
import unnamed.TimeFormatter;

public class SimpleProcessingActivity extends EdgeToEdgeActivity {
	public static final int DEFAULT_VALUE;

	static {
		DEFAULT_VALUE = 0;
	}

	public boolean initialized = false;

	/**
	 * EvdafenMarkFormat writes the mark data as JSON into a .audipomark file; Text writes a
	 * readable list of file paths, times and tags into a .txt file.
	 */
	public enum MarkFormat {EvdafenMarkFormat, Text}

	/**
	 * Set when a picker has been launched for an import action and saved in onSaveInstanceState,
	 * so a recreated activity waits for the result instead of launching a second picker.
	 */
	public boolean inputIntentAlreadyProcessed;

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("InputIntentAlreadyProcessed", inputIntentAlreadyProcessed);
		super.onSaveInstanceState(outState);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			inputIntentAlreadyProcessed = savedInstanceState.getBoolean("InputIntentAlreadyProcessed");
		}

		// This plain TextView is the whole content; every dialog or picker below is shown on top
		// of it.
		TextView t = new TextView(getApplicationContext());
		t.setText(R.string.simple_processing_activity_please_wait);
		setContentView(t);

		Bundle bundle = getIntent().getExtras();
		final String action = getIntent().getAction();
		
		// The action runs on a fresh start, or after recreation when no picker was launched; the
		// delete and export branches never set the flag, so they run again if the activity is
		// recreated.
		if (savedInstanceState == null || savedInstanceState.getBoolean("InputIntentAlreadyProcessed") == false) {
			if (action.equals("jp.ne.telriro.ccice.delete_all_mark_data")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.confirmation);
				builder.setMessage(R.string.caution_delete_all_marks);
				builder.setNegativeButton(android.R.string.cancel, new FinishActivityClickListener(this, 0));
				builder.setPositiveButton(android.R.string.ok, new DialogClickHandler(12, this, this));
				Dialog dialog = builder.create();
				dialog.show();
			} else if (action.equals("jp.ne.telriro.ccice.export_data")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.export_data);
				CharSequence[] itemTitles = {
						getString(R.string.settings_backup_marks),
						getString(R.string.settings_backup_playlist),
						getString(R.string.settings_backup_order_of_files),
						getString(R.string.settings_backup_others)
				};
				boolean[] itemChecked = {true, true, true, true};
				Backup.Type[] types = {Backup.Type.Mark, Backup.Type.Playlist, Backup.Type.OrderOfFiles, Backup.Type.ButtonLayout};
				HashMap<Backup.Type, Boolean> backupTypeMap = new HashMap<>();
				for (int i=0; i<types.length; i++)
					backupTypeMap.put(types[i], itemChecked[i]);
				builder.setCancelable(false);
				builder.setMultiChoiceItems(itemTitles, itemChecked, new BackupChoiceListener(backupTypeMap, types));
				builder.setPositiveButton(R.string.ok, new DialogActionListener2(3, this, this, backupTypeMap));
				builder.setNegativeButton(R.string.cancel, new FinishActivityListener(this, 2));
				builder.show();
			} else if (action.equals("jp.ne.telriro.ccice.export_marks")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.export_marks)
					.setItems(new String[]{getString(R.string.export_marks_format_audipomark), getString(R.string.music_slider_text_marks)}, new ExportFormatClickListener(this, this));
				Dialog dialog = builder.create();
				dialog.setOnDismissListener(new ActivityDismissListener(this, 0));
				dialog.show();
			} else if (action.equals("jp.ne.telriro.ccice.import_marks") || action.equals("jp.ne.telriro.ccice.import_data")) {
				// A file-scheme URI is read straight from its path; if that file does not exist,
				// nothing further happens here.
				if (getIntent() != null && getIntent().getData() != null && getIntent().getData().getScheme().equals("file")) {
					File file = new File(getIntent().getData().getPath());
					if (file.exists()) {
						if (action.equals("jp.ne.telriro.ccice.import_marks")) {
							importMarkJson(FileUtils.readFileToString(file.getAbsolutePath()));
						} else {
							importBackup(this, file, new SwitchingCallback(13, this, this));
						}
					}
				} else {
					// Other URIs, or no data at all, open a picker; the request code tells
					// onActivityResult which format to expect: 113 for marks of any MIME type, 112
					// for a JSON backup.
					String extraMessage;
					final Intent intent;
					final int REQUEST_CODE;
					if (action.equals("jp.ne.telriro.ccice.import_marks")) {
						extraMessage = getString(R.string.simple_processing_activity_select_audipomark_file);
						intent = new Intent(Intent.ACTION_GET_CONTENT);
						intent.setType("*/*");
						REQUEST_CODE = 113;
					} else {
						extraMessage = getString(R.string.simple_processing_activity_select_backup_file);
						intent = new Intent(Intent.ACTION_GET_CONTENT);
						intent.setType("application/json");
						REQUEST_CODE = 112;
					}
					// On API 29 and lower, mark import uses the in-app file list (request 111)
					// instead, opened at the folder last read from, or at the external storage
					// root the first time.
					if (Build.VERSION.SDK_INT <= 29 && action.equals("jp.ne.telriro.ccice.import_marks")) {
						Intent intent2 = new Intent(SimpleProcessingActivity.this, SongListActivity.class);
						intent2.putExtra("listtype", 2);
						SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(SimpleProcessingActivity.this);
						intent2.putExtra("EXTRA_PATH_TO_OPEN", pref.getString("PREF_KEY_LAST_MARK_FILE_READ_DIR_SimpleProcessingActivity", Environment.getExternalStorageDirectory().getAbsolutePath()));
						intent2.putExtra("select_mode", 0);
						startActivityForResult(intent2, 111);
						inputIntentAlreadyProcessed = true;
						Toast.makeText(this, extraMessage, Toast.LENGTH_SHORT).show();
					} else {
						// CATEGORY_OPENABLE limits the chooser to documents that can be opened as
						// a stream, which onActivityResult needs when it copies them.
						intent.addCategory(Intent.CATEGORY_OPENABLE);
						Intent intent2 = Intent.createChooser(intent, "");
						startActivityForResult(intent2, REQUEST_CODE);
						inputIntentAlreadyProcessed = true;
						Toast.makeText(this, extraMessage, Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				// View.ACTIONを受け取った時の処理
				String str = "";
				// str stays empty unless a .audipomark file is fully read, and an empty str ends
				// in the error toast; any action not matched above also lands here and fails the
				// same way.
				InputStream iStream = null;
				ByteArrayOutputStream bOutStream = null;
				Intent intent = getIntent();
				try {
					if (Intent.ACTION_VIEW.equals(intent.getAction())) {
						Uri uri = intent.getData();
						String uristr = uri.getScheme();
						String fileName = null;
						// The name comes from the last path segment for file URIs and from the
						// provider's display name column for content URIs; other schemes leave it
						// null.
						if (uristr.equals("file")) {
							List<String> parts = uri.getPathSegments();
							if (parts.size() > 0) {
								fileName = parts.get(parts.size() - 1);
							}
						} else if (uristr.equals("content")) {
							ContentResolver cr = getContentResolver();
							Cursor cursor = cr.query(uri, new String[]{MediaStore.Images.Media.DISPLAY_NAME}, null, null, null);
							try {
								cursor.moveToFirst();
								int idx = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
								if (idx >= 0) {
									fileName = cursor.getString(idx);
								}
							} finally {
								if (cursor != null) {
									cursor.close();
								}
							}
						}
						// Only the text after the last dot decides: "song.bak.audipomark" gives
						// ".audipomark" and is read, while a name with no dot is rejected.
						if (fileName != null) {
							int dotindex = fileName.lastIndexOf(".");
							if (dotindex != -1) {
								String extwithdot = fileName.substring(dotindex);
								fileName.substring(0, dotindex);
								if (extwithdot.equals(".audipomark")) {

									ContentResolver cr = getContentResolver();
									iStream = cr.openInputStream(uri);
									bOutStream = new ByteArrayOutputStream();
									final int BUF_SIZE = 1024 * 4;
									byte[] buffer = new byte[BUF_SIZE];
									int size = 0;
									// Copies in 4 KB chunks until read returns -1 at the end of
									// the stream, then decodes the whole buffer as UTF-8.
									while ((size = iStream.read(buffer)) > 0) {
										bOutStream.write(buffer, 0, size);
									}
									bOutStream.close();
									iStream.close();
									str = new String(bOutStream.toByteArray(), "UTF-8");
								}
							}
						}
					}
				} catch (Exception e) {
				} finally {
					// Any read failure above is swallowed and leaves str empty; both streams are
					// closed here as well, so they are released when an exception skipped the
					// closes above.
					if (iStream != null) try {
						iStream.close();
					} catch (Exception e) {
					}
					if (bOutStream != null) try {
						bOutStream.close();
					} catch (Exception e) {
					}
				}
				if (str.length() != 0) {
					importMarkJson(str);
				} else {
					Toast.makeText(SimpleProcessingActivity.this, R.string.error_occured_during_import, Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		}
	}

	/**
	 * Parses str as EvdafenMarkInfo, falling back to BackupData. It toasts and finishes on failure,
	 * and asks for confirmation before ExportClickListener applies the marks.
	 */
	public final void importMarkJson(String str) {
		// Before parsing, a license key stored in preferences may switch the paid flags on; it is
		// checked only when not already purchased, and it never switches them off.
		if (!AdsGate.isPurchased()) {
			// 保存されているkeyが有効なら、そのkeyで認証確認
			Context ctx = this;
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
			String key = pref.getString("asdfpg98n34toiejgkma", null);
			if (key != null) {
				if (MediaUtil.isLicenseValid(key)) {
					AdsGate.setUnlocked(true);
					BillingPrefs.setEnabled(true);
				}
			}
		}

		EvdafenMarkInfo markInfo;
		Gson gson = new Gson();
		try {
			// Gson leaves fields missing from the JSON as null, so a backup file usually parses
			// here without error but with files null, which sends it to the fallback below.
			markInfo = gson.fromJson(str, EvdafenMarkInfo.class);
		} catch (com.google.gson.JsonSyntaxException e) {
			Toast.makeText(SimpleProcessingActivity.this, R.string.error_occured_during_import, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		if (markInfo == null || markInfo.files == null) {
			// Audipoバックアップファイルの可能性
			try {
				// Second attempt: read the text as a full backup and keep only its mark info; the
				// check after it fails when neither shape produced a file list.
				BackupData backupData = gson.fromJson(str, BackupData.class);
				markInfo = backupData != null ? backupData.getMarkInfo() : null;
			} catch (com.google.gson.JsonSyntaxException e) {
				Toast.makeText(SimpleProcessingActivity.this, R.string.error_occured_during_import, Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
		}
		if (markInfo == null || markInfo.files == null) {
			Toast.makeText(SimpleProcessingActivity.this, R.string.error_occured_during_import, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		// Nothing is written until the user confirms; the OK listener receives the parsed
		// markInfo, and Cancel goes to the finishing listener.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(R.string.confirmation)
			.setMessage(R.string.caution_import_marks_to_local_data)
			.setCancelable(false)
			.setPositiveButton(android.R.string.ok, new ExportClickListener(1, this, this, markInfo))
			.setNegativeButton(android.R.string.cancel, new FinishActivityClickListener(this, 1));

		Dialog dialog = builder.create();
		dialog.setOnDismissListener(new ActivityDismissListener(this, 0));
		dialog.show();
	}
	
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than OK, such as a cancelled picker, finishes the activity, since it
		// has no screen of its own to return to.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 111:
					// Request 111 comes from the in-app file list, which returns a list of paths;
					// only the first one is imported.
					Bundle extras = data.getExtras();
					ArrayList<String> filepaths = (ArrayList<String>)extras.getSerializable("RESULT_FILE_REQUEST");
					String filepath = filepaths.get(0);

					SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
					// Stores that file's folder, so the next in-app pick opens there.
					editor.putString("PREF_KEY_LAST_MARK_FILE_READ_DIR_SimpleProcessingActivity", new File(filepath).getParent());
					editor.commit();

					{
						String str = FileUtils.readFileToString(new File(filepath).getAbsolutePath());
						importMarkJson(str);
					}
					break;

				case 112: // fall through
				case 113:
					{
						// Both system-picker results are copied from the content URI into a temp
						// file whose extension matches the format (113 marks, 112 backup), and are
						// then read from that file.
						boolean isEvdafenMarkFormat = requestCode == 113;
						try {
							String ext = isEvdafenMarkFormat ? ".audipomark" : ".json";
							File tmpFile = File.createTempFile(UUID.randomUUID().toString(), ext);
							try (InputStream in = SimpleProcessingActivity.this.getContentResolver().openInputStream(data.getData());
								 FileOutputStream out = new FileOutputStream(tmpFile.getAbsolutePath())) {
								FileUtils.copyStream(in, out);
							}
							if (isEvdafenMarkFormat) {
								String str = FileUtils.readFileToString(tmpFile.getAbsolutePath());
								importMarkJson(str);
							} else {
								importBackup(this, tmpFile, new SwitchingCallback(13, this, this));
							}
						} catch (final IOException e2) {
							// A failed copy or read shows the import error and finishes.
							e2.printStackTrace();
							Toast.makeText(SimpleProcessingActivity.this, R.string.error_occured_during_import, Toast.LENGTH_SHORT).show();
							finish();
						}
					}
					break;
			}
		} else {
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	/**
	 * Writes the marks of exportFiles in the chosen format. Below API 30 the file goes to the app's external dir under /Mark; on API 30 and
	 * later it goes to the external cache under /Mark.
	 */
	public static void exportMarks(final FragmentActivity activity, ArrayList<MinMarksOfFile> exportFiles, MarkFormat format) {
		File dir = null;
		if (Build.VERSION.SDK_INT < 30) {
			dir = new File(AppContext.getExternalDir().getAbsolutePath() + "/Mark");
		} else {
			dir = new File(AppContext.context.getExternalCacheDir().getAbsolutePath() + "/Mark");
		}
		if (!dir.exists()) {
			dir.mkdirs();
		}
		String contentStr = null;
		File file = null;
		// The mark format serialises a mark info built by Backup as JSON, in a file named
		// exportedmarks plus a yyyyMMdd_HHmmss timestamp.
		if (format == MarkFormat.EvdafenMarkFormat) {
			EvdafenMarkInfo markInfo = new Backup().buildMarkInfo(exportFiles);
			Gson gson = new Gson();
			contentStr = gson.toJson(markInfo, EvdafenMarkInfo.class);
			DateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss");
			file = new File(dir.getAbsolutePath() + "/exportedmarks" + df.format(new Date()) + ".audipomark");
		} else {
			StringBuffer buf = new StringBuffer();
			for (MinMarksOfFile minMarks : exportFiles) {
				buf.append(minMarks.filepath).append("\n");
				for (MinMark mark : minMarks.marklist) {
					// A tag with line breaks is rejoined with a newline and one space, so the tag
					// "a\nb" gives "time : a" and then " b" on the next line, keeping continuation
					// lines indented.
					String joinedTag = TextUtils.join("\n ", mark.tag.split("\n"));
					buf.append(TimeFormatter.formatTime(mark.pos)).append(" : ").append(joinedTag).append("\n");
				}
			}
			contentStr = buf.toString();
			DateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss");
			// With exactly one source file its name goes into the output name; several files share
			// the generic name.
			if (exportFiles.size() == 1) {
				MinMarksOfFile minMarks = exportFiles.get(0);
				File tmp = new File(minMarks.filepath);
				file = new File(dir.getAbsolutePath() + "/" + "exportedmarksof_" + tmp.getName() + "_" + df.format(new Date()) + ".txt");
			} else {
				file = new File(dir.getAbsolutePath() + "/exportedmarks" + df.format(new Date()) + ".txt");
			}
		}

		FileUtils.writeTextFile(file, contentStr);

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		String tostr = AppContext.context.getString(R.string.send_to);
		String emailstr = AppContext.context.getString(R.string.email);
		String tabstr = AppContext.context.getString(R.string.tab);
		String shareviaotherapplstr = AppContext.context.getString(R.string.share_via_other_apps);
		String[] exportActionItemNames = null;
		// API 30 and later drop the share-via-other-apps item; the mark format then offers only
		// the send item. The order of these names gives the positions the click listener receives.
		if (Build.VERSION.SDK_INT >= 30) {
			if (format == MarkFormat.EvdafenMarkFormat) {
				exportActionItemNames = new String[] {tostr};
			} else {
				exportActionItemNames = new String[] {emailstr, tostr, tabstr};
			}
		} else {
			if (format == MarkFormat.EvdafenMarkFormat) {
				exportActionItemNames = new String[] {tostr, shareviaotherapplstr};
			} else {
				exportActionItemNames = new String[] {emailstr, tostr, tabstr, shareviaotherapplstr};
			}
		}
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dialog_path_info, null);
		TextView textView = (TextView) layout.findViewById(R.id.location);
		// Below API 30 the title shows the folder the file was written to; otherwise it shows a
		// fixed notice.
		if (Build.VERSION.SDK_INT < 30) {
			textView.setText(AppContext.context.getString(R.string.confirmation_exported_location, file.getParentFile().getAbsolutePath()));
		} else {
			textView.setText(R.string.export_location_will_be_provided);
		}
		builder.setCustomTitle(layout)
			.setItems(exportActionItemNames, new MarkExportActionClickListener(format, file, activity));

		Dialog dialog = builder.create();

		{
			dialog.setOnDismissListener(new FinishOnDismissListener(activity));
		}
		dialog.show();
	}

	public static void shareFile(File file) {
		// The file is exposed through the FileProvider whose authority is the package name plus
		// ".provider", with read permission granted to the receiver; NEW_TASK is needed because
		// the send starts from the application context, not from an activity.
		Uri contentUri = FileProvider.getUriForFile(AppContext.context, AppContext.context.getPackageName() + ".provider", file);
		Intent sendfiteintent = new Intent();
		sendfiteintent.setAction(Intent.ACTION_SEND);
		sendfiteintent.setType("application/octet-stream");
		sendfiteintent.putExtra(Intent.EXTRA_STREAM, contentUri);
		sendfiteintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		sendfiteintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		AppContext.context.startActivity(sendfiteintent);
	}

	public static void importBackup(final SimpleProcessingActivity activity, File file, final BooleanListener handler) {
		// Without a purchase, it runs the stored-key check, then shows the purchase dialog and
		// returns; the import continues only when isPurchased was already true on entry.
		if (!AdsGate.isPurchased()) {
			// 保存されているkeyが有効なら、そのkeyで認証確認
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(AppContext.context);
			String key = pref.getString("asdfpg98n34toiejgkma", null);
			if (key != null) {
				if (MediaUtil.isLicenseValid(key)) {
					AdsGate.setUnlocked(true);
					BillingPrefs.setEnabled(true);
				}
			}
			ActivityDismissListener cb = new ActivityDismissListener(activity, 1);
			Purchase.showPurchaseDialog(activity, activity.getString(R.string.caution_batch_import_is_paied_version), cb, "batch_import");
			return;
		}

		Gson gson = new Gson();
		String json = FileUtils.readFileToString(file.getAbsolutePath());
		BackupData backupData;
		try {
			// Unparsable JSON, and a backup with none of its four sections, both report false to
			// the handler and stop.
			backupData = gson.fromJson(json, BackupData.class);
		} catch (com.google.gson.JsonSyntaxException e) {
			handler.onChanged(false);
			return;
		}
		if (backupData == null || (backupData.getPlaylists() == null && backupData.getMarkInfo() == null && backupData.getFileOrder() == null && backupData.getButtonLayout() == null)) {
			handler.onChanged(false);
			return;
		}
		// The error counter and the chain list are handed to every step, so all steps share them.
		AtomicInteger errorReported = new AtomicInteger(0);

		ArrayList<Runnable> chain = new ArrayList<>();

		ImportStep runAddPlaylist = new ImportStep(chain, errorReported, activity, backupData, 1);
		ImportStep runDeleteOldData = new ImportStep(chain, errorReported, activity, backupData, 0);
		ImportStep runSwitchFilePathDir = new ImportStep(chain, errorReported, activity, backupData, 2);
		ImportStep runCreateTablesAndMergeMarks = new ImportStep(chain, errorReported, activity, backupData, 3);
		// Steps join the chain in a fixed order: playlists (kind 1), file order when it has items
		// (kind 2), mark info (kind 0), button layout (kind 3).
		if (backupData.getPlaylists() != null)
			chain.add(runAddPlaylist);
		if (backupData.getFileOrder() != null && backupData.getFileOrder().getItems() != null && backupData.getFileOrder().getItems().size() != 0)
			chain.add(runSwitchFilePathDir);
		if (backupData.getMarkInfo() != null)
			chain.add(runDeleteOldData);
		if (backupData.getButtonLayout() != null)
			chain.add(runCreateTablesAndMergeMarks);
		// The handler task is always appended last, so the list is never empty and get(0) always
		// has an entry; only that first entry is run here.
		Runnable callHandlerAndFinishActivity = new TaskRunnable(11, handler);
		chain.add(callHandlerAndFinishActivity);
		chain.get(0).run();
	}
}
