/*
 * Builds Guava hashers backed by a javax.crypto Mac initialised with a fixed key. The constructor
 * creates and initialises one prototype Mac, records its output size and probes once whether it
 * can be cloned. newHasher then gives each hasher its own Mac. It clones the prototype when that
 * works, and otherwise creates and initialises a new Mac from the prototype's algorithm and the
 * stored key.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.hash.Hasher;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;

public final class MacHashFunction extends BaseHashFunction {
    public final Mac prototype;
    public final Key key;
    public final String toString;
    public final int bits;
    public final boolean supportsClone;

    public MacHashFunction(String algorithmName, Key key, String toString) {
        super(0);
        Mac mac;
        try {
            mac = Mac.getInstance(algorithmName);
            mac.init(key);
        } catch (NoSuchAlgorithmException e) {
            ErrorReporter.rethrow(e);
            throw null;
        } catch (InvalidKeyException e) {
            // A key that the algorithm rejects surfaces as IllegalArgumentException, with the
            // original exception as its cause.
            throw new IllegalArgumentException(e);
        }

        this.prototype = mac;
        this.key = (Key)Preconditions.checkNotNull(key);
        this.toString = (String)Preconditions.checkNotNull(toString);
        // getMacLength is in bytes, so for example a 32-byte MAC gives 256 bits.
        this.bits = this.prototype.getMacLength() * 8;
        boolean cloneable = false;

        // probe whether the Mac can be cloned
        try {
            this.prototype.clone();
            cloneable = true;
        } catch (CloneNotSupportedException e) {
        }

        this.supportsClone = cloneable;
    }

    @Override
    public final int bits() {
        return this.bits;
    }

    @Override
    public final Hasher newHasher() {
        if (this.supportsClone) {
            try {
                // The prototype itself is never fed data, so each clone starts from the freshly
                // keyed state. A clone failure here falls through to building a new Mac.
                return new MacHasher((Mac)this.prototype.clone());
            } catch (CloneNotSupportedException e) {
            }
        }

        // cloning unavailable: build a fresh Mac with the same algorithm and key
        String algorithm = this.prototype.getAlgorithm();
        Key key = this.key;

        Mac mac;
        try {
            mac = Mac.getInstance(algorithm);
            mac.init(key);
        } catch (NoSuchAlgorithmException e) {
            ErrorReporter.rethrow(e);
            return null;
        } catch (InvalidKeyException e) {
            throw new IllegalArgumentException(e);
        }

        return new MacHasher(mac);
    }

    @Override
    public final String toString() {
        return this.toString;
    }
}
