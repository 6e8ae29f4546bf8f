/*
 * Stand-in for the Google Mobile Ads SDK (old com.google.android.gms.ads API), which no registry
 * serves. A request only carries what the caller puts in; no ad is ever fetched with it.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "B3EEABB8EE11C2BE770B684D95219ECB";
    public static final int ERROR_CODE_NO_FILL = 3;

    AdRequest() {
    }

    public static final class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
