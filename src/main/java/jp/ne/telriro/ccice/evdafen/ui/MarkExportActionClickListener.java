/*
 * Carries out the action picked after a mark export: it views, shares or copies the exported file
 * depending on its format, then closes the host when that host is a SimpleProcessingActivity.
 */
package jp.ne.telriro.ccice.evdafen.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

import unnamed.AppContext;
import unnamed.FileUtils;

public final class MarkExportActionClickListener implements DialogInterface.OnClickListener {
  public final SimpleProcessingActivity.MarkFormat format;
  public final File file;
  public final Activity activity;

  public MarkExportActionClickListener(SimpleProcessingActivity.MarkFormat format, File file, Activity activity) {
    super();
    this.format = format;
    this.file = file;
    this.activity = activity;
  }

  /**
   * The meaning of id depends on the format. Text offers 0 view, 1 share and 2 copy; the Evdafen
   * format offers 0 share. Any other combination only reaches the finish step below.
   */
  @Override
  public void onClick(DialogInterface dialog, int id) {
    Activity activity = this.activity;
    File file = this.file;
    SimpleProcessingActivity.MarkFormat format = this.format;
    if (format == SimpleProcessingActivity.MarkFormat.Text && id == 0) {
      Context context = AppContext.context;
      // The URI authority is the package name plus ".provider", which must match the file provider
      // the app declares.
      String authority = AppContext.context.getPackageName() + ".provider";
      Uri uri = FileProvider.getUriForFile(context, authority, file);
      Intent intent = new Intent("android.intent.action.VIEW", uri);
      // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the viewing app read the
      // content URI.
      intent.addFlags(1);
      activity.startActivity(intent);
    } else if ((format == SimpleProcessingActivity.MarkFormat.EvdafenMarkFormat && id == 0) || (format == SimpleProcessingActivity.MarkFormat.Text && id == 1)) {
      SimpleProcessingActivity.shareFile(file);
    } else if (format == SimpleProcessingActivity.MarkFormat.Text && id == 2) {
      Context context = AppContext.context;
      // Reads the whole exported file as text for the clipboard.
      String text = FileUtils.readFileToString(file.getAbsolutePath());
      ClipboardManager clipboard = (ClipboardManager) context.getSystemService("clipboard");
      // With no clipboard service the copy is skipped, yet the toast below still shows.
      if (clipboard != null) {
        clipboard.setPrimaryClip(ClipData.newPlainText("Marks", text));
      }
      Context toastContext = AppContext.context;
      String doneMessage = toastContext.getString(2131886407);
      // Length 0 is Toast.LENGTH_SHORT.
      Toast.makeText(toastContext, (CharSequence) doneMessage, 0).show();
    }

    // Runs after every branch, including an id that matches none of them, so the processing
    // activity always closes here.
    if (activity instanceof SimpleProcessingActivity) {
      activity.finish();
    }

  }
}
