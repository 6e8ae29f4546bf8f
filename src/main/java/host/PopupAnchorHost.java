package host;

/** The control buttons' host activity (see ui.PopupAnchorHost). */
public abstract class PopupAnchorHost extends appbase.PopupAnchorHost {
}
