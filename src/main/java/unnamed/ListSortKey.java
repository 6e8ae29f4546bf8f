/*
 * Describes one sort choice for a song list: a display label made from a name and an order suffix,
 * the sort type and order, and the column that type selects.
 */
package unnamed;

import jp.ne.telriro.ccice.evdafen.filer.SongListCursorFragment$ListItem$Order;
import jp.ne.telriro.ccice.evdafen.filer.SongListCursorFragment$ListItem$Type;

public final class ListSortKey {
    public final String label;
    public final String column;
    public final SongListCursorFragment$ListItem$Type type;
    public final SongListCursorFragment$ListItem$Order order;

    public ListSortKey(String str, SongListCursorFragment$ListItem$Type type, SongListCursorFragment$ListItem$Order order) {
        // The label is the given name followed by the order's text in parentheses; ASC takes the
        // first resource string and any other order the second.
        String sb = str + " ( " + (order == SongListCursorFragment$ListItem$Order.ASC ?
                        AppContext.context.getString(2131886233) :
                        AppContext.context.getString(2131886234)) +
                " )";
        this.label = sb;
        this.type = type;
        this.order = order;
        // Maps the sort type to its MediaStore column.
        switch (type.ordinal()) {
            case 0:
                this.column = "track";
                return;
            case 1:
                this.column = "album";
                return;
            case 2:
                this.column = "artist";
                return;
            case 3:
                this.column = "_data";
                return;
            case 4:
                this.column = "title";
                return;
            default:
                this.column = null;
                return;
        }
    }
}
