/*
 * Array adapter with two behaviours fixed by the constructor used: mode 0 keeps ArrayAdapter's
 * stock rows and uses positions as stable ids, while mode 1 builds each row from a FileItem,
 * showing the input file's name and the names of its label files.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.List;

public final class FileSelectionAdapter extends ArrayAdapter {
    /**
     * 0 after the array constructor, 1 after the list constructor; it never changes afterwards.
     */
    public final int mode;

    public FileSelectionAdapter(Context context, int textViewResourceId, int groupIndicator, Object[] objects) {
        super(context, textViewResourceId, groupIndicator, objects);
        this.mode = 0;
    }

    public FileSelectionAdapter(Context context, int layout, List files) {
        super(context, layout, files);
        this.mode = 1;
    }

    @Override
    public long getItemId(int position) {
        if (this.mode != 0) {
            return super.getItemId(position);
        }
        // In mode 0 the position itself is the id, which is why hasStableIds reports true for that
        // mode.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (this.mode != 0) {
            View view = convertView;
            // A recycled row is reused as is; inflation happens only when convertView is null.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(2131492952, null);
            }
            FileItem item = (FileItem)getItem(position);
            TextView inputFilenameTxv = (TextView)view.findViewById(R.id.input_filename_view);
            TextView inputLabelsTxv = (TextView)view.findViewById(R.id.input_label_view);
            inputFilenameTxv.setText(new File(item.inputFile).getName());
            StringBuilder sb = new StringBuilder();
            // Each label path is cut to its last name component and followed by a newline, so
            // labels a/x and b/y show as x and y on separate lines, with a trailing newline.
            for (String label : item.inputFileLabels) {
                sb.append(new File(label).getName());
                sb.append("\n");
            }
            inputLabelsTxv.setText(sb.toString());
            return view;
        }
        return super.getView(position, convertView, parent);
    }

    @Override
    public boolean hasStableIds() {
        if (this.mode != 0) {
            return super.hasStableIds();
        }
        return true;
    }
}
