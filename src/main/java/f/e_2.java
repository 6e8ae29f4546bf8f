package f;

import host.PopupAnchorHost;

/** The control buttons' host activity (see ui.PopupAnchorHost). */
public abstract class e_2 extends PopupAnchorHost {
}
