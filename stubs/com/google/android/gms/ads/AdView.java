// Stand-in for Google Mobile Ads' AdView: the ads SDK is not served here; this banner view loads no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad network here: the request is accepted and nothing is shown. */
    public void loadAd(AdRequest request) {
    }
}
