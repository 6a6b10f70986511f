/*
 * Shows a native ad row. Each bind starts a fresh ad request, and the loaded ad is inflated into
 * native_ad_layout and placed in the holder's container. The current ad is kept in a field so that
 * unbind, or the next loaded ad, can destroy it. Of the ad's views, only the call-to-action button
 * is left clickable.
 */
package valmebex.punjabi.ui.playlist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.airbnb.epoxy.kotlinsample.helpers.KotlinEpoxyHolder
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import valmebex.punjabi.R

@EpoxyModelClass(layout = (R.layout.item_native_ad))
abstract class EM_PlaylistAd(var context: Context): EpoxyModelWithHolder<EM_PlaylistAd.Holder>(){

    /**
     * Holds the most recently loaded ad so it can be released. Without this, each replaced ad
     * would keep its resources.
     */
    private var nativeAd: NativeAd? = null

    override fun bind(holder: Holder) {
        super.bind(holder)

        // The ad unit id comes from the native_ads string resource.
        val builder = AdLoader.Builder(context, context.getString(R.string.native_ads))

        // This callback runs when the request completes, which may be well after bind has
        // returned.
        builder.forNativeAd { nativeAdd ->
            // An ad that arrived after unbind is destroyed when the next one replaces it.
            nativeAd?.destroy()
            nativeAd = nativeAdd

            val frameLayout = holder.adContainer
            val adView =
                LayoutInflater.from(context)
                    .inflate(R.layout.native_ad_layout, null) as NativeAdView
            populateNativeAdView(nativeAdd, adView)
            // Clearing first keeps a reused holder from stacking an older ad view under the new
            // one.
            frameLayout.removeAllViews()
            frameLayout.addView(adView)
        }


        val adLoader = builder.build()
        // Every bind sends a new request, so rebinding the same row loads another ad.
        adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * Destroying here and nulling the field stops the released ad from being destroyed a second
     * time.
     */
    override fun unbind(holder: Holder) {
        super.unbind(holder)
        nativeAd?.destroy()
        nativeAd = null
    }

    /**
     * Fills each asset view from the ad. Optional assets are hidden when absent, and the views are
     * registered on adView so the SDK can track them.
     */
    private fun populateNativeAdView(nativeAd: NativeAd, adView: NativeAdView) {
        // Set the media view.
        val mediaView = adView.findViewById<MediaView>(R.id.ad_media)
        adView.mediaView = mediaView
        mediaView.setMediaContent(nativeAd.mediaContent)
        mediaView.isClickable = false
        mediaView.isFocusable = false

        // Only the call-to-action button stays clickable.
        val iconView = adView.findViewById<ImageView>(R.id.ad_app_icon)
        if (nativeAd.icon != null) {
            iconView.setImageDrawable(nativeAd.icon?.drawable)
            iconView.visibility = View.VISIBLE
        } else {
            iconView.visibility = View.GONE
        }
        adView.iconView = iconView
        iconView.isClickable = false
        iconView.isFocusable = false

        val headlineView = adView.findViewById<TextView>(R.id.ad_headline)
        headlineView.text = nativeAd.headline
        adView.headlineView = headlineView
        headlineView.isClickable = false
        headlineView.isFocusable = false

        // These assets aren't guaranteed to be in every NativeAd, so it's important to
        // check before trying to display them.
        val bodyView = adView.findViewById<TextView>(R.id.ad_body)
        if (nativeAd.body != null) {
            bodyView.text = nativeAd.body
            bodyView.visibility = View.VISIBLE
        } else {
            bodyView.visibility = View.GONE
        }
        adView.bodyView = bodyView
        bodyView.isClickable = false
        bodyView.isFocusable = false

        val callToActionView = adView.findViewById<Button>(R.id.ad_call_to_action)
        if (nativeAd.callToAction != null) {
            callToActionView.text = nativeAd.callToAction
            callToActionView.visibility = View.VISIBLE
        } else {
            callToActionView.visibility = View.GONE
        }
        adView.callToActionView = callToActionView
        callToActionView.isClickable = true

        val starRatingView = adView.findViewById<RatingBar>(R.id.ad_stars)
        val starRating = nativeAd.starRating
        // A rating of zero or below is treated like a missing one, so the stars are hidden.
        if (starRating != null && starRating > 0.0) {
            starRatingView.rating = starRating.toFloat()
            starRatingView.visibility = View.VISIBLE
        } else {
            starRatingView.visibility = View.GONE
        }
        starRatingView.isClickable = false
        starRatingView.isFocusable = false

        val advertiserView = adView.findViewById<TextView>(R.id.ad_advertiser)
        if (nativeAd.advertiser != null) {
            advertiserView.text = nativeAd.advertiser
            advertiserView.visibility = View.VISIBLE
        } else {
            advertiserView.visibility = View.GONE
        }
        advertiserView.isClickable = false
        advertiserView.isFocusable = false

        val priceView = adView.findViewById<TextView>(R.id.ad_price)
        if (nativeAd.price != null) {
            priceView.text = nativeAd.price
            priceView.visibility = View.VISIBLE
        } else {
            priceView.visibility = View.GONE
        }

        val storeView = adView.findViewById<TextView>(R.id.ad_store)
        if (nativeAd.store != null) {
            storeView.text = nativeAd.store
            storeView.visibility = View.VISIBLE
        } else {
            storeView.visibility = View.GONE
        }

        // This method call triggers the recording of impressions. Only call it after the Native Ad resources have been populated.
        adView.setNativeAd(nativeAd)
        // With the container and most child views not clickable, taps register only on the
        // call-to-action button.
        adView.isClickable = false
        adView.isFocusable = false
    }

    class Holder: KotlinEpoxyHolder() {
        val adContainer: ViewGroup by bind(R.id.native_ad_container)
    }

}
