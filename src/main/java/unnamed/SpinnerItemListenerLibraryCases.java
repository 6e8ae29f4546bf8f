package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * Library case of the merged SpinnerItemListener that cannot compile: type C calls appcompat's
 * drop-down popup internals (the popup's list and its package-private setListSelectionHidden), which
 * no public API offers. Nothing in the program builds a SpinnerItemListener of type C.
 */
final class SpinnerItemListenerLibraryCases {
    private void handleSelectionC(AdapterView parent, View view, int position, long id) {
        PopupDelegate self = (PopupDelegate) target;
        // Only a real selection shows the highlight again. The list may not exist yet.
        if (position != AdapterView.INVALID_POSITION) {
            ListViewBase listView = self.dropDownList;
            if (listView != null) {
                listView.setListSelectionHidden(false);
            }
        }
    }
}
