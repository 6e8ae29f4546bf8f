/*
 * Runnable that calls applyPreferenceOption on its factory with the option given at construction.
 * Both switch branches make the same call, so kind does not change the result. The constructor
 * takes its arguments in the order factory, option, kind.
 */
package unnamed;

public final class IndexedCallRunnable implements Runnable {
    public final int kind;
    public final int option;
    public final AdSignalFactory target;

    public IndexedCallRunnable(AdSignalFactory adSignalFactory, int option, int kind) {
        this.target = adSignalFactory;
        this.option = option;
        this.kind = kind;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        int option = this.option;
        AdSignalFactory adSignalFactory = this.target;
        switch (kind) {
            case 0: {
                adSignalFactory.applyPreferenceOption(option);
                return;
            }
            default: {
                adSignalFactory.applyPreferenceOption(option);
                return;
            }
        }
    }
}
