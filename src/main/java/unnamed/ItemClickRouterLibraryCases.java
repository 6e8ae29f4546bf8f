package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * Library case of the merged ItemClickRouter that cannot compile: kind 1, the item click of
 * AppCompatSpinner's private drop-down popup (SpinnerPopupWindow copies the appcompat library's
 * private DropdownPopup over ListPopupWindow's package-private members; no public API expresses
 * them). It stays here, out of the build. Nothing in the program builds an ItemClickRouter of kind 1
 * but that popup copy.
 */
final class ItemClickRouterLibraryCases {
    public int kind;
    public Object target;

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (kind) {
            case 1: {
                SpinnerPopupWindow popup = (SpinnerPopupWindow) target;
                AdapterView spinner = popup.spinner;
                spinner.setSelection(position);
                // The spinner's own click listener runs only when one is set, with the id taken
                // from the popup adapter. The popup is dismissed either way.
                if (spinner.getOnItemClickListener() != null) {
                    spinner.performItemClick(view, position, popup.adapter.getItemId(position));
                }
                popup.dismiss();
                break;
            }
        }
    }
}
