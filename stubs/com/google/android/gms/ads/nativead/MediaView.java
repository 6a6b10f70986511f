// Stand-in for Google Mobile Ads' MediaView: not served here; the view a native ad's media would fill.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MediaContent;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad arrives here, so there is never media to show. */
    public void setMediaContent(MediaContent mediaContent) {
    }
}
