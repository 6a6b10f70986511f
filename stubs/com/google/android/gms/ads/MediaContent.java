// Stand-in for Google Mobile Ads' MediaContent: not served here; an ad's media.
package com.google.android.gms.ads;

public interface MediaContent {
}
