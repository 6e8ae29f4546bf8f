/*
 * Stand-in for the in-app billing helper (IabHelper) of Google's TrivialDrive sample, under the R8
 * name b that PlayerControlService calls, which no registry serves. It reaches no billing
 * service, so nothing is ever bought or found bought through it: the app stays unpaid.
 */
package com.example.android.trivialdrivesample.util;

public final class b {
    private b() {
    }

    /** The helper for the app's public key (a(byte[]) in the R8 build). */
    public static b a(byte[] publicKey) {
        return new b();
    }
}
