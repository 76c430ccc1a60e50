// Stand-in for Google Mobile Ads' AdRequest; this stand-in has no network to send it on.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
