/*
 * Values view over a map that only acts on entries the predicate accepts. Each mutating method
 * walks the backing map's entry set and removes through the iterator, so removals write through to
 * the map. Entries the predicate rejects are never removed. toArray first copies whatever
 * iterator() yields into a new list.
 */
package unnamed;

import com.google.common.base.Objects;
import com.google.common.base.Predicate;
import com.google.common.collect.Lists;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class FilteredMapValues extends MapValues
{
    /**
     * The backing map that removals modify. It is separate from the AbstractMap passed to super.
     */
    public final Map map;
    public final Predicate predicate;

    public FilteredMapValues(AbstractMap abstractmap, Map map1, Predicate predicate1)
    {
        super(abstractmap);
        map = map1;
        predicate = predicate1;
    }

    @Override
    public final boolean remove(Object obj)
    {
        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) 
        {
            java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();
            // Only the first matching entry is removed, even when several accepted entries share
            // the value. With {a=1, b=1}, remove(1) drops one entry. Objects.equal lets a null
            // argument match null values.
            if (predicate.apply(entry) && Objects.equal(entry.getValue(), obj))
            {
                iterator.remove();
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean removeAll(Collection collection)
    {
        boolean flag = false;
        Iterator iterator = map.entrySet().iterator();
        do
        {
            if (!iterator.hasNext())
            {
                break;
            }
            java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();
            // Every accepted entry whose value is in the collection is removed. flag records
            // whether anything changed, so an empty collection returns false.
            if (predicate.apply(entry) && collection.contains(entry.getValue()))
            {
                iterator.remove();
                flag = true;
            }
        } while (true);
        return flag;
    }

    @Override
    public final boolean retainAll(Collection collection)
    {
        boolean flag = false;
        Iterator iterator = map.entrySet().iterator();
        do
        {
            if (!iterator.hasNext())
            {
                break;
            }
            java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();
            // An accepted entry is dropped when its value is missing from the collection.
            // retainAll with an empty collection therefore removes every accepted entry, and
            // rejected entries always stay.
            if (predicate.apply(entry) && !collection.contains(entry.getValue()))
            {
                iterator.remove();
                flag = true;
            }
        } while (true);
        return flag;
    }

    @Override
    public final Object[] toArray()
    {
        // Copying into a list first gives an array sized to the number of elements the iterator
        // yields.
        return Lists.newArrayList(iterator()).toArray();
    }

    @Override
    public final Object[] toArray(Object aobj[])
    {
        return Lists.newArrayList(iterator()).toArray(aobj);
    }
}
