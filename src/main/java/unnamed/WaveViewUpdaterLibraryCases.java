package unnamed;

/**
 * Library case of the merged WaveViewUpdater that cannot compile: the default branch is
 * kotlinx-coroutines-android's cancellation handler of a delayed resume (HandlerContext), on its
 * internal handler holder (HandlerHolder, which no file holds). It stays here, out of the build; the
 * README lists this file. The program builds WaveViewUpdater with kinds 0 to 2 only.
 */
final class WaveViewUpdaterLibraryCases {
    public final Object invoke(Object obj) {
        switch (i) {
            default:
                HandlerHolder handlerHolder = (HandlerHolder) obj3;
                DelayedAction delayedAction = (DelayedAction) obj2;
                Throwable it3 = (Throwable) obj;
                handlerHolder.handler.removeCallbacks(delayedAction);
                break;
        }
        return unit;
    }
}
