package unnamed;

/** A shared action object, told apart by kind (FileUtils.action3, action19). */
public final class IndexedAction {
    public final int kind;

    public IndexedAction(int kind) {
        this.kind = kind;
    }
}
