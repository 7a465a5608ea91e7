// Stand-in for Google Mobile Ads' AdView: ad services are not rebuilt here. A plain view that a
// layout can inflate as the banner's place; loadAd shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows nothing, unlike Google's AdView, which requests an ad.
     */
    public void loadAd(AdRequest request) {
    }
}
