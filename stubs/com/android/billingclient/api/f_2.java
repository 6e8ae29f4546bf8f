/*
 * Stand-in for Google Play Billing (com.android.billingclient), which no registry serves: its
 * older BillingFlowParams under the R8 name f_2 that InAppBillingActivity builds, with its
 * Builder a_2 (a: old sku, b: old purchase token, c: proration mode, d: sku details; a(): build).
 */
package com.android.billingclient.api;

import java.util.ArrayList;

public final class f_2 {
    private f_2() {
    }

    public static final class a_2 {
        public String a;
        public String b;
        public int c;
        public ArrayList<m_2> d;

        public f_2 a() {
            return new f_2();
        }
    }
}
