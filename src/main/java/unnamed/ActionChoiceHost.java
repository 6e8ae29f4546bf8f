package unnamed;

/**
 * An activity that shows ActionChoiceDialog and whose choices DialogButtonClickListener carries
 * out (the main activity: export the current song, or leave).
 */
public interface ActionChoiceHost {
}
