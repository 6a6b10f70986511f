/*
 * Binds item_playlist. After the inflate methods build the tree, bind casts the root to
 * ConstraintLayout and finds five required children by ID, each lookup running only after the one
 * before it succeeded. id is set before each lookup, so the thrown exception names the first
 * missing view. The root fills both rootView and containerLayout.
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

import valmebex.punjabi.R;

public final class ItemPlaylistBinding implements ViewBinding {
    /**
     * This is the root itself, not a child, and holds the same object as rootView.
     */
    public final ConstraintLayout containerLayout;
    public final ImageView ivAlbumImage;
    public final ImageView ivCheck;
    public final LinearLayout linearLayout;
    private final ConstraintLayout rootView;
    public final TextView tvSubtitle;
    public final TextView tvTitle;

    private ItemPlaylistBinding(ConstraintLayout rootView, ConstraintLayout containerLayout, ImageView ivAlbumImage, ImageView ivCheck, LinearLayout linearLayout, TextView tvSubtitle, TextView tvTitle) {
        this.rootView = rootView;
        this.containerLayout = containerLayout;
        this.ivAlbumImage = ivAlbumImage;
        this.ivCheck = ivCheck;
        this.linearLayout = linearLayout;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ItemPlaylistBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static ItemPlaylistBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated detached. addView below does the attaching and needs a non-null parent
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.item_playlist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemPlaylistBinding bind(View rootView) {
        // The root is cast before any lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException first.
        ConstraintLayout containerLayout = (ConstraintLayout) rootView;
        // For example, if ivAlbumImage exists but ivCheck does not, the chain stops at the second
        // check and id holds R.id.ivCheck for the message.
        int id = R.id.ivAlbumImage;
        ImageView ivAlbumImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivAlbumImage);
        if (ivAlbumImage != null) {
            id = R.id.ivCheck;
            ImageView ivCheck = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivCheck);
            if (ivCheck != null) {
                id = R.id.linearLayout;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.linearLayout);
                if (linearLayout != null) {
                    id = R.id.tvSubtitle;
                    TextView tvSubtitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvSubtitle);
                    if (tvSubtitle != null) {
                        id = R.id.tvTitle;
                        TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvTitle);
                        if (tvTitle != null) {
                            // containerLayout fills both rootView and containerLayout.
                            return new ItemPlaylistBinding(containerLayout, containerLayout, ivAlbumImage, ivCheck, linearLayout, tvSubtitle, tvTitle);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message names the view recorded in id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
