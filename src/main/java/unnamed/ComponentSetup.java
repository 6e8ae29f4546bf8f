/*
 * Configures a chained list with ordering 1 and three transitions added in sequence:
 * FadeTransition(2), ChunkRule, then FadeTransition(1).
 */
package unnamed;

public final class ComponentSetup extends ChainedList {

    public ComponentSetup() {
        super();
        setOrdering(1);
        addTransition(new FadeTransition(2));
        addTransition(new ChunkRule());
        addTransition(new FadeTransition(1));
    }
}
