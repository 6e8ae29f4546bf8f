package unnamed;

import androidx.lifecycle.ViewModel;

/**
 * State of the folder list kept across configuration changes.
 */
public final class SongListViewModel extends ViewModel {
    public final BooleanState fileList = new BooleanState();
    public final BooleanState dialogState = new BooleanState();
}
