/*
 * Takes a URI shared to RecieveActionViewIntentActivity, turns it into a local path and hands that
 * path to the matching import or open step. A content URI is first counted byte by byte and
 * reported to Firebase Analytics. It is rejected if empty or if storage lacks room, and only then
 * resolved to a path by the activity. Each outcome, success or a numbered ImportErrorRunnable
 * code, is posted to the main thread through AppContext.runOnMainThread together with the progress
 * dialog.
 */
package jp.ne.telriro.ccice.evdafen;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import jp.ne.telriro.ccice.evdafen.ui.SimpleProcessingActivity;

import unnamed.AppContext;
import unnamed.ImportErrorRunnable;
import unnamed.OpenFileRunnable;
import unnamed.PayloadHolder;
import unnamed.StartIntentRunnable;

public final class SharedUriImportTask implements Runnable {
    public final RecieveActionViewIntentActivity activity;
    public final Uri uri;
    public final Intent intent;
    public final ProgressDialog dialog;

    public SharedUriImportTask(RecieveActionViewIntentActivity activity, Uri uri, Intent intent, ProgressDialog dialog) {
        this.activity = activity;
        this.uri = uri;
        this.intent = intent;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        final PayloadHolder instance = RecieveActionViewIntentActivity.payloadHolder;
        final Uri pathUri = this.uri;
        pathUri.toString();
        this.intent.getAction();

        String path = null;
        String scheme = pathUri.getScheme();

        // A file URI gives its path directly, with no size or space checks.
        if (scheme.equals(ContentResolver.SCHEME_FILE)) {
            pathUri.getPathSegments();
            File file = new File(pathUri.getPath());
            path = file.getAbsolutePath();
        }
        else  if (scheme.equals(ContentResolver.SCHEME_CONTENT)) {
            // The authority is logged as shared_from on success, or as shared_from_failed on an
            // IOException.
            String authority = pathUri.getAuthority();
            try {
                InputStream in = AppContext.context.getContentResolver().openInputStream(pathUri);
                // The stream is read to its end in 32 KB chunks only to count its bytes, and the
                // data itself is discarded.
                byte[] buf = new byte[32768];
                int length = 0;
                for (;;) {
                    int size = in.read(buf, 0, buf.length);
                    if (size == -1) {
                        break;
                    }
                    length += size;
                }
                in.close();
                int size = length;

                Bundle bundle = new Bundle();
                bundle.putString("shared_from", authority);
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "audio");
                FirebaseAnalytics.getInstance(AppContext.context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

                if (size <= 0) {
                    AppContext.runOnMainThread(new ImportErrorRunnable(activity, dialog, 2));
                    return;
                }

                // Import needs the file size plus 10,000,000 bytes free on external storage. A
                // 5,000,000-byte file with 12,000,000 free fails, since 15,000,000 > 12,000,000.
                long freeSize = Environment.getExternalStorageDirectory().getFreeSpace();
                if (size + 10 * 1000 * 1000 > freeSize) {
                    AppContext.runOnMainThread(new ImportErrorRunnable(activity, dialog, 3));
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                crashlytics.log("failed to calclateFileSize:" + e.getMessage());

                Bundle params = new Bundle();
                params.putString("shared_from_failed", authority);
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "audio");
                FirebaseAnalytics.getInstance(AppContext.context).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
                AppContext.runOnMainThread(new ImportErrorRunnable(activity, dialog, 1));
                return;
            }


            try {
                // Only after the size checks pass does the activity turn the content URI into a
                // local path; a CannotLoadException posts error 4.
                path = activity.resolveLocalPath(pathUri);
            } catch (RecieveActionViewIntentActivity.CannotLoadException e) {
                AppContext.runOnMainThread(new ImportErrorRunnable(activity, dialog, 4));
                return;
            }
        }

        // A null path, left by an unrecognised scheme, posts error 5.
        if (path != null) {
            // The extension picks the hand-off. .json and .audipomark start
            // SimpleProcessingActivity with import_data or import_marks on a file URI; .apbak or
            // any name ending in m3u8 opens with mode 0; everything else opens with mode 1.
            if (path.endsWith(".json")) {
                Intent i = new Intent();
                i.setAction("jp.ne.telriro.ccice.import_data");
                i.setData(Uri.fromFile(new File(path)));
                i.setClass(activity, SimpleProcessingActivity.class);
                AppContext.runOnMainThread(new StartIntentRunnable(activity, dialog, i, 0));
            }
            else if (path.endsWith(".apbak") || path.endsWith("m3u8")) {
                AppContext.runOnMainThread(new OpenFileRunnable(activity, path, dialog, 0));
            }
            else if (path.endsWith(".audipomark")) {
                Intent i = new Intent();
                i.setAction("jp.ne.telriro.ccice.import_marks");
                i.setData(Uri.fromFile(new File(path)));
                i.setClass(activity, SimpleProcessingActivity.class);
                AppContext.runOnMainThread(new StartIntentRunnable(activity, dialog, i, 1));
            }
            else {
                AppContext.runOnMainThread(new OpenFileRunnable(activity, path, dialog, 1));
            }
        } else {
            AppContext.runOnMainThread(new ImportErrorRunnable(activity, dialog, 5));
        }
    }
}
