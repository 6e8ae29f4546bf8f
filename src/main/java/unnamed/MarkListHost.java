package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.mark.Mark;

/**
 * Rows of the mark list page: time, tag, an icon (play or pause on the selected mark, otherwise
 * enabled or disabled) and an edit button. The selection is held as a mark id.
 */
public final class MarkListHost extends ArrayAdapter<Mark> implements Runnable {
    public final MarkListFragment fragment;
    /** The id of the selected mark, -1 for none. */
    public int selectedPosition = -1;

    public MarkListHost(MarkListFragment fragment, Context context, ArrayList<Mark> marks) {
        super(context, 0, marks);
        this.fragment = fragment;
    }

    /** Selects the mark with this id (-1: none); callable from any thread. */
    public final void selectMark(int markId) {
        selectedPosition = markId;
        AppContext.mainHandler.post(this);
    }

    @Override
    public final void run() {
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.mark_list_row, parent, false);
        Mark mark = getItem(position);
        ((TextView) view.findViewById(R.id.tvTime)).setText(TimeFormatter.format(mark.absolutePosition));
        TextView tag = (TextView) view.findViewById(R.id.tvMarkTag);
        tag.setText(mark.tag);
        tag.setVisibility(mark.tag.length() == 0 ? View.GONE : View.VISIBLE);
        ImageView icon = (ImageView) view.findViewById(R.id.ivIcon);
        if (mark.id == selectedPosition) {
            boolean playing = fragment.player != null && fragment.player.isPlaybackActive();
            icon.setImageResource(playing ? android.R.drawable.ic_media_play : android.R.drawable.ic_media_pause);
        } else {
            icon.setImageResource(mark.state == 1 ? android.R.drawable.star_on : android.R.drawable.star_off);
        }
        view.findViewById(R.id.ibEditMark).setOnClickListener(new MarkEditClickListener(this, position));
        return view;
    }
}
