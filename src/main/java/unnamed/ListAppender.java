/*
 * Appends a list's contents to a repeated field of the builder's message, after calling b() and
 * swapping in a writable copy of the field when the current one is not writable.
 */
package unnamed;

import java.util.ArrayList;

public final class ListAppender extends ads_mobile_sdk.au0 {
    public final void appendTo(final ArrayList list) {
        this.b();
        final ads_mobile_sdk.kv0 protoBuilder = (ads_mobile_sdk.kv0) this.b;
        final RepeatedValues values = ads_mobile_sdk.kv0.c(protoBuilder);
        // Replace a read-only list with a mutable copy of double capacity.
        if (!((ads_mobile_sdk.j)values).a) {
            ads_mobile_sdk.kv0.u(protoBuilder, ((ads_mobile_sdk.wm1)values).a(((ads_mobile_sdk.wm1)values).c * 2));
        }
        // The field is fetched again so that a() receives the replacement copy, not the read-only
        // list checked above.
        a(list, ads_mobile_sdk.kv0.c(protoBuilder));
    }

    public ListAppender(ads_mobile_sdk.cu0 parent) {
        super(parent);
    }
}
