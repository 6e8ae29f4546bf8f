/*
 * Stand-in for Google Play Billing (com.android.billingclient), which no registry serves: the
 * immutable-list helper zzbs of its internals, which BillingManager and BillingFlowListener
 * import (zzj: an unmodifiable copy of a list; zzk: the empty list).
 */
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class zzbs {
    private zzbs() {
    }

    public static <E> List<E> zzj(Collection<? extends E> elements) {
        return Collections.unmodifiableList(new ArrayList<E>(elements));
    }

    public static <E> List<E> zzk() {
        return Collections.emptyList();
    }
}
