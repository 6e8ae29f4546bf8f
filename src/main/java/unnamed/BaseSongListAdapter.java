/*
 * Android list adapter for song rows that reads rows either from a MediaStore audio cursor or from
 * an in-memory list, whichever constructor supplied. For a new row, getView runs createHolder,
 * inflateItemLayout and bindHolderViews once and keeps the holder in the view's tag. It then
 * applies checkbox visibility, the selection background and the playing, number or type icon, and
 * lets the subclass's bindItem fill the rest. The list mode picks the row layout and whether the
 * checkbox area is toggled.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import jp.ne.telriro.ccice.evdafen.filer.CommonSongListAdapter;

public abstract class BaseSongListAdapter extends BaseAdapter {
    /**
     * Filled lazily by getIconDrawable, so each IconType maps to one Drawable for the adapter's
     * lifetime.
     */
    public final HashMap<CommonSongListAdapter.IconType, Drawable> drawableCache;
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * Together with playingPosition, marks the one row that shows the playback icon instead of its
     * number or type icon.
     */
    public boolean isPlaying;
    public int playingPosition;
    public final CommonSongListAdapter.ListMode listMode;
    /**
     * -1 matches no row because positions start at 0, so no row gets the selection background
     * until this is changed.
     */
    public long selectedPosition = -1;
    /**
     * Returned by getIconType for every row; subclasses may override getIconType to vary the type
     * by position.
     */
    public CommonSongListAdapter.IconType iconType;
    public boolean showIcons = true;
    public boolean showCheckbox;
    /**
     * Each constructor sets only one of cursor and items; a non-null cursor takes precedence in
     * getCount, getItem and getItemId.
     */
    public Cursor cursor;
    public ArrayList items;

    public BaseSongListAdapter(Context context, ArrayList items, CommonSongListAdapter.ListMode mode) {
        this.context = context;
        this.items = items;
        listMode = mode;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        drawableCache = new HashMap<>();
    }

    public BaseSongListAdapter(Context context, Cursor cursor, CommonSongListAdapter.ListMode mode) {
        this.context = context;
        this.cursor = cursor;
        listMode = mode;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        drawableCache = new HashMap<>();
    }

    @Override
    public int getCount() {
        return cursor != null ? cursor.getCount() : items.size();
    }

    @Override
    public Object getItem(int position) {
        if (cursor != null) {
            // Repositions the shared cursor before reading the file path from the DATA column.
            cursor.moveToPosition(position);
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
            return ConstantsHolder.decodeStoredPath(path);
        } else {
            return items.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        if (cursor != null) {
            cursor.moveToPosition(position);
            // With a cursor the id is the row's MediaStore _ID; with a list it is the position
            // itself, e.g. 3 for the fourth item.
            return cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
        }

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // setTag comes after the views are looked up, so a recycled view always carries a filled
        // holder.
        if (convertView == null) {
            ViewHolder holder = createHolder();
            view = inflateItemLayout(inflater);
            view = bindHolderViews(view, holder);
            view.setTag(holder);
        } else {
            view = convertView;
        }

        ViewHolder holder = (ViewHolder) view.getTag();

        // Only the draggable modes show or hide the checkbox area; other modes leave their layout
        // as inflated.
        if (listMode == CommonSongListAdapter.ListMode.DRAGGABLE_DETAIL || listMode == CommonSongListAdapter.ListMode.DRAGGABLE) {
            View checkboxArea = view.findViewById(2131296543);
            checkboxArea.setVisibility(showCheckbox ? View.VISIBLE : View.GONE);
        }

        View itemView = holder.rowLayout;
        if (itemView != null && isSelected(position)) {
            getClass().toString();
            itemView.setBackgroundColor(context.getResources().getColor(2131099797));
        } else {
            itemView.setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent));
        }

        // The playing row overrides any icon type: it shows the playback icon and hides the
        // number.
        if (isPlaying && playingPosition == position) {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.indexView.setVisibility(View.GONE);
            holder.iconView.setImageDrawable(getIconDrawable(CommonSongListAdapter.IconType.Playback));
        } else {
            CommonSongListAdapter.IconType iconType = getIconType(position);
            // Index rows show the number from getDisplayNumber, 1-based by default, so position 0
            // shows "1".
            if (iconType == CommonSongListAdapter.IconType.Index) {
                holder.iconView.setVisibility(View.GONE);
                holder.indexView.setVisibility(View.VISIBLE);
                holder.indexView.setText(String.format("%d", getDisplayNumber(position)));
            } else {
                holder.iconView.setVisibility(View.VISIBLE);
                holder.indexView.setVisibility(View.GONE);

                // With showIcons false the icon view stays visible but its drawable is not
                // replaced, so a recycled row keeps whatever drawable it had.
                if (showIcons) {
                    holder.iconView.setImageDrawable(getIconDrawable(getIconType(position)));
                }
            }
        }

        // Subclasses fill their fields last, after the shared row state above is applied.
        bindItem(holder, position);

        return view;
    }

    public View inflateItemLayout(LayoutInflater inflater) {
        // Both detail modes share one layout, DRAGGABLE has its own, and every other mode falls
        // back to a third; inflating without a parent means the root's layout parameters are not
        // applied.
        if (listMode == CommonSongListAdapter.ListMode.DRAGGABLE_DETAIL || listMode == CommonSongListAdapter.ListMode.STATIC_DETAIL) {
            return inflater.inflate(2131493059, null);
        } else {
            if (listMode == CommonSongListAdapter.ListMode.DRAGGABLE) {
                return inflater.inflate(2131492935, null);
            } else {
                return inflater.inflate(2131492956, null);
            }
        }
    }

    public boolean isSelected(int position) {
        return selectedPosition == position;
    }

    public abstract void bindItem(ViewHolder holder, int position);

    public CommonSongListAdapter.IconType getIconType(int position) {
        return iconType;
    }

    public int getDisplayNumber(int position) {
        return position + 1;
    }

    public ViewHolder createHolder() {
        return new ViewHolder();
    }

    public View bindHolderViews(View view, ViewHolder holder) {
        // The two extra views are only looked up in layouts that contain the first extra text view
        if ((holder.extraTextView = (TextView) view.findViewById(2131297270)) != null) {
            holder.extraSubTextView = (TextView) view.findViewById(2131297276);
            holder.extraIconView = (ImageView) view.findViewById(2131296726);
        }
        holder.infoTextView = (TextView) view.findViewById(2131297229);
        holder.infoIconView = (ImageView) view
                .findViewById(2131296721);
        holder.mainTextView = (TextView) view.findViewById(2131297238);
        holder.iconView = (ImageView) view
                .findViewById(2131296717);
        holder.indexView = (TextView) view
                .findViewById(2131297271);
        holder.rowLayout = (ViewGroup) view
                .findViewById(2131296782);
        holder.detailTextView = (TextView) view
                .findViewById((2131297172));
        holder.subDetailTextView = (TextView) view
                .findViewById((2131297171));

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Text size comes from a preference stored as a string, defaulting to a string resource;
        // Integer.parseInt throws NumberFormatException if the stored value is not an integer, and
        // this runs for every newly inflated row.
        holder.mainTextView.setTextSize(Integer.parseInt(prefs.getString(AppContext.context.getString(2131886986), AppContext.context.getString(2131886985))));
        holder.alias(view);

        return view;
    }

    public final Drawable getIconDrawable(CommonSongListAdapter.IconType iconType) {
        // Loads a drawable only on its type's first request; later calls return the cached
        // instance.
        if (!drawableCache.containsKey(iconType)) {
            int id;
            // Icons are chosen by the position of the constant in the enum
            switch (iconType.ordinal()) {
                case 1:
                    id = 2131230944;
                    break;
                case 2:
                    id = 2131230945;
                    break;
                case 3:
                    id = 2131230941;
                    break;
                case 4:
                    id = 2131230942;
                    break;
                case 5:
                    id = 2131230952;
                    break;
                case 6:
                    id = 2131230953;
                    break;
                case 7:
                    id = 2131230929;
                    break;
                case 8:
                    id = 2131230930;
                    break;
                case 10:
                    id = 2131230954;
                    break;
                case 11:
                    id = 2131231172;
                    break;
                case 12:
                    id = 2131231220;
                    break;
                case 13:
                    id = 2131230959;
                    break;
                case 14:
                    id = 2131230963;
                    break;
                case 15:
                    id = 2131231091;
                    break;
                // Ordinals 0 and 9, and any above 15, get this fallback drawable; reordering the
                // enum's constants changes which icon each type shows.
                default:
                    id = 2131230951;
                    break;
            }

            drawableCache.put(iconType, context.getResources().getDrawable(id));
        }

        return drawableCache.get(iconType);
    }
}
