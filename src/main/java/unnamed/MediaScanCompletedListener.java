/*
 * When a media scan finishes, posts a FileListTask of kind 2 for the fragment through AppContext;
 * the scanned path and URI are not used.
 */
package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;

import jp.ne.telriro.ccice.evdafen.filer.SongListFileFragment;

public final class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener
{
  public final SongListFileFragment fragment;
  
  public MediaScanCompletedListener(SongListFileFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onScanCompleted(String path, Uri uri)
  {
    AppContext.post(new FileListTask(this.fragment, 2));
  }
}
