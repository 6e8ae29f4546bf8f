/*
 * A map entry that forwards to a wrapped entry but checks each new value with the owning map's
 * validator before storing it.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.collect.ForwardingMapEntry;

import java.util.Map;

public final class ValidatingMapEntry extends ForwardingMapEntry {
    public final Map.Entry entry;
    public final ValidatedMap owner;

    public ValidatingMapEntry(ValidatedMap owner, Map.Entry entry) {
        this.owner = owner;
        this.entry = entry;
    }

    @Override
    public final Map.Entry delegate() {
        return this.entry;
    }

    @Override
    public final Object setValue(Object value) {
        EntryValidator validator = (EntryValidator)((MapHolder)this.owner.source).validator;
        Object key = this.getKey();
        boolean accepted = validator.accepts(key, value);
        // A rejected key and value pair throws IllegalArgumentException before the wrapped entry
        // is changed.
        Preconditions.checkArgument(accepted);
        return super.setValue(value);
    }
}
