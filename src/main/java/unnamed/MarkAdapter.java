package unnamed;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.mark.MarkStore;
import jp.ne.telriro.ccice.evdafen.mark.MinMark;
import jp.ne.telriro.ccice.evdafen.mark.MinMarksOfFile;

/**
 * Rows of MarkFileFragment. Given no files, it lists the files that have stored marks
 * (MarkFileEntry rows, read by load and reloadItems); given the files of a mark file, it lists
 * those (MinMarksOfFile rows). filterText keeps the rows whose path or mark tags contain it.
 */
public final class MarkAdapter extends ArrayAdapter<Object> {
    public final ArrayList<MinMarksOfFile> files;
    public final ArrayList<Object> allItems = new ArrayList<>();
    public final ArrayList<Object> items;
    public String filterText = "";
    public ArrayList checkedStates = new ArrayList();

    public MarkAdapter(EvdafenActivity activity, ArrayList<MinMarksOfFile> files) {
        this(activity, files, new ArrayList<Object>());
    }

    private MarkAdapter(EvdafenActivity activity, ArrayList<MinMarksOfFile> files, ArrayList<Object> items) {
        super(activity, 0, items);
        this.files = files;
        this.items = items;
    }

    public final void load() {
        reloadItems();
    }

    /** Reads the rows again, from the database or from the given files. */
    public final void reloadItems() {
        allItems.clear();
        if (files != null) {
            allItems.addAll(files);
        } else {
            Cursor c = MarkStore.queryMarksWithCount(null, null);
            int pathCol = c.getColumnIndex("filepath");
            int countCol = c.getColumnIndex("COUNT(id)");
            while (c.moveToNext()) {
                allItems.add(new MarkFileEntry(c.getString(pathCol), c.getInt(countCol)));
            }
            c.close();
        }
        applyFilter();
    }

    public final void applyFilter() {
        items.clear();
        for (Object item : allItems) {
            if (matches(item)) {
                items.add(item);
            }
        }
        checkedStates = new ArrayList();
        for (int i = 0; i < items.size(); i++) {
            checkedStates.add(Boolean.FALSE);
        }
        notifyDataSetChanged();
    }

    private boolean matches(Object item) {
        if (item instanceof MarkFileEntry) {
            String path = ((MarkFileEntry) item).path;
            if (path.contains(filterText)) {
                return true;
            }
            Cursor c = MarkStore.queryMarksWithCount("filepath = ? AND mark_tag LIKE ?",
                    new String[]{path, "%" + filterText + "%"});
            boolean tagged = c.getCount() > 0;
            c.close();
            return tagged;
        }
        MinMarksOfFile file = (MinMarksOfFile) item;
        if (file.filepath != null && file.filepath.contains(filterText)) {
            return true;
        }
        for (MinMark mark : file.marklist) {
            if (mark.tag.contains(filterText)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.mark_file_row, parent, false);
        Object item = getItem(position);
        String path;
        int count;
        if (item instanceof MarkFileEntry) {
            path = ((MarkFileEntry) item).path;
            count = ((MarkFileEntry) item).count;
        } else {
            path = ((MinMarksOfFile) item).filepath;
            count = ((MinMarksOfFile) item).marklist.size();
        }
        ((TextView) view.findViewById(R.id.markFileName)).setText(path == null ? "" : new File(path).getName());
        ((TextView) view.findViewById(R.id.markFilePath)).setText(path == null ? "" : path);
        ((TextView) view.findViewById(R.id.markFileCount)).setText(String.valueOf(count));
        return view;
    }
}
