package unnamed;

/**
 * A row of the list of files that have stored marks: the file's path and its number of marks.
 */
public final class MarkFileEntry {
    public final String path;
    public final int count;

    public MarkFileEntry(String path, int count) {
        this.path = path;
        this.count = count;
    }
}
