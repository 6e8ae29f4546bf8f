package app.ui.widgets;

import java.util.ArrayList;

import jp.ne.telriro.ccice.evdafen.ui.EditablePlayerControlFragment;

import unnamed.ControllerButton;

/**
 * Trades the places of two buttons of the editor (in the grid, the palette or one in each), then
 * redraws and saves the grid. Runs once the swap animation has ended.
 */
public class SwapItemsTask implements Runnable {
    public final EditablePlayerControlFragment fragment;
    public final ControllerButton first;
    public final ControllerButton second;

    public SwapItemsTask(EditablePlayerControlFragment fragment, ControllerButton first, ControllerButton second) {
        this.fragment = fragment;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        ArrayList<ControllerButton> firstList = fragment.buttons.contains(first) ? fragment.buttons : fragment.paletteButtons;
        ArrayList<ControllerButton> secondList = fragment.buttons.contains(second) ? fragment.buttons : fragment.paletteButtons;
        int firstIndex = firstList.indexOf(first);
        int secondIndex = secondList.indexOf(second);
        if (firstIndex < 0 || secondIndex < 0) {
            return;
        }
        firstList.set(firstIndex, second);
        secondList.set(secondIndex, first);
        fragment.commitChanges();
        EditablePlayerControlFragment.saveButtons(fragment);
    }
}
