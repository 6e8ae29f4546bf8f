package unnamed;

/**
 * Declares no members of its own; all behavior comes from HolderBase.
 */
public final class ExtendedOp2Holder extends HolderBase {
}
