/*
 * Binds the f_bookmark layout, whose ConstraintLayout root holds an EpoxyRecyclerView, an
 * EditText, two ConstraintLayout bars and several ImageButtons and TextViews. The inflate
 * overloads produce the view tree and route its root through bind. bind looks up seventeen
 * children by id in declaration order. No public field aliases the root; every public view comes
 * from a lookup. A binding exists only if all lookups succeed; otherwise the first absent id is
 * reported by resource name in a NullPointerException.
 */
package valmebex.punjabi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;

import valmebex.punjabi.R;

/**
 * The root is held privately and reached only through getRoot, since bind stores no other
 * reference to it.
 */
public final class FBookmarkBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView btnCancelDelete;

    @NonNull
    public final TextView btnCancelSearch;

    @NonNull
    public final ImageButton btnDeleteKeyword;

    @NonNull
    public final TextView btnEdit;

    @NonNull
    public final ImageButton btnSearch;

    /**
     * Declared as FrameLayout, so the view with id constraintLayout in f_bookmark must be a
     * FrameLayout, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final FrameLayout constraintLayout;

    @NonNull
    public final LinearLayout containerSearch;

    @NonNull
    public final EditText etSearch;

    @NonNull
    public final View fakeStatusbarView;

    @NonNull
    public final ImageButton ivSelectAll;

    /**
     * Typed as EpoxyRecyclerView, so the layout must declare that class or a subclass under the id
     * rvBookmark.
     */
    @NonNull
    public final EpoxyRecyclerView rvBookmark;

    @NonNull
    public final ConstraintLayout tbBookmark;

    @NonNull
    public final ConstraintLayout tbBookmarkMore;

    @NonNull
    public final ImageButton tvDelete;

    @NonNull
    public final TextView tvDeleteCount;

    @NonNull
    public final TextView tvInfo;

    @NonNull
    public final TextView tvToolbarTitle;

    /**
     * Only assigns its arguments; bind has already checked every one of them to be non-null.
     */
    private FBookmarkBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView btnCancelDelete, @NonNull TextView btnCancelSearch,
            @NonNull ImageButton btnDeleteKeyword, @NonNull TextView btnEdit,
            @NonNull ImageButton btnSearch, @NonNull FrameLayout constraintLayout,
            @NonNull LinearLayout containerSearch, @NonNull EditText etSearch,
            @NonNull View fakeStatusbarView, @NonNull ImageButton ivSelectAll,
            @NonNull EpoxyRecyclerView rvBookmark, @NonNull ConstraintLayout tbBookmark,
            @NonNull ConstraintLayout tbBookmarkMore, @NonNull ImageButton tvDelete,
            @NonNull TextView tvDeleteCount, @NonNull TextView tvInfo,
            @NonNull TextView tvToolbarTitle) {
        this.rootView = rootView;
        this.btnCancelDelete = btnCancelDelete;
        this.btnCancelSearch = btnCancelSearch;
        this.btnDeleteKeyword = btnDeleteKeyword;
        this.btnEdit = btnEdit;
        this.btnSearch = btnSearch;
        this.constraintLayout = constraintLayout;
        this.containerSearch = containerSearch;
        this.etSearch = etSearch;
        this.fakeStatusbarView = fakeStatusbarView;
        this.ivSelectAll = ivSelectAll;
        this.rvBookmark = rvBookmark;
        this.tbBookmark = tbBookmark;
        this.tbBookmarkMore = tbBookmarkMore;
        this.tvDelete = tvDelete;
        this.tvDeleteCount = tvDeleteCount;
        this.tvInfo = tvInfo;
        this.tvToolbarTitle = tvToolbarTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for the full overload with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FBookmarkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here. When attachToParent is true, parent must be
        // non-null because addView is called on it directly.
        View root = inflater.inflate(R.layout.f_bookmark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FBookmarkBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id kept for the error message.
        int id;
        // Lookups run top to bottom and stop at the first miss. If etSearch is absent, for
        // example, id is R.id.etSearch when the block is left, and fakeStatusbarView through
        // tvToolbarTitle are never searched.
        missingId: {
            id = R.id.btnCancelDelete;
            TextView btnCancelDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnCancelDelete == null) {
                break missingId;
            }

            id = R.id.btnCancelSearch;
            TextView btnCancelSearch = ViewBindings.findChildViewById(rootView, id);
            if (btnCancelSearch == null) {
                break missingId;
            }

            id = R.id.btnDeleteKeyword;
            ImageButton btnDeleteKeyword = ViewBindings.findChildViewById(rootView, id);
            if (btnDeleteKeyword == null) {
                break missingId;
            }

            id = R.id.btnEdit;
            TextView btnEdit = ViewBindings.findChildViewById(rootView, id);
            if (btnEdit == null) {
                break missingId;
            }

            id = R.id.btnSearch;
            ImageButton btnSearch = ViewBindings.findChildViewById(rootView, id);
            if (btnSearch == null) {
                break missingId;
            }

            id = R.id.constraintLayout;
            FrameLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }

            id = R.id.containerSearch;
            LinearLayout containerSearch = ViewBindings.findChildViewById(rootView, id);
            if (containerSearch == null) {
                break missingId;
            }

            id = R.id.etSearch;
            EditText etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }

            // The resource id is fake_statusbar_view while the field is fakeStatusbarView, so
            // renaming the id in the layout must be matched here.
            id = R.id.fake_statusbar_view;
            View fakeStatusbarView = ViewBindings.findChildViewById(rootView, id);
            if (fakeStatusbarView == null) {
                break missingId;
            }

            id = R.id.ivSelectAll;
            ImageButton ivSelectAll = ViewBindings.findChildViewById(rootView, id);
            if (ivSelectAll == null) {
                break missingId;
            }

            id = R.id.rvBookmark;
            // findChildViewById is generic, so the cast to EpoxyRecyclerView happens at this
            // assignment. It fails with ClassCastException if the view under rvBookmark is another
            // type.
            EpoxyRecyclerView rvBookmark = ViewBindings.findChildViewById(rootView, id);
            if (rvBookmark == null) {
                break missingId;
            }

            id = R.id.tbBookmark;
            ConstraintLayout tbBookmark = ViewBindings.findChildViewById(rootView, id);
            if (tbBookmark == null) {
                break missingId;
            }

            id = R.id.tbBookmarkMore;
            ConstraintLayout tbBookmarkMore = ViewBindings.findChildViewById(rootView, id);
            if (tbBookmarkMore == null) {
                break missingId;
            }

            id = R.id.tvDelete;
            ImageButton tvDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvDelete == null) {
                break missingId;
            }

            id = R.id.tvDeleteCount;
            TextView tvDeleteCount = ViewBindings.findChildViewById(rootView, id);
            if (tvDeleteCount == null) {
                break missingId;
            }

            id = R.id.tvInfo;
            TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvInfo == null) {
                break missingId;
            }

            id = R.id.tvToolbarTitle;
            TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvToolbarTitle == null) {
                break missingId;
            }

            // Arguments follow the constructor's order. The root is cast to ConstraintLayout here,
            // the only point in bind where its type is checked.
            return new FBookmarkBinding((ConstraintLayout) rootView, btnCancelDelete,
                    btnCancelSearch, btnDeleteKeyword, btnEdit, btnSearch, constraintLayout,
                    containerSearch, etSearch, fakeStatusbarView, ivSelectAll, rvBookmark,
                    tbBookmark, tbBookmarkMore, tvDelete, tvDeleteCount, tvInfo, tvToolbarTitle);
        }
        // Reached only via break. getResourceName gives a readable package:type/entry name for the
        // id left by the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
