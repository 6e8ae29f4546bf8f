/*
 * Guava predicate over the edges of a network that accepts an edge when its endpoint opposite the
 * stored source node equals the stored target.
 */
package unnamed;

import com.google.common.base.Predicate;
import com.google.common.graph.AbstractNetwork;

public final class AdjacentNodePredicate implements Predicate {
    public final AbstractNetwork graph;
    public final Object source;
    public final Object target;

    public AdjacentNodePredicate(AbstractNetwork graph, Object source, Object target) {
        this.graph = graph;
        this.source = source;
        this.target = target;
    }

    @Override
    public final boolean apply(Object edge) {
        // Guava's adjacentNode throws IllegalArgumentException when source is not an endpoint of
        // the edge.
        return graph.incidentNodes(edge).adjacentNode(source).equals(target);
    }
}
