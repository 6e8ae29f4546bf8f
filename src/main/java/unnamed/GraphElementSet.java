/*
 * A live Set view over com.google.common.graph.c whose behaviour is chosen by kind: 0 covers every
 * key of graph.a, while 1 and 2 cover only keys whose value in graph.a passes a test. Nothing is
 * copied, so changes in the graph show through contains, iterator and size.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class GraphElementSet extends AbstractSet {
    public final int kind;
    public final com.google.common.graph.c graph;

    public GraphElementSet(com.google.common.graph.c graph, int kind) {
        this.kind = kind;
        this.graph = graph;
    }

    @Override
    public final boolean contains(Object obj) {
        int kind = this.kind;
        boolean result = false;
        Object sentinel = com.google.common.graph.c.e;
        com.google.common.graph.c graph = this.graph;
        switch (kind) {
            case 0:
                return graph.a.containsKey(obj);
            case 1:
                Object value = graph.a.get(obj);
                if (value == sentinel || (value instanceof ContextHolder)) {
                    result = true;
                }
                return result;
            default:
                Object other = graph.a.get(obj);
                if (!(other == sentinel || other == null)) {
                    result = true;
                }
                return result;
        }
    }

    @Override
    public final Iterator iterator() {
        int kind = this.kind;
        int mode = 1;
        com.google.common.graph.c graph = this.graph;
        List list = graph.b;
        switch (kind) {
            case 0:
                return new DistinctIterator(list.iterator(), mode, new HashSet());
            case 1:
                // When graph.b is null the entry set of graph.a is walked instead; the mode number
                // given to NodeIterator pairs each kind with its source.
                if (list == null) {
                    return new NodeIterator(graph.a.entrySet().iterator(), 1);
                }
                return new NodeIterator(list.iterator(), 2);
            default:
                if (list == null) {
                    return new NodeIterator(graph.a.entrySet().iterator(), 3);
                }
                return new NodeIterator(list.iterator(), 4);
        }
    }

    @Override
    public final int size() {
        int kind = this.kind;
        com.google.common.graph.c graph = this.graph;
        switch (kind) {
            // Kinds 1 and 2 report the counters graph.c and graph.d rather than counting matching
            // keys.
            case 0:
                return graph.a.size();
            case 1:
                return graph.c;
            default:
                return graph.d;
        }
    }

}
