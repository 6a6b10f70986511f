/*
 * Wraps the root of the f_splash layout, which exposes no child views. The inflate methods build
 * the view tree and hand it to bind, which only null-checks the root and casts it to
 * ConstraintLayout.
 */
package valmebex.punjabi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import valmebex.punjabi.R;

public final class FSplashBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    private FSplashBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FSplashBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static FSplashBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is always inflated detached, so the parent only supplies layout params.
        // Attaching is left to addView below, which throws if attachToParent is true and parent is
        // null.
        View root = inflater.inflate(R.layout.f_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FSplashBinding bind(View rootView) {
        if (rootView != null) {
            return new FSplashBinding((ConstraintLayout) rootView);
        }
        throw new NullPointerException("rootView");
    }
}
