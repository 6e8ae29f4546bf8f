/*
 * Set view over the edges incident to one node, whose source is chosen by constructor. Mode 0
 * keeps a GraphAdapter and maps its network's incidentEdges through MappingFunction, and mode 1
 * keeps a MapView and delegates iteration to it.
 */
package unnamed;

import com.google.common.collect.Iterators;

import java.util.Iterator;

public final class EdgeView extends NodeIncidentSet {

    public final Object source;
    public final int mode;

    public EdgeView(com.google.common.graph.i graph, Object node, MapView map) {
        super(graph, node);
        this.mode = 1;
        this.source = map;
    }

    public EdgeView(GraphAdapter owner, GraphAdapter graph, Object node) {
        super(graph, node);
        this.mode = 0;
        this.source = owner;
    }

    @Override
    public final Iterator iterator() {
        Object currentNode = this.node;
        Object owner = this.source;
        // source is cast according to mode, so each constructor must pair its mode with the
        // matching source type; Iterators.transform maps each edge lazily as it is reached.
        switch (mode) {
            case 0:
                return Iterators.transform(((GraphAdapter) owner).network.incidentEdges(currentNode).iterator(), new MappingFunction(3, this));
            default:
                return ((MapView) owner).iterator(currentNode);
        }
    }

}
