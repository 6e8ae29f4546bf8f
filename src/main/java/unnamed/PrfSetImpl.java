package unnamed;

import com.google.crypto.tink.prf.PrfSet;

import java.util.HashMap;
import java.util.Map;

/** An implementation of {@link PrfSet}. */
public final class PrfSetImpl extends PrfSet {

  /**
   * Keyed by PRF id. It is stored and returned as given, not copied by this class.
   */
  public final HashMap prfs;

  public final int primaryPrfId;

  public PrfSetImpl(HashMap prfs, int primaryPrfId) {
    this.prfs = prfs;
    this.primaryPrfId = primaryPrfId;
  }

  @Override
  public final Map getPrfs() {
    return prfs;
  }

  /** Returns the id of the primary PRF in the set. */
  @Override
  public final int getPrimaryId() {
    return primaryPrfId;
  }
}
