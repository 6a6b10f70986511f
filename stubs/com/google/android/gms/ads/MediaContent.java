// Stand-in for Google Mobile Ads' MediaContent: not served here; an ad's media, as a drawable.
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

public interface MediaContent {
    Drawable getMainImage();
}
