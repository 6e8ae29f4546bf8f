/*
 * Iterates edges as unordered endpoint pairs so that each pair appears once. After a node's
 * successors run out, the node joins seenNodes, and later nodes then skip any pair leading back to
 * it. advance moves on to the next node until none remain.
 */
package unnamed;

import com.google.common.graph.EndpointPair;

import java.util.HashSet;
import java.util.Objects;

public final class UnorderedPairIterator extends BaseIterator {
    public HashSet seenNodes = new HashSet();
    @Override
    public final Object computeNext() {
        do {
            Objects.requireNonNull(seenNodes);
            while(successors.hasNext()) {
                Object other = successors.next();
                if(!seenNodes.contains(other)) {
                    Object node = this.node;
                    Objects.requireNonNull(node);
                    return EndpointPair.unordered(node, other);
                }
            }
            seenNodes.add(this.node);
        } while(advance());
        // The set is released once iteration ends, because no further pairs will be computed.
        seenNodes = null;
        return (EndpointPair)endOfData();
    }

    public UnorderedPairIterator(PeekableSource source) {
        super(source);
    }
}
