/*
 * Result carrying output data and compared by value: two instances are equal only when both are
 * exactly SuccessResult and their mOutputData objects are equal. toString prints the data.
 */
package unnamed;

public final class SuccessResult extends ResultBase {
    public final OutputData mOutputData;

    public SuccessResult(OutputData outputData) {
        this.mOutputData = outputData;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;
        SuccessResult that = (SuccessResult) other;
        return mOutputData.equals(that.mOutputData);
    }

    @Override
    public final int hashCode() {
        // Mixes the class name's hash with the data's, so equal data always gives equal hashes, as
        // equals requires.
        return 31 * SuccessResult.class.getName().hashCode() + mOutputData.hashCode();
    }

    @Override
    public final String toString() {
        return "Success {mOutputData=" + mOutputData + "}";
    }
}
