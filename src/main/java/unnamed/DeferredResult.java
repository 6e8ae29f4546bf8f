/*
 * Job subclass that reports its final state synchronously. await throws while the job is still
 * incomplete, rethrows the stored cause if the job failed, and otherwise returns the unwrapped
 * result.
 */
package unnamed;

public final class DeferredResult extends Job implements Awaitable {
  public DeferredResult() {
    super(true);
    initParent(null);
  }

  @Override
  public Object await() {
    Object state = currentState();
    if (state instanceof Cancellable) {
      ProtoRegistryFunctions.throwIllegalStateMessage("This job has not completed yet");
      return null;
    } else if (state instanceof FailedState) {
      throw sneakyThrow(((FailedState) state).cause);
    } else {
      return ByteUtils.unwrapState(state);
    }
  }

  // Rethrows a checked throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
