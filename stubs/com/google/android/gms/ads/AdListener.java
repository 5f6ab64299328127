// Stand-in for Google Mobile Ads' AdListener, which no registry here serves. No ad service runs
// here, so no ad ever loads or closes and these are never called by the stand-ins.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
