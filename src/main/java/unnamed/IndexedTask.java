package unnamed;

/** A shared task object, told apart by kind (FileUtils.task5). */
public final class IndexedTask {
    public final int kind;

    public IndexedTask(int kind) {
        this.kind = kind;
    }
}
