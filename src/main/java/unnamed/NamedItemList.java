package unnamed;

import java.util.ArrayList;

public final class NamedItemList {
  public String name;
  /**
   * Raw list, so this class fixes no element type.
   */
  public ArrayList items;
}
