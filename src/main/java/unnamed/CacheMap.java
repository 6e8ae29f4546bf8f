/*
 * Map variant that finds entries through a side HashMap from key to node, and removes each key
 * from both.
 */
package unnamed;

import java.util.HashMap;

public final class CacheMap extends IterableEntryMap {
	public final HashMap<Object, TreeNode> cache = new HashMap<>();

	@Override
	public final TreeNode findEntry(Object key) {
		return this.cache.get(key);
	}

	@Override
	public final Object remove(Object key) {
		Object removed = super.remove(key);
		cache.remove(key);
		return removed;
	}
}
