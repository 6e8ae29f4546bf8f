/*
 * Mutable holder that groups a File with two int fields, index and count.
 */
package unnamed;

import java.io.File;

public final class FileInfo {
  public File file;
  public int index;
  public int count;
}
