/*
 * Binds item_native_ad, whose only exposed view is its FrameLayout root. The inflate methods build
 * the tree, and bind casts and wraps the root, throwing if it is null.
 */
package valmebex.punjabi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import valmebex.punjabi.R;

public final class ItemNativeAdBinding implements ViewBinding {
    /**
     * The same object as rootView, because bind passes the root for both.
     */
    public final FrameLayout nativeAdContainer;
    private final FrameLayout rootView;

    private ItemNativeAdBinding(FrameLayout rootView, FrameLayout nativeAdContainer) {
        this.rootView = rootView;
        this.nativeAdContainer = nativeAdContainer;
    }

    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static ItemNativeAdBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static ItemNativeAdBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_native_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemNativeAdBinding bind(View rootView) {
        if (rootView != null) {
            // No child lookup happens, so a root that is not a FrameLayout fails here with
            // ClassCastException.
            FrameLayout frameLayout = (FrameLayout) rootView;
            return new ItemNativeAdBinding(frameLayout, frameLayout);
        }
        throw new NullPointerException("rootView");
    }
}
