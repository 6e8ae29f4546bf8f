/*
 * Computes a bound on a position by walking recursively over the k list of
 * androidx.constraintlayout analyzer nodes. findMinimumPosition and findMaximumPosition mirror
 * each other. Each starts from the given position and folds in the result for every followed
 * dependent, shifted by that dependent's f. When the node is a particular member of its d, the
 * walk also crosses to the other member, offset by d.j(). The minimum result is never above the
 * position passed in, and the maximum result is never below it.
 */
package unnamed;

import java.util.ArrayList;

public final class ConstraintChainAnalyzer {
    public ArrayList dependents;
    public androidx.constraintlayout.core.widgets.analyzer.f run;

    // Walks the dependents of a node and returns the smallest position they reach.
    public static long findMinimumPosition(androidx.constraintlayout.core.widgets.analyzer.a node, long position) {
        androidx.constraintlayout.core.widgets.analyzer.f target = node.d;
        ArrayList dependents = node.k;

        // When the node's d is an analyzer.c instance, the walk stops here and returns the input
        // position unchanged.
        if (target instanceof androidx.constraintlayout.core.widgets.analyzer.c) {
            return position;
        }

        long delta = position;
        for (int i = 0, n = dependents.size(); i < n; i++) {
            // Every element of k is cast to RunNode, so an element of any other type throws
            // ClassCastException. A dependent is followed only if it is an analyzer.a whose d
            // differs from this node's d.
            RunNode dependent = (RunNode) dependents.get(i);
            androidx.constraintlayout.core.widgets.analyzer.a dependentRun;
            if (dependent instanceof androidx.constraintlayout.core.widgets.analyzer.a
                    && (dependentRun = (androidx.constraintlayout.core.widgets.analyzer.a) dependent).d != target) {
                // Each followed dependent is evaluated at position plus its own f; for example,
                // position 100 and f 8 give 108.
                long dependentDelta = dependentRun.f + position;
                delta = Math.min(delta, findMinimumPosition(dependentRun, dependentDelta));
            }
        }

        androidx.constraintlayout.core.widgets.analyzer.a end = target.i;
        androidx.constraintlayout.core.widgets.analyzer.a start = target.h;
        // The walk crosses from d.i to d.h only when node is d.i. With position 100, d.j()
        // returning 30 and h.f of 5, it recurses at 70 and also offers 65 as a candidate.
        if (node == end) {
            long distance = position - target.j();
            delta = Math.min(delta, findMinimumPosition(start, distance));
            delta = Math.min(delta, distance - start.f);
        }
        return delta;
    }

    // Walks the dependents of a node and returns the largest position they reach.
    public static long findMaximumPosition(androidx.constraintlayout.core.widgets.analyzer.a node, long position) {
        androidx.constraintlayout.core.widgets.analyzer.f target = node.d;
        ArrayList dependents = node.k;

        if (target instanceof androidx.constraintlayout.core.widgets.analyzer.c) {
            return position;
        }

        long delta = position;
        for (int i = 0, n = dependents.size(); i < n; i++) {
            RunNode dependent = (RunNode) dependents.get(i);
            androidx.constraintlayout.core.widgets.analyzer.a dependentRun;
            if (dependent instanceof androidx.constraintlayout.core.widgets.analyzer.a
                    && (dependentRun = (androidx.constraintlayout.core.widgets.analyzer.a) dependent).d != target) {
                long dependentDelta = dependentRun.f + position;
                delta = Math.max(delta, findMaximumPosition(dependentRun, dependentDelta));
            }
        }

        androidx.constraintlayout.core.widgets.analyzer.a start = target.h;
        androidx.constraintlayout.core.widgets.analyzer.a end = target.i;
        // This mirrors the minimum case, crossing from d.h to d.i. With position 100, d.j()
        // returning 30 and i.f of 5, it recurses at 130 and also offers 125 as a candidate.
        if (node == start) {
            long distance = target.j() + position;
            delta = Math.max(delta, findMaximumPosition(end, distance));
            delta = Math.max(delta, distance - end.f);
        }
        return delta;
    }
}
