/*
 * Binds item_notif. After the inflate methods build the tree, bind casts the root to
 * ConstraintLayout and finds six required children by ID in a fixed order. Each lookup runs only
 * if the one before it succeeded, and id is set before each one, so the thrown exception names the
 * first missing view. The root fills both rootView and containerLayout.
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

public final class ItemNotifBinding implements ViewBinding {
    /**
     * This is the root itself, not a child, and holds the same object as rootView.
     */
    public final ConstraintLayout containerLayout;
    public final ImageView ivCheck;
    public final ImageView ivReadInfo;
    public final LinearLayout linearLayout;
    private final ConstraintLayout rootView;
    public final TextView tvDate;
    public final TextView tvSubtitle;
    public final TextView tvTitle;

    private ItemNotifBinding(ConstraintLayout rootView, ConstraintLayout containerLayout, ImageView ivCheck, ImageView ivReadInfo, LinearLayout linearLayout, TextView tvDate, TextView tvSubtitle, TextView tvTitle) {
        this.rootView = rootView;
        this.containerLayout = containerLayout;
        this.ivCheck = ivCheck;
        this.ivReadInfo = ivReadInfo;
        this.linearLayout = linearLayout;
        this.tvDate = tvDate;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ItemNotifBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static ItemNotifBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so the root rather than the parent comes back. addView
        // below attaches it and needs a non-null parent.
        View root = inflater.inflate(R.layout.item_notif, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemNotifBinding bind(View rootView) {
        // The cast runs before any lookup, so a root of another type throws ClassCastException
        // even when every child exists.
        ConstraintLayout containerLayout = (ConstraintLayout) rootView;
        // For example, with ivCheck and ivReadInfo present but linearLayout absent, the chain
        // stops at the third check and id holds R.id.linearLayout.
        int id = R.id.ivCheck;
        ImageView ivCheck = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivCheck);
        if (ivCheck != null) {
            id = R.id.ivReadInfo;
            ImageView ivReadInfo = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivReadInfo);
            if (ivReadInfo != null) {
                id = R.id.linearLayout;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.linearLayout);
                if (linearLayout != null) {
                    id = R.id.tvDate;
                    TextView tvDate = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvDate);
                    if (tvDate != null) {
                        id = R.id.tvSubtitle;
                        TextView tvSubtitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvSubtitle);
                        if (tvSubtitle != null) {
                            id = R.id.tvTitle;
                            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvTitle);
                            if (tvTitle != null) {
                                // containerLayout is passed twice to fill both rootView and
                                // containerLayout.
                                return new ItemNotifBinding(containerLayout, containerLayout, ivCheck, ivReadInfo, linearLayout, tvDate, tvSubtitle, tvTitle);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the last id into a full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
