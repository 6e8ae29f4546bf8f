package unnamed;

/**
 * Runs on the main thread what was asked for elsewhere: kind 0 hands an ad action to
 * AdManager.runWhenAdsReady.
 */
public final class MainThreadRunnable implements Runnable {
    public final Runnable action;
    public final int kind;

    public MainThreadRunnable(Runnable action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void run() {
        AdManager.runWhenAdsReady(action);
    }
}
