// Stand-in for Google Mobile Ads' AdRequest, which no registry here serves. No ad service runs
// here: a request carries nothing and nothing is loaded with it.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
