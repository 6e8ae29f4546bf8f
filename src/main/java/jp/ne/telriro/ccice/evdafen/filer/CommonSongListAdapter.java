/*
 * Adapts either an ArrayList or a database Cursor to list rows in one of four layouts. When a
 * cursor is set it wins in getCount, getItem and getItemId. getView inflates a row once, keeps its
 * views in a CommonSongListHolder stored as the row's tag, then sets the drag handle or selection
 * background, the leading icon or index number, and finally calls bindViewHolder, which subclasses
 * override to fill in the row's data. Icon drawables are loaded on first use and cached per
 * IconType.
 */
package jp.ne.telriro.ccice.evdafen.filer;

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

import app.filer.CommonSongListHolder;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AppContext;
import unnamed.ConstantsHolder;
import jp.ne.telriro.ccice.evdafen.R;

public class CommonSongListAdapter extends BaseAdapter {
	/**
	 * DETAIL modes use the search-result row layout, DRAGGABLE the draggable row and STATIC the
	 * plain file row; both draggable modes show a grab handle instead of the selection highlight.
	 */
	public enum ListMode {
		DRAGGABLE, DRAGGABLE_DETAIL, STATIC, STATIC_DETAIL
	}
	
	public enum IconType {
		MusicNote, Folder, Folder_GRAY, File, File_GRAY, Artist, Artist_GRAY,
		Album, Album_GRAY, Index, Playlist, Playback, Pause, SdCard, Storage, Mark;
	}
	
	public Context context;
	public LayoutInflater inflater;
	public ListMode listMode;
	/**
	 * Left null by the cursor constructor, so that mode depends on cursor staying non-null.
	 */
	public ArrayList items;
	public Cursor cursor;
	public HashMap<IconType, Drawable> iconCache;
	
	public IconType iconType;
	public boolean playing;
	/**
	 * When playing is true, the row at this position shows the Playback icon in place of its own
	 * icon or index.
	 */
	public int playingPosition;
	public boolean showCheckBox;
	/**
	 * Compared with the row position, not an item id; -1 matches no row.
	 */
	public long selectedId = -1;
	public boolean showIcons = true;
	
	public CommonSongListAdapter(Context context, ArrayList items, ListMode listMode) {
		this.context = context;
		this.items = items;
		this.listMode = listMode;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		iconCache = new HashMap<CommonSongListAdapter.IconType, Drawable>();
	}
	
	public CommonSongListAdapter(Context context, Cursor cursor, ListMode listMode) {
		this.context = context;
		this.cursor = cursor;
		this.listMode = listMode;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		iconCache = new HashMap<CommonSongListAdapter.IconType, Drawable>();
	}

	public boolean isSelectedPosition(int position) {
		return selectedId == position;
	}
	
	public CommonSongListHolder createViewHolder() {
		CommonSongListHolder viewHolder = new CommonSongListHolder();
		return viewHolder;
	}
	
	public View initViewHolder(View convertView, CommonSongListHolder viewHolder) {
		viewHolder.titleView = (TextView)convertView.findViewById(R.id.title);
		// Subtitle and detail icon are looked up only when the layout has a title view.
		if(viewHolder.titleView != null) {
			viewHolder.subtitleView = (TextView)convertView.findViewById(R.id.subtitle);
			viewHolder.detailIconView = (ImageView)convertView.findViewById(R.id.detail_icon);
		}
		viewHolder.artistView = (TextView)convertView.findViewById(R.id.artist);
		viewHolder.extraIconView = (ImageView) convertView.findViewById(R.id.new_icon);
		viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
		viewHolder.iconView = (ImageView) convertView.findViewById(R.id.icon);
		viewHolder.indexView = (TextView) convertView.findViewById(R.id.index);
		viewHolder.rowView = (ViewGroup) convertView.findViewById(R.id.row);
		viewHolder.durationView = (TextView) convertView.findViewById(R.id.duration);
		viewHolder.sizeView = (TextView) convertView.findViewById(R.id.size);
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// The size is stored as a numeric string and parsed to an int; the default also comes from
		// a string resource.
		viewHolder.nameView.setTextSize(Integer.parseInt( prefs.getString( AppContext.context.getString(R.string.text_size_key), AppContext.context.getString(R.string.pref_default_font_size_file_list))));
		viewHolder.alias();
		
		return convertView;
	}
	
	public View inflateItemView(LayoutInflater inflater) {
		// Both DETAIL modes share one layout; anything other than the three named modes falls to
		// the plain file row.
		if (listMode == ListMode.DRAGGABLE_DETAIL || listMode == ListMode.STATIC_DETAIL)
			return inflater.inflate(R.layout.song_search_list_item, null);
		else if(listMode == ListMode.DRAGGABLE){
			return inflater.inflate(R.layout.draggable_music_file_list_item, null);
		}else {
			return inflater.inflate(R.layout.music_file_list_item, null);
		}
	}

