/*
 * Overrides setException to return false without recording the throwable.
 */
package unnamed;

public final class ErrorIgnorer extends ParentLinkedFuture {
    @Override
    public final boolean setException(Throwable throwable) {
        return false;
    }
}
