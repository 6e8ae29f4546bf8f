package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.utils.MyAudioUtil$MediaInfo;
import jp.ne.telriro.ccice.utils.MyAudioUtil$TrackInfo;

/**
 * The tags of one song (argument targetFilePath): title, artist, album, duration and path.
 */
public final class SongInfoDialogFragment extends DialogFragment {
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        String path = requireArguments().getString("targetFilePath");
        MyAudioUtil$MediaInfo info = MediaUtil.getMediaInfo(requireContext(), path);
        MyAudioUtil$TrackInfo track = info.trackInfo;
        StringBuilder text = new StringBuilder();
        if (track != null) {
            text.append(getString(R.string.title)).append(": ").append(track.title).append('\n')
                    .append(getString(R.string.artist)).append(": ").append(track.artist).append('\n')
                    .append(getString(R.string.album)).append(": ").append(track.album).append('\n')
                    .append(TimeFormatter.formatDuration(track.duration)).append('\n');
        }
        text.append(path);
        return new AlertDialog.Builder(requireContext()).setTitle(R.string.info).setMessage(text)
                .setPositiveButton(android.R.string.ok, null).create();
    }
}
