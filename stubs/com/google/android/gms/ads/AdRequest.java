/* Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: only the members this app calls. */
package com.google.android.gms.ads;

import android.os.Bundle;

/** An ad request; keeps the network extras it was built with. */
public class AdRequest {
    public final Bundle networkExtras;

    AdRequest(Bundle networkExtras) {
        this.networkExtras = networkExtras;
    }

    public static class Builder {
        private final Bundle extras = new Bundle();

        /**
         * Ignores the adapter class; the SDK keeps extras per adapter.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle networkExtras) {
            extras.putAll(networkExtras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(extras);
        }
    }
}
