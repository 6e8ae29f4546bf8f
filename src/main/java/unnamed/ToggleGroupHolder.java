/*
 * Implements ToggleGroupCallback by holding a MaterialButtonToggleGroup given at construction; it
 * adds no methods of its own.
 */
package unnamed;

import com.google.android.material.button.MaterialButtonToggleGroup;

public final class ToggleGroupHolder implements ToggleGroupCallback {
    public final MaterialButtonToggleGroup toggleGroup;

    public ToggleGroupHolder(MaterialButtonToggleGroup toggleGroup) {
        this.toggleGroup = toggleGroup;
    }
}
