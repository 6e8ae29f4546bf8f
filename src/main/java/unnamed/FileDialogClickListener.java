/*
 * Handles a dialog button for a chosen folder. Mode 0 first creates the directory and any missing
 * parents, then hands the file to the listener's song list picker; other modes pass the file on
 * unchanged.
 */
package unnamed;

import android.content.DialogInterface;

import java.io.File;

public final class FileDialogClickListener
    implements android.content.DialogInterface.OnClickListener
{

    public final ExportPathClickListener listener;
    public final File file;
    public final int mode;

    @Override
    public final void onClick (DialogInterface dialoginterface, int i)
    {
        switch (mode) {
        case 0:
             {
                // The result of mkdirs is not checked, so the picker opens even if the directory
                // could not be created.
                file.mkdirs ();
                listener.launchSongListPicker(file);
            }
            return;

        default:
             {
                listener.launchSongListPicker(file);
            }
            return;
        }
    }

    public FileDialogClickListener(ExportPathClickListener exportpathclicklistener, File file, int mode)
    {
        this.mode = mode;
        listener = exportpathclicklistener;
        this.file = file;
    }
}
