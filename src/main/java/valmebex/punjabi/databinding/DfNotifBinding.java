/*
 * Holds typed references to the views of the df_notif layout, so callers can reach them without
 * their own lookups. Either inflate overload builds the layout and hands its root to bind, which
 * also serves callers that inflated the layout themselves. bind looks up twelve children by id in
 * a fixed order and builds the binding only when every one is found. The first absent id ends the
 * search and is reported by resource name in a NullPointerException. The root FrameLayout is
 * exposed both through getRoot and as containerLayout.
 */
package valmebex.punjabi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import valmebex.punjabi.R;

/**
 * Instances come only from bind, the sole caller of the private constructor, so each one holds
 * views already checked to be present.
 */
public final class DfNotifBinding implements ViewBinding {
    /**
     * Root of the inflated layout, and the same object that bind also stores in containerLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View bgSetNoisyNotif;

    @NonNull
    public final View bgSetSubsTopic;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final ConstraintLayout constraintLayout;

    /**
     * Not looked up by id: bind fills it with the root view cast to FrameLayout, so this field and
     * getRoot return the same view.
     */
    @NonNull
    public final FrameLayout containerLayout;

    @NonNull
    public final ProgressBar progressDashboardMenu;

    @NonNull
    public final SwitchCompat switchNotifOn;

    @NonNull
    public final SwitchCompat switchSilentNotif;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView tvInfoSilentNotif;

    @NonNull
    public final TextView tvInfoSubsTopic;

    @NonNull
    public final TextView tvSilentNotif;

    @NonNull
    public final TextView tvToolbarTitle;

    /**
     * Only stores its arguments; all presence checks happen in bind before this runs.
     */
    private DfNotifBinding(@NonNull FrameLayout rootView, @NonNull View bgSetNoisyNotif,
            @NonNull View bgSetSubsTopic, @NonNull ImageButton btnBack,
            @NonNull ConstraintLayout constraintLayout, @NonNull FrameLayout containerLayout,
            @NonNull ProgressBar progressDashboardMenu, @NonNull SwitchCompat switchNotifOn,
            @NonNull SwitchCompat switchSilentNotif, @NonNull TextView textView2,
            @NonNull TextView tvInfoSilentNotif, @NonNull TextView tvInfoSubsTopic,
            @NonNull TextView tvSilentNotif, @NonNull TextView tvToolbarTitle) {
        this.rootView = rootView;
        this.bgSetNoisyNotif = bgSetNoisyNotif;
        this.bgSetSubsTopic = bgSetSubsTopic;
        this.btnBack = btnBack;
        this.constraintLayout = constraintLayout;
        this.containerLayout = containerLayout;
        this.progressDashboardMenu = progressDashboardMenu;
        this.switchNotifOn = switchNotifOn;
        this.switchSilentNotif = switchSilentNotif;
        this.textView2 = textView2;
        this.tvInfoSilentNotif = tvInfoSilentNotif;
        this.tvInfoSubsTopic = tvInfoSubsTopic;
        this.tvSilentNotif = tvSilentNotif;
        this.tvToolbarTitle = tvToolbarTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static DfNotifBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DfNotifBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params suited to parent while
        // leaving attachment to the step below. A true attachToParent needs a non-null parent,
        // because addView is called on it directly.
        View root = inflater.inflate(R.layout.df_notif, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Going through bind means an inflated layout that lacks any required id fails here
        // instead of later, when a field is used.
        return bind(root);
    }

    @NonNull
    public static DfNotifBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id kept for the error message.
        int id;
        // Each step sets id before its lookup, so on a null result the break leaves id naming
        // exactly that view. For example, if bgSetNoisyNotif is found but bgSetSubsTopic is not,
        // id holds R.id.bgSetSubsTopic and every later lookup is skipped.
        missingId: {
            id = R.id.bgSetNoisyNotif;
            View bgSetNoisyNotif = ViewBindings.findChildViewById(rootView, id);
            if (bgSetNoisyNotif == null) {
                break missingId;
            }

            id = R.id.bgSetSubsTopic;
            View bgSetSubsTopic = ViewBindings.findChildViewById(rootView, id);
            if (bgSetSubsTopic == null) {
                break missingId;
            }

            id = R.id.btnBack;
            ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.constraintLayout;
            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }

            // The root is cast instead of searched for, so id is left unchanged here. A root that
            // is not a FrameLayout throws ClassCastException at this line.
            FrameLayout containerLayout = (FrameLayout) rootView;

            id = R.id.progressDashboardMenu;
            ProgressBar progressDashboardMenu = ViewBindings.findChildViewById(rootView, id);
            if (progressDashboardMenu == null) {
                break missingId;
            }

            id = R.id.switch_notif_on;
            SwitchCompat switchNotifOn = ViewBindings.findChildViewById(rootView, id);
            if (switchNotifOn == null) {
                break missingId;
            }

            id = R.id.switch_silent_notif;
            SwitchCompat switchSilentNotif = ViewBindings.findChildViewById(rootView, id);
            if (switchSilentNotif == null) {
                break missingId;
            }

            id = R.id.textView2;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.tvInfoSilentNotif;
            TextView tvInfoSilentNotif = ViewBindings.findChildViewById(rootView, id);
            if (tvInfoSilentNotif == null) {
                break missingId;
            }

            id = R.id.tvInfoSubsTopic;
            TextView tvInfoSubsTopic = ViewBindings.findChildViewById(rootView, id);
            if (tvInfoSubsTopic == null) {
                break missingId;
            }

            id = R.id.tvSilentNotif;
            TextView tvSilentNotif = ViewBindings.findChildViewById(rootView, id);
            if (tvSilentNotif == null) {
                break missingId;
            }

            id = R.id.tvToolbarTitle;
            TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvToolbarTitle == null) {
                break missingId;
            }

            // Reached only when all twelve id lookups returned non-null views.
            return new DfNotifBinding((FrameLayout) rootView, bgSetNoisyNotif, bgSetSubsTopic,
                    btnBack, constraintLayout, containerLayout, progressDashboardMenu,
                    switchNotifOn, switchSilentNotif, textView2, tvInfoSilentNotif,
                    tvInfoSubsTopic, tvSilentNotif, tvToolbarTitle);
        }
        // Reached only through a break. getResourceName turns the saved int id into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
