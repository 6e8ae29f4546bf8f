/*
 * A MergeCursor plus a public cursors field; the constructor leaves that field unset, so callers
 * assign it.
 */
package jp.ne.telriro.ccice.evdafen.filer;

import android.database.Cursor;
import android.database.MergeCursor;

public final class MultiSourceCursor extends MergeCursor {
    public MultiSourceCursor(Cursor[] cursors) {
        super(cursors);
    }

    public Cursor[] cursors;
}
