package unnamed;

import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.filer.SongListActivity;

public final class TaskRunnable2 implements Runnable {
    public final int type;
    public final Object payload;
    public final long value;

    public TaskRunnable2(int type, long value, Object payload) {
        this.type = type;
        this.payload = payload;
        this.value = value;
    }

    @Override
    public final void run() {
        // Type 0 opens a song list for the payload path and type 1 sets a seek bar's progress. Any
        // other type does nothing.
        switch (this.type) {
            case 0:
                Object obj = this.payload;
                SongListActivity.launch(EvdafenPlayerMainActivity.instance, (String) obj, this.value, -1L, false, false);
                return;
            case 1:
                // value is narrowed to int, so longs outside int range wrap.
                MultiSeekBarFragment fragment = (MultiSeekBarFragment) ((DispatchTask) this.payload).target;
                if (fragment.seekBar != null) {
                    fragment.seekBar.setProgress((int) this.value);
                }

                return;
            default:
                // the measurement SDK's internal call moved to TaskRunnable2LibraryCases
                return;
        }
    }
}
