package jp.ne.telriro.ccice.evdafen;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The control-button part of a backup.
 */
public class ButtonLayoutBakcup implements Serializable {
    private final ArrayList<ButtonLayout> layouts = new ArrayList<>();

    public ArrayList<ButtonLayout> getLayouts() {
        return layouts;
    }
}
