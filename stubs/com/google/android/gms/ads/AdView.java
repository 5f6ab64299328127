// Stand-in for Google Mobile Ads' banner AdView, which no registry here serves. It is an empty
// frame so that layouts can hold it; no ad service runs here, loadAd shows nothing and the frame
// takes no room.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
