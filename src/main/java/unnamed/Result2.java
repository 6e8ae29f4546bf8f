/*
 * Immutable pair of a boolean value and an optional failure. The shared NEGATIVE and POSITIVE
 * instances carry no failure, and they stay null when BuildFlags.skipSharedResults is set.
 */
package unnamed;

public final class Result2 {
    public final boolean value;
    public final Throwable failure;
    public static Result2 NEGATIVE;
    public static Result2 POSITIVE;

    static {
        if (BuildFlags.skipSharedResults) {
            NEGATIVE = null;
            POSITIVE = null;
        } else {
            NEGATIVE = new Result2(null, false);
            POSITIVE = new Result2(null, true);
        }
    }

    public Result2(Throwable th, boolean bl) {
        this.value = bl;
        this.failure = th;
    }

}
