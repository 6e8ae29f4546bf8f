/*
 * Wraps a MultiSeekBarFragment as a Provider2, adding no behaviour of its own.
 */
package unnamed;

public final class ProviderWrapper implements Provider2 {

    public final MultiSeekBarFragment source;

    public ProviderWrapper(MultiSeekBarFragment source) {
        this.source = source;
    }
}
