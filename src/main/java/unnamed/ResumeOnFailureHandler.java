/*
 * Job node that resumes its continuation with UnitValue whenever onCancel runs, ignoring the
 * cause, and always reports that it is not cancelling.
 */
package unnamed;

public final class ResumeOnFailureHandler extends BaseJobNode {
    public final ResumableContinuation continuation;

    public ResumeOnFailureHandler(ResumableContinuation cont2) {
        super();
        this.continuation = cont2;
    }

    public final boolean isCancelling() {
        return false;
    }

    public final void onCancel(Throwable cause) {
        this.continuation.resumeWith(UnitValue.INSTANCE);
    }
}
