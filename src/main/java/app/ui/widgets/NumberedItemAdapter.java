package app.ui.widgets;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.ne.telriro.ccice.evdafen.R;

/** A list of texts, each row numbered from 1. */
public class NumberedItemAdapter extends RecyclerView.Adapter<NumberedItemAdapter.Holder> {
    private final List<String> items;

    public NumberedItemAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.numbered_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.number.setText(String.valueOf(position + 1));
        holder.text.setText(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView number;
        final TextView text;

        Holder(View view) {
            super(view);
            number = view.findViewById(R.id.item_number);
            text = view.findViewById(R.id.content);
        }
    }
}
