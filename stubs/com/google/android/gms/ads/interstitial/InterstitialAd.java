// Stand-in for Google Mobile Ads' InterstitialAd: not served here; every load fails, reported on the main thread.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd {

    /** Error code reported for every load: there is no ad network to fill the request. */
    public static final int ERROR_NO_AD_NETWORK = 0;

    public static void load(Context context, String adUnitId, AdRequest request,
                            final InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdFailedToLoad(
                        new LoadAdError(ERROR_NO_AD_NETWORK, "No ad network available"));
            }
        });
    }

    public abstract void show(Activity activity);
}
