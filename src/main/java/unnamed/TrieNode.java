/*
 * A trie node keyed by int. insert walks the keys of a FilterContext from one index to another,
 * creating child nodes as needed, and stores the FilterContext in the node reached by the last
 * key.
 */
package unnamed;

import android.util.SparseArray;

public final class TrieNode {
    public FilterContext value;
    public final SparseArray children;

    public TrieNode(int i) {
        this.children = new SparseArray<>(i);
    }

    public final void insert(FilterContext filter, int i, int i2) {
        int key = filter.keyAt(i);
        SparseArray sparseArray = this.children;
        TrieNode trieNode = (TrieNode) sparseArray.get(key);
        if (trieNode == null) {
            trieNode = new TrieNode(1);
            sparseArray.put(filter.keyAt(i), trieNode);
        }
        // Recursion stops when i reaches i2, so keys i through i2 inclusive are used. For example,
        // i=0 and i2=2 create a path of three nodes below this one and store the filter in the
        // third.
        if (i2 > i) {
            trieNode.insert(filter, i + 1, i2);
        } else {
            trieNode.value = filter;
        }
    }
}
