/*
 * Holds the views of the f_detail_notif layout: a ConstraintLayout root with a nested
 * ConstraintLayout, an ImageButton, a ProgressBar and three TextViews. Inflation passes the root
 * to bind, which looks up seven children by id in a fixed order. It either builds the binding or
 * throws a NullPointerException naming the first missing id.
 */
package valmebex.punjabi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import valmebex.punjabi.R;

/**
 * Instances come only from bind, the sole caller of the private constructor, so every field refers
 * to a view that was found.
 */
public final class FDetailNotifBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final View fakeStatusbarView;

    @NonNull
    public final ProgressBar progressDashboardMenu;

    @NonNull
    public final ConstraintLayout toolbarNotif;

    @NonNull
    public final TextView tvBody;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvToolbarTitle;

    private FDetailNotifBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnBack,
            @NonNull View fakeStatusbarView, @NonNull ProgressBar progressDashboardMenu,
            @NonNull ConstraintLayout toolbarNotif, @NonNull TextView tvBody,
            @NonNull TextView tvTitle, @NonNull TextView tvToolbarTitle) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.fakeStatusbarView = fakeStatusbarView;
        this.progressDashboardMenu = progressDashboardMenu;
        this.toolbarNotif = toolbarNotif;
        this.tvBody = tvBody;
        this.tvTitle = tvTitle;
        this.tvToolbarTitle = tvToolbarTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FDetailNotifBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the full overload with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FDetailNotifBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only. A true attachToParent needs a non-null parent,
        // because addView is called on it directly.
        View root = inflater.inflate(R.layout.f_detail_notif, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FDetailNotifBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id kept for the error message.
        int id;
        // Each lookup updates id first. For example, a missing tvBody leaves id equal to
        // R.id.tvBody, and tvTitle and tvToolbarTitle are never searched.
        missingId: {
            id = R.id.btnBack;
            ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.fake_statusbar_view;
            View fakeStatusbarView = ViewBindings.findChildViewById(rootView, id);
            if (fakeStatusbarView == null) {
                break missingId;
            }

            id = R.id.progressDashboardMenu;
            ProgressBar progressDashboardMenu = ViewBindings.findChildViewById(rootView, id);
            if (progressDashboardMenu == null) {
                break missingId;
            }

            id = R.id.toolbarNotif;
            ConstraintLayout toolbarNotif = ViewBindings.findChildViewById(rootView, id);
            if (toolbarNotif == null) {
                break missingId;
            }

            id = R.id.tvBody;
            TextView tvBody = ViewBindings.findChildViewById(rootView, id);
            if (tvBody == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvToolbarTitle;
            TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvToolbarTitle == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeed. The root cast throws ClassCastException
            // if the layout root is not a ConstraintLayout.
            return new FDetailNotifBinding((ConstraintLayout) rootView, btnBack, fakeStatusbarView,
                    progressDashboardMenu, toolbarNotif, tvBody, tvTitle, tvToolbarTitle);
        }
        // getResourceName expands the saved int id into its resource name, so the error names the
        // view that could not be found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