	// subclasses bind their row data here
	public void bindViewHolder(CommonSongListHolder holder, int position) {
		// The base version throws a NullPointerException, so every subclass must override it;
		// getView calls it for every row.
		throw null;
	}
	
	public Drawable getIcon(IconType iconType) {
		// The first request loads the drawable; later ones return the same Drawable object, shared
		// by every row that uses it.
		if(!iconCache.containsKey(iconType)) {
			int id;
			switch (iconType) {
			case MusicNote:
				id = R.drawable.default_album_art;
				break;
			case Folder:
				id = R.drawable.folder;
				break;
			case Folder_GRAY:
				id = R.drawable.ic_menu_folder_disabled;
				break;
			case File:
				id = R.drawable.audio_file;
				break;
			case File_GRAY:
				id = R.drawable.audio_file_disabled;
				break;
			case Artist:
				id = R.drawable.artist_ph_dark;
				break;
			case Artist_GRAY:
				id = R.drawable.artist_ph_gray;
				break;
			case Album:
				id = R.drawable.album_ph_dark;
				break;
			case Album_GRAY:
				id = R.drawable.album_ph_gray;
				break;
			case Playlist:
				id = R.drawable.playlist_add;
				break;
			case Pause:
				id = R.drawable.pause_dark;
				break;
			case Playback:
				id = R.drawable.play_dark;
				break;
			// Index and any unlisted type get the default album art; the cases after default are
			// still matched by their labels.
			case Index:
			default:
				id = R.drawable.default_album_art;
				break;
			case SdCard:
				id = R.drawable.ic_device_access_sd_storage;
				break;
			case Storage:
				id = R.drawable.ic_device_access_storage;
				break;
			case Mark:
				id = R.drawable.ic_marker;
				break;
			}
			iconCache.put(iconType, context.getResources().getDrawable(id));
		}
		return iconCache.get(iconType);
	}
	
	public IconType getIconType(int position) { return iconType; }
	/**
	 * Row numbers are one-based: position 0 shows "1".
	 */
	public int getDisplayIndex(int position) { return position+1; }

	@Override
	public int getCount() {
		if(cursor!=null) {
			return cursor.getCount();
		} else {
			return items.size();
		}
	}

	@Override
	public Object getItem(int position) {
		if(cursor!=null) {
			// Moves the shared cursor to the row and returns its decoded DATA column path, so the
			// cursor's position changes as a side effect.
			cursor.moveToPosition(position);
			return ConstantsHolder.decodeStoredPath(cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA)));
		} else {
			return items.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		if(cursor!=null) {
			cursor.moveToPosition(position);
			// Cursor rows use the media _ID column; list rows use their position as the id.
			return cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
		} else {
			return position;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommonSongListHolder viewHolder;
		
		// Views are built only when there is no recycled row; recycled rows reuse the holder
		// stored in their tag.
		if(convertView == null) {
			viewHolder = createViewHolder();
			convertView = inflateItemView(inflater);
			convertView = initViewHolder(convertView, viewHolder);
			convertView.setTag(viewHolder);
		}
		
		viewHolder = (CommonSongListHolder) convertView.getTag();
		
		// Draggable rows show the grab handle only while showCheckBox is set; static rows get the
		// highlight only at the selected position.
		if(listMode == ListMode.DRAGGABLE_DETAIL || listMode == ListMode.DRAGGABLE) {
			View grabber = convertView.findViewById(R.id.grabber);
			grabber.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);
		} else {
			ViewGroup rowView = viewHolder.rowView;
			if(isSelectedPosition(position)) {
				rowView.setBackgroundColor(context.getResources().getColor(R.color.holo_blue_bright_transparent));
			} else {
				rowView.setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent));
			}
		}

		// The playing row is checked first, so it overrides both the index display and the row's
		// own icon type.
		if (playing && playingPosition == position) {
			viewHolder.iconView.setVisibility(View.VISIBLE);
			viewHolder.indexView.setVisibility(View.GONE);
			viewHolder.iconView.setImageDrawable(getIcon(IconType.Playback));
		} else {
			IconType iconType = getIconType(position);
			if(iconType == IconType.Index) {
				viewHolder.iconView.setVisibility(View.GONE);
				viewHolder.indexView.setVisibility(View.VISIBLE);
				viewHolder.indexView.setText("" + getDisplayIndex(position));
			} else {
				viewHolder.iconView.setVisibility(View.VISIBLE);
				viewHolder.indexView.setVisibility(View.GONE);
				// With showIcons false the icon view stays visible but keeps whatever drawable it
				// held.
				if(showIcons)
					viewHolder.iconView.setImageDrawable(getIcon(iconType));
			}
		}

		// Binding runs last, so a subclass can override anything this method set on the row.
		bindViewHolder(viewHolder, position);

		return convertView;
	}
}
