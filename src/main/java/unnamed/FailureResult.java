/*
 * A failure result carrying OutputData.EMPTY; equality needs the exact same class and equal output
 * data, and hashCode mixes in the class name so other result classes with equal data tend to hash
 * differently.
 */
package unnamed;

public final class FailureResult extends ResultBase {
    public final OutputData mOutputData;

    public FailureResult() {
        this.mOutputData = OutputData.EMPTY;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && FailureResult.class == o.getClass()) {
            return this.mOutputData.equals(((FailureResult)o).mOutputData);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return 31 * FailureResult.class.getName().hashCode() + this.mOutputData.hashCode();
    }

    @Override
    public String toString() {
        return "Failure {mOutputData=" + this.mOutputData + '}';
    }
}
