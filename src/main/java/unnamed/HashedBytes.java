package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.zzw;
import com.google.android.gms.common.internal.zzx;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * Implementation of an {@link zzw} that caches a hash code for the contained bytes.
 */
public abstract class HashedBytes extends zzw {
  /**
   * Computed once from the constructor bytes. getBytes must return the same contents, or hashCode
   * and equals disagree.
   */
  public final int hash;

  public HashedBytes(byte[] bytes) {
    // Exactly 25 bytes are required, and checkArgument throws IllegalArgumentException otherwise.
    Preconditions.checkArgument(bytes.length == 25);
    this.hash = Arrays.hashCode(bytes);
  }

  /**
   * ISO-8859-1 maps each char from 0 to 255 to one byte. Other chars become '?'.
   */
  public static byte[] stringToBytes(String str) {
    try {
      return str.getBytes("ISO-8859-1");
    } catch (UnsupportedEncodingException e) {
      // Cannot happen.
      ProtoRegistryFunctions.throwAssertion(e);
    }
    return null;
  }

  public abstract byte[] getBytes();

  /** Equality is based on the byte content only. */
  @Override
  public final boolean equals(Object obj) {
    if (!(obj instanceof zzx)) {
      return false;
    }

    try {
      zzx that = (zzx) obj;
      // Differing hashes rule out equality without fetching the other side's bytes.
      if (that.zze() != this.hash) {
        return false;
      } else {
        IObjectWrapper otherWrapped = that.zzd();
        if (otherWrapped == null) {
          return false;
        }

        byte[] otherBytes = ((byte[]) ObjectWrapper.unwrap(otherWrapped));
        return Arrays.equals(getBytes(), otherBytes);
      }
    } catch (RemoteException e) {
      return false;
    }
  }

  /** The hash is simply the cached hash code, computed once at construction. */
  @Override
  public final int hashCode() {
    return this.hash;
  }

  @Override
  public final IObjectWrapper zzd() {
    return ObjectWrapper.wrap(this.getBytes());
  }

  @Override
  public final int zze() {
    return this.hash;
  }
}
