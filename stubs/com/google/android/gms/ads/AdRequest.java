// Stand-in for the ad SDK's request (the ad service is not rebuilt): it carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {
    /** The error code a stand-in load reports: no ad to fill the request. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
