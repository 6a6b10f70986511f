/*
 * Binds the f_voice_info layout. The inflate methods build the view tree, and bind finds fourteen
 * required children by ID and stores them, with the root, in final fields. bind checks the
 * children one at a time in a fixed order, and each lookup runs only after the one before it
 * succeeded. The binding is built only when every child is present. The first absent view ends the
 * chain, and the id variable, updated before each lookup, names that view in the thrown exception.
 */
package valmebex.punjabi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import valmebex.punjabi.R;

public final class FVoiceInfoBinding implements ViewBinding {
    /**
     * This is the same object as containerLayout, because bind passes the root for both.
     */
    private final ConstraintLayout rootView;
    public final ImageButton btnBack;
    public final ImageButton btnMore;
    /**
     * A child ConstraintLayout found by ID, separate from containerLayout, which is the root
     * itself.
     */
    public final ConstraintLayout constraintLayout;
    /**
     * Not looked up by ID: bind takes it straight from the root by casting.
     */
    public final ConstraintLayout containerLayout;
    public final View fakeStatusbarView;
    public final Guideline guideline10;
    public final Guideline guideline9;
    public final ImageView ivBigPic;
    public final LinearLayout linearLayout8;
    public final ProgressBar progressDashboardMenu;
    public final TextView tvBodyDescription;
    public final TextView tvBodyTitle;
    public final TextView tvLoading;
    public final TextView tvToolbarTitle;
    public final WebView webView;

    private FVoiceInfoBinding(ConstraintLayout rootView, ImageButton btnBack, ImageButton btnMore, ConstraintLayout constraintLayout, ConstraintLayout containerLayout, View fakeStatusbarView, Guideline guideline10, Guideline guideline9, ImageView ivBigPic, LinearLayout linearLayout8, ProgressBar progressDashboardMenu, TextView tvBodyDescription, TextView tvBodyTitle, TextView tvLoading, TextView tvToolbarTitle, WebView webView) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnMore = btnMore;
        this.constraintLayout = constraintLayout;
        this.containerLayout = containerLayout;
        this.fakeStatusbarView = fakeStatusbarView;
        this.guideline10 = guideline10;
        this.guideline9 = guideline9;
        this.ivBigPic = ivBigPic;
        this.linearLayout8 = linearLayout8;
        this.progressDashboardMenu = progressDashboardMenu;
        this.tvBodyDescription = tvBodyDescription;
        this.tvBodyTitle = tvBodyTitle;
        this.tvLoading = tvLoading;
        this.tvToolbarTitle = tvToolbarTitle;
        this.webView = webView;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * With no parent, the root's layout params from the XML are not resolved against any
     * container.
     */
    public static FVoiceInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    public static FVoiceInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflated root itself comes back and bind
        // receives it. Attaching happens through addView, which throws NullPointerException if
        // attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.f_voice_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FVoiceInfoBinding bind(View rootView) {
        // id always holds the ID of the lookup in progress. For example, if btnBack and btnMore
        // are found but constraintLayout is not, id equals R.id.constraintLayout when the throw is
        // reached.
        int id = R.id.btnBack;
        ImageButton btnBack = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.btnBack);
        if (btnBack != null) {
            id = R.id.btnMore;
            ImageButton btnMore = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.btnMore);
            if (btnMore != null) {
                id = R.id.constraintLayout;
                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.constraintLayout);
                if (constraintLayout != null) {
                    // The root is cast without a lookup. If it is not a ConstraintLayout, this
                    // throws ClassCastException, but only after btnBack, btnMore and
                    // constraintLayout were found.
                    ConstraintLayout containerLayout = (ConstraintLayout) rootView;
                    id = R.id.fake_statusbar_view;
                    // Kept as a plain View, so a view of any type with this ID is accepted.
                    View fakeStatusbarView = ViewBindings.findChildViewById(rootView, R.id.fake_statusbar_view);
                    if (fakeStatusbarView != null) {
                        id = R.id.guideline10;
                        Guideline guideline10 = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guideline10);
                        if (guideline10 != null) {
                            id = R.id.guideline9;
                            Guideline guideline9 = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guideline9);
                            if (guideline9 != null) {
                                id = R.id.ivBigPic;
                                ImageView ivBigPic = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivBigPic);
                                if (ivBigPic != null) {
                                    id = R.id.linearLayout8;
                                    LinearLayout linearLayout8 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.linearLayout8);
                                    if (linearLayout8 != null) {
                                        id = R.id.progressDashboardMenu;
                                        ProgressBar progressDashboardMenu = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progressDashboardMenu);
                                        if (progressDashboardMenu != null) {
                                            id = R.id.tvBodyDescription;
                                            TextView tvBodyDescription = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvBodyDescription);
                                            if (tvBodyDescription != null) {
                                                id = R.id.tvBodyTitle;
                                                TextView tvBodyTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvBodyTitle);
                                                if (tvBodyTitle != null) {
                                                    id = R.id.tvLoading;
                                                    TextView tvLoading = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvLoading);
                                                    if (tvLoading != null) {
                                                        id = R.id.tvToolbarTitle;
                                                        TextView tvToolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvToolbarTitle);
                                                        if (tvToolbarTitle != null) {
                                                            id = R.id.web_view;
                                                            // The resource ID is web_view while the field is
                                                            // named webView; the lookup goes by the resource ID.
                                                            WebView webView = (WebView) ViewBindings.findChildViewById(rootView, R.id.web_view);
                                                            if (webView != null) {
                                                                // containerLayout is passed twice, so rootView and
                                                                // containerLayout hold the same root.
                                                                return new FVoiceInfoBinding(containerLayout, btnBack, btnMore, constraintLayout, containerLayout, fakeStatusbarView, guideline10, guideline9, ivBigPic, linearLayout8, progressDashboardMenu, tvBodyDescription, tvBodyTitle, tvLoading, tvToolbarTitle, webView);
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
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the last value of id
        // into a full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
