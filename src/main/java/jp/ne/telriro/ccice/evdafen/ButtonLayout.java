package jp.ne.telriro.ccice.evdafen;

import java.io.Serializable;
import java.util.ArrayList;

import jp.ne.telriro.ccice.evdafen.ui.controller.ControlButtonSpec;

/**
 * One control-button layout in a backup: the grid's column count and its buttons.
 */
public class ButtonLayout implements Serializable {
    private int columnCount;
    private ArrayList<ControlButtonSpec> buttons = new ArrayList<>();

    public int getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public ArrayList<ControlButtonSpec> getButtons() {
        return buttons;
    }

    public void setButtons(ArrayList<ControlButtonSpec> buttons) {
        this.buttons = buttons;
    }

    /** Drops empty slots from the button list, so a restored grid holds buttons only. */
    public void refresh() {
        buttons.removeIf(java.util.Objects::isNull);
    }
}
