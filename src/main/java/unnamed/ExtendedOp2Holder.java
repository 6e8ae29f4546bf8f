package unnamed;

import androidx.lifecycle.ViewModel;

/**
 * The view model MarkFileFragment asks for; it declares no members of its own.
 */
public final class ExtendedOp2Holder extends ViewModel {
}
