/*
 * Binds item_loading_motiv, whose root is a ShimmerFrameLayout. bind finds five required children
 * by ID in a fixed order and, once all of them exist, casts the root and builds the binding. The
 * id variable records the lookup in progress, so a missing child is named in the thrown exception.
 */
package valmebex.punjabi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import valmebex.punjabi.R;

public final class ItemLoadingMotivBinding implements ViewBinding {
    /**
     * A child found by ID, not the root; the root is the ShimmerFrameLayout held in rootView.
     */
    public final ConstraintLayout containerLayout;
    public final ImageView ivAlbumImage;
    public final LinearLayout linearLayout;
    private final ShimmerFrameLayout rootView;
    public final TextView tvSubtitle;
    public final TextView tvTitle;

    private ItemLoadingMotivBinding(ShimmerFrameLayout rootView, ConstraintLayout containerLayout, ImageView ivAlbumImage, LinearLayout linearLayout, TextView tvSubtitle, TextView tvTitle) {
        this.rootView = rootView;
        this.containerLayout = containerLayout;
        this.ivAlbumImage = ivAlbumImage;
        this.linearLayout = linearLayout;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    public ShimmerFrameLayout getRoot() {
        return this.rootView;
    }

    public static ItemLoadingMotivBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static ItemLoadingMotivBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached. attachToParent takes effect only through addView below, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_loading_motiv, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemLoadingMotivBinding bind(View rootView) {
        // The lookup order decides which ID is reported. If ivAlbumImage and linearLayout are both
        // missing, only ivAlbumImage is named, because the chain stops at the first null.
        int id = R.id.containerLayout;
        ConstraintLayout containerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.containerLayout);
        if (containerLayout != null) {
            id = R.id.ivAlbumImage;
            ImageView ivAlbumImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivAlbumImage);
            if (ivAlbumImage != null) {
                id = R.id.linearLayout;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.linearLayout);
                if (linearLayout != null) {
                    id = R.id.tvSubtitle;
                    TextView tvSubtitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvSubtitle);
                    if (tvSubtitle != null) {
                        id = R.id.tvTitle;
                        TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvTitle);
                        if (tvTitle != null) {
                            // The cast comes last, so a root of the wrong type throws
                            // ClassCastException only after all five children were found.
                            return new ItemLoadingMotivBinding((ShimmerFrameLayout) rootView, containerLayout, ivAlbumImage, linearLayout, tvSubtitle, tvTitle);
                        }
                    }
                }
            }
        }
        // The message carries the full resource name of the first missing child, taken from the
        // last value of id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
