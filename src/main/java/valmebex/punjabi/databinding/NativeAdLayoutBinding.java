/*
 * Binds native_ad_layout, whose root is a NativeAdView from the Google Mobile Ads SDK. It exposes
 * ten ad asset views, such as the headline, body, media, icon, rating and call-to-action, as
 * public fields. bind looks each one up by ID in a fixed order, running every lookup only after
 * the one before it succeeded. Only when all ten exist does it cast the root and build the
 * binding. id is set before each lookup, so the exception names the first missing view.
 */
package valmebex.punjabi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import valmebex.punjabi.R;

public final class NativeAdLayoutBinding implements ViewBinding {
    public final TextView adAdvertiser;
    public final ImageView adAppIcon;
    public final TextView adAttribution;
    public final TextView adBody;
    /**
     * Typed as Button, so the view with the ad_call_to_action ID must be a Button or a subclass,
     * or bind throws ClassCastException.
     */
    public final Button adCallToAction;
    public final TextView adHeadline;
    /**
     * A MediaView from the ads library, not a plain ImageView; the view with the ad_media ID must
     * be of that type.
     */
    public final MediaView adMedia;
    public final TextView adPrice;
    /**
     * The view with the ad_stars ID must be a RatingBar for the cast in bind to pass.
     */
    public final RatingBar adStars;
    public final TextView adStore;
    /**
     * The NativeAdView root, returned by getRoot; the asset fields hold views found under it by
     * ID.
     */
    private final NativeAdView rootView;

    private NativeAdLayoutBinding(NativeAdView rootView, TextView adAdvertiser, ImageView adAppIcon, TextView adAttribution, TextView adBody, Button adCallToAction, TextView adHeadline, MediaView adMedia, TextView adPrice, RatingBar adStars, TextView adStore) {
        this.rootView = rootView;
        this.adAdvertiser = adAdvertiser;
        this.adAppIcon = adAppIcon;
        this.adAttribution = adAttribution;
        this.adBody = adBody;
        this.adCallToAction = adCallToAction;
        this.adHeadline = adHeadline;
        this.adMedia = adMedia;
        this.adPrice = adPrice;
        this.adStars = adStars;
        this.adStore = adStore;
    }

    public NativeAdView getRoot() {
        return this.rootView;
    }

    public static NativeAdLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static NativeAdLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated detached. addView below attaches the view only when asked, and throws if
        // parent is null in that case.
        View root = inflater.inflate(R.layout.native_ad_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NativeAdLayoutBinding bind(View rootView) {
        // The lookups run in the order of the fields' IDs. For example, if ad_advertiser and
        // ad_app_icon are found but ad_attribution is not, id holds R.id.ad_attribution when the
        // throw is reached.
        int id = R.id.ad_advertiser;
        TextView adAdvertiser = (TextView) ViewBindings.findChildViewById(rootView, R.id.ad_advertiser);
        if (adAdvertiser != null) {
            id = R.id.ad_app_icon;
            ImageView adAppIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ad_app_icon);
            if (adAppIcon != null) {
                id = R.id.ad_attribution;
                TextView adAttribution = (TextView) ViewBindings.findChildViewById(rootView, R.id.ad_attribution);
                if (adAttribution != null) {
                    id = R.id.ad_body;
                    TextView adBody = (TextView) ViewBindings.findChildViewById(rootView, R.id.ad_body);
                    if (adBody != null) {
                        id = R.id.ad_call_to_action;
                        Button adCallToAction = (Button) ViewBindings.findChildViewById(rootView, R.id.ad_call_to_action);
                        if (adCallToAction != null) {
                            id = R.id.ad_headline;
                            TextView adHeadline = (TextView) ViewBindings.findChildViewById(rootView, R.id.ad_headline);
                            if (adHeadline != null) {
                                id = R.id.ad_media;
                                MediaView adMedia = (MediaView) ViewBindings.findChildViewById(rootView, R.id.ad_media);
                                if (adMedia != null) {
                                    id = R.id.ad_price;
                                    TextView adPrice = (TextView) ViewBindings.findChildViewById(rootView, R.id.ad_price);
                                    if (adPrice != null) {
                                        id = R.id.ad_stars;
                                        RatingBar adStars = (RatingBar) ViewBindings.findChildViewById(rootView, R.id.ad_stars);
                                        if (adStars != null) {
                                            id = R.id.ad_store;
                                            TextView adStore = (TextView) ViewBindings.findChildViewById(rootView, R.id.ad_store);
                                            if (adStore != null) {
                                                // The root is cast to NativeAdView only after all
                                                // ten assets were found, so a root of the wrong type
                                                // fails with ClassCastException at this point.
                                                return new NativeAdLayoutBinding((NativeAdView) rootView, adAdvertiser, adAppIcon, adAttribution, adBody, adCallToAction, adHeadline, adMedia, adPrice, adStars, adStore);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the last id into a full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
