/*
 * Stand-in for Google Mobile Ads, which no registry here serves: the request an interstitial load
 * takes.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
