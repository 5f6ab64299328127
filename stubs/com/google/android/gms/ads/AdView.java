// Stand-in for Google Mobile Ads' banner AdView, which no registry here serves. It is an empty
// View so that layouts can hold it; no ad service runs here and loadAd shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
