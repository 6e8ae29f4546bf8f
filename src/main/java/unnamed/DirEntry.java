package unnamed;

/**
 * One favourite folder (a favorite_dir row): its row id, the name shown, its path and its place in
 * the list.
 */
public final class DirEntry {
    public long id;
    public String name;
    public String path;
    public int sortOrder;
}
