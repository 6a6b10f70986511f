/*
 * Gives typed access to the views of the f_about layout, whose root is a ConstraintLayout. The
 * inflate overloads create the layout and pass its root to bind. bind finds five children by id in
 * order and casts the root for containerLayout. It then either returns the binding or throws a
 * NullPointerException naming the first id it could not find.
 */
package valmebex.punjabi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import valmebex.punjabi.R;

public final class FAboutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView btnApps;

    @NonNull
    public final FrameLayout btnClose;

    @NonNull
    public final TextView btnMore;

    @NonNull
    public final ConstraintLayout containerLayout;

    /**
     * Guidelines are looked up like any other child, so removing one from the layout makes bind
     * fail even though a Guideline draws nothing.
     */
    @NonNull
    public final Guideline guideline3;

    @NonNull
    public final Guideline guideline4;

    @NonNull
    public final TextView textView;

    private FAboutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnApps,
            @NonNull FrameLayout btnClose, @NonNull TextView btnMore,
            @NonNull ConstraintLayout containerLayout, @NonNull Guideline guideline3,
            @NonNull Guideline guideline4, @NonNull TextView textView) {
        this.rootView = rootView;
        this.btnApps = btnApps;
        this.btnClose = btnClose;
        this.btnMore = btnMore;
        this.containerLayout = containerLayout;
        this.guideline3 = guideline3;
        this.guideline4 = guideline4;
        this.textView = textView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FAboutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root gets layout params from parent without being attached yet. Attaching happens
        // only when asked, and then parent must not be null.
        View root = inflater.inflate(R.layout.f_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FAboutBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.btnApps;
            TextView btnApps = ViewBindings.findChildViewById(rootView, id);
            if (btnApps == null) {
                break missingId;
            }

            id = R.id.btnClose;
            FrameLayout btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btnMore;
            TextView btnMore = ViewBindings.findChildViewById(rootView, id);
            if (btnMore == null) {
                break missingId;
            }

            // The root itself, so it needs no id check. The cast throws ClassCastException if the
            // layout root is not a ConstraintLayout.
            ConstraintLayout containerLayout = (ConstraintLayout) rootView;

            id = R.id.guideline3;
            Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
            if (guideline3 == null) {
                break missingId;
            }

            id = R.id.guideline4;
            Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
            if (guideline4 == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // Reached only when btnApps, btnClose, btnMore, both guidelines and textView were all
            // found.
            return new FAboutBinding((ConstraintLayout) rootView, btnApps, btnClose, btnMore,
                    containerLayout, guideline3, guideline4, textView);
        }
        // id still holds the value set just before the failed lookup. For example, it is
        // R.id.btnMore if btnApps and btnClose were found but btnMore was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
