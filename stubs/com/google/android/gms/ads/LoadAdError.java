// Stand-in for Google Mobile Ads' LoadAdError: not served here; why an ad failed to load.
package com.google.android.gms.ads;

public class LoadAdError {
}
