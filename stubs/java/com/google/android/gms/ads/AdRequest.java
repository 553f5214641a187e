/*
 * Stand-in for the AdMob SDK's AdRequest. No request leaves the machine, so it carries nothing.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest {

    /** The error code of a load that has no ad unit id to ask for. */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    public static final class Builder {

        /**
         * Drops the extras, unlike the SDK's builder, which keeps them.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
