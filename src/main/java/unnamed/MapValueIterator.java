/*
 * Iterator over a Gson linked tree map. For kind 1 it returns the f field of whatever the parent's
 * a() gives; any other kind falls back to the parent's next.
 */
package unnamed;

import com.google.gson.internal.LinkedTreeMap;

public final class MapValueIterator extends com.google.gson.internal.c {
    public final int kind;

    public MapValueIterator(LinkedTreeMap linkedTreeMap, int kind) {
        super(linkedTreeMap);
        this.kind = kind;
    }

    @Override // com.google.gson.internal.c, java.util.Iterator
    public Object next() {
        switch (this.kind) {
            case 1:
                return a().f;
            default:
                return super.next();
        }
    }
}
