/*
 * Stand-in for Google's User Messaging Platform (UMP consent SDK), which no registry serves.
 * The parameters of a consent-information update; the stand-in reads none.
 */
package com.google.android.ump;

public final class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static final class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
