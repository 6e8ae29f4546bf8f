/*
 * Comparable version value whose shared instance CURRENT carries a fixed numeric code. Ordering,
 * equality and hashing all use that code, while toString returns a fixed display string.
 */
package unnamed;

public final class Version implements Comparable {
    public static final Version CURRENT = new Version();
    public final int code;

    public Version() {
        this.code = 131594;
    }

    @Override
    public final int compareTo(Object otherObj) {
        Version other = (Version) otherObj;
        // getClass() throws NullPointerException for a null argument before the subtraction.
        other.getClass();
        return this.code - other.code;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        Version other = null;
        if (obj instanceof Version) {
            other = (Version) obj;
        }
        if (other == null) {
            return false;
        }
        return this.code == other.code;
    }

    @Override
    public final int hashCode() {
        return this.code;
    }

    @Override
    public final String toString() {
        return "2.2.10";
    }
}
