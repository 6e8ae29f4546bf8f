/*
 * Pairs a Tink Mac with an int tagSize, both fixed at construction.
 */
package unnamed;

import com.google.crypto.tink.Mac;

public final class TaggedMac {
    public final Mac mac;
    public final int tagSize;

    public TaggedMac(Mac mac, int tagSize) {
        this.mac = mac;
        this.tagSize = tagSize;
    }
}
