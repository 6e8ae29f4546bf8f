package unnamed;

/**
 * Mutable holder. label starts null and both longs start at 0 until set.
 */
public final class EntryRecord {
  public String label;

  public long offset;

  public long length;
}
