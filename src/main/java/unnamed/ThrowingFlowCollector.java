/*
 * Flow collector that fails on every emit by rethrowing the cause given at construction, whether
 * checked or unchecked.
 */
package unnamed;

public final class ThrowingFlowCollector implements FlowCollector {
  public final Throwable cause;

  public ThrowingFlowCollector(Throwable th) {
    this.cause = th;
  }

  @Override
  public final Object emit(final Object obj, final Continuation2 completion) {
    // sneakyThrow never returns; the outer throw only lets the method compile without a return
    // value. A null cause throws NullPointerException.
    throw ThrowingFlowCollector.<RuntimeException>sneakyThrow(cause);
  }

  // Rethrows any throwable without declaring it as checked.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
