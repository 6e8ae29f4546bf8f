/*
 * Handles clicks on one control in a fragment that edits a grid of controller buttons, where the
 * action code chosen at construction decides what the click does. Action 0 swaps the selected
 * button for a dummy placeholder in the same slot, then rebuilds the palette, commits, saves and
 * hides the details panel. Action 1 inserts a copy of the selected button after the last real
 * button and pads the list to a full row, or shows a toast when the grid is full. Any other code
 * installs a runnable callback on the selected button.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import jp.ne.telriro.ccice.evdafen.ui.EditablePlayerControlFragment;
import jp.ne.telriro.ccice.evdafen.ui.controller.ControlButtonSpec;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.DummyControlButton;

public final class ButtonClickListener implements View.OnClickListener{

    public final int action;
    public final EditablePlayerControlFragment fragment;

    public ButtonClickListener(EditablePlayerControlFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch(action) {
            case 0:
                // The index is read before removal so the placeholder takes the same position; the
                // selected button must be in the list, since indexOf gives -1 otherwise and
                // add(-1, ...) throws.
                int index = fragment.buttons.indexOf(fragment.selectedButton);
                fragment.buttons.remove(fragment.selectedButton);
                // nextId is post-incremented, so each new dummy gets an id not used before.
                fragment.buttons.add(index, new DummyControlButton((EvdafenActivity) fragment.getActivity(), 1, fragment.nextId++));
                fragment.rebuildPalette(null);
                fragment.commitChanges();
                EditablePlayerControlFragment.saveButtons(fragment);
                EditablePlayerControlFragment.hideDetails(fragment);
                break;
            case 1:
                ArrayList<ControllerButton> buttons = fragment.buttons;
                // Find the last button that is not a dummy; if there is none, use the list size
                int i = buttons.size() - 1;
                while (true) {
                    if (i < 0) {
                        i = buttons.size() - 1;
                        break;
                    }
                    if(!(fragment.buttons.get(i) instanceof DummyControlButton)) break;
                    i--;
                }
                // Example: [A, B, D, D], where D is a dummy, stops at i = 1, so the copy is
                // inserted at 2, ahead of the trailing dummies.
                index = i + 1;
                int capacity = fragment.rows * fragment.columns;
                // Example: with 2 rows and 2 columns the capacity is 4, so index 4 shows the toast
                // and adds nothing.
                if(index >= capacity) {
                    Toast.makeText(AppContext.context, fragment.getString(2131886653, fragment.rows), Toast.LENGTH_LONG).show();
                }else{
                    String tag = fragment.selectedButton.description;
                    int id = fragment.selectedButton.buttonType;
                    HashMap<String, String> params = fragment.selectedButton.extras;
                    ControlButtonSpec buttonSpec = new ControlButtonSpec();
                    buttonSpec.tag = tag;
                    buttonSpec.id = id;
                    buttonSpec.parameters = params;
                    // The extras map is cloned so the copy does not share its parameters with the
                    // original; this replaces the map assigned just above.
                    buttonSpec.parameters = (HashMap<String, String>) fragment.selectedButton.extras.clone();
                    buttonSpec.tag = fragment.selectedButton.description;
                    ControllerButton newButton = fragment.createButton(buttonSpec);
                    fragment.buttons.indexOf(fragment.selectedButton);
                    fragment.buttons.add(index, newButton);

                    // Pads with dummies to a multiple of columns; inserted dummies are kept, so
                    // [A, B, copy, D, D] with 2 columns grows to 6.
                    while(fragment.buttons.size() % fragment.columns != 0)  {
                        fragment.buttons.add(new DummyControlButton((EvdafenActivity) fragment.getActivity(), 1, fragment.nextId++));
                    }

                    fragment.commitChanges();
                    EditablePlayerControlFragment.saveButtons(fragment);
                }
                break;
            default:
                fragment.selectedButton.setCallback(new ClassRunnable(this, v));
        }
    }
}
