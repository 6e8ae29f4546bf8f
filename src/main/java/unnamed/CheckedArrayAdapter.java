/*
 * Array adapter for a multi-choice dialog list. As each row view is produced, the row is marked
 * checked in the list view when the owner's checkedItems array flags it.
 */
package unnamed;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertController$RecycleListView;

public final class CheckedArrayAdapter extends ArrayAdapter {
   public final AlertDialogParams owner;
   public final AlertController$RecycleListView listView;

   public CheckedArrayAdapter(AlertDialogParams owner, ContextThemeWrapper context, int resource, CharSequence[] items, AlertController$RecycleListView listView) {
      // android.R.id.text1 is the TextView within each row layout that receives the item text.
      super(context, resource, android.R.id.text1, items);
      this.owner = owner;
      this.listView = listView;
   }

   public final View getView(int position, View convertView, ViewGroup parent) {
      View view = super.getView(position, convertView, parent);
      boolean[] checkedItems = this.owner.checkedItems;
      // With a null checkedItems no row is touched, and this code never unchecks a row.
      if (checkedItems != null && checkedItems[position]) {
         this.listView.setItemChecked(position, true);
      }

      return view;
   }
}
