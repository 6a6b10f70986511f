/*
 * Gives typed references to the views of the f_playlist layout, which include a search field, a
 * swipe-to-refresh container and a list. inflate creates the tree and calls bind. bind looks up
 * fourteen views by id in a fixed order and constructs the binding only when all of them are
 * present. The first absent id ends the lookups, and bind throws a NullPointerException naming it.
 * The instance stores these references and nothing else.
 */
package valmebex.punjabi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;

import valmebex.punjabi.R;

/**
 * Fields are final and set once by the private constructor; bind, its only caller, has already
 * rejected any null view.
 */
public final class FPlaylistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView btnCancelSearch;

  @NonNull
  public final ImageButton btnDeleteKeyword;

  @NonNull
  public final ImageButton btnSearch;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * containerSearch is a LinearLayout while containerToolbar is a ConstraintLayout; bind's casts
   * require the layout's views with these ids to be of exactly these kinds or subclasses.
   */
  @NonNull
  public final LinearLayout containerSearch;

  @NonNull
  public final ConstraintLayout containerToolbar;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final View fakeStatusbarView;

  @NonNull
  public final ProgressBar progressDashboardMenu;

  @NonNull
  public final EpoxyRecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvHomeInfo;

  @NonNull
  public final TextView tvToolbarTitle;

  /**
   * Private, so no instance exists without every view having been found.
   */
  private FPlaylistBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnBack,
      @NonNull TextView btnCancelSearch, @NonNull ImageButton btnDeleteKeyword,
      @NonNull ImageButton btnSearch, @NonNull ConstraintLayout constraintLayout,
      @NonNull LinearLayout containerSearch, @NonNull ConstraintLayout containerToolbar,
      @NonNull EditText etSearch, @NonNull View fakeStatusbarView,
      @NonNull ProgressBar progressDashboardMenu, @NonNull EpoxyRecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView tvHomeInfo,
      @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCancelSearch = btnCancelSearch;
    this.btnDeleteKeyword = btnDeleteKeyword;
    this.btnSearch = btnSearch;
    this.constraintLayout = constraintLayout;
    this.containerSearch = containerSearch;
    this.containerToolbar = containerToolbar;
    this.etSearch = etSearch;
    this.fakeStatusbarView = fakeStatusbarView;
    this.progressDashboardMenu = progressDashboardMenu;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.tvHomeInfo = tvHomeInfo;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view bind was given, cast there to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static FPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_* attributes are not applied; the container it is
    // later added to has to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only helps the inflater build fitting layout parameters. Passing false keeps root
    // as the layout's own root, which bind expects.
    View root = inflater.inflate(R.layout.f_playlist, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FPlaylistBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it names the view that was not found.
    int id;
    // Each failed lookup breaks out of this block, skipping the return so that one error path
    // below handles them all.
    missingId: {
      id = R.id.btnBack;
      // null here means no view under the root has this id. The assignment casts to the declared
      // type, so a same-id view of another class throws ClassCastException instead of breaking.
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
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

      id = R.id.btnSearch;
      ImageButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.containerSearch;
      LinearLayout containerSearch = ViewBindings.findChildViewById(rootView, id);
      if (containerSearch == null) {
        break missingId;
      }

      id = R.id.containerToolbar;
      ConstraintLayout containerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (containerToolbar == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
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

      id = R.id.recyclerView;
      // Must be an EpoxyRecyclerView or a subclass of it; a plain RecyclerView with this id fails
      // the cast on assignment.
      EpoxyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tvHomeInfo;
      TextView tvHomeInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeInfo == null) {
        break missingId;
      }

      // Final lookup; if it succeeds, all fourteen views are present and the constructor runs.
      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block.
      return new FPlaylistBinding((ConstraintLayout) rootView, btnBack, btnCancelSearch,
          btnDeleteKeyword, btnSearch, constraintLayout, containerSearch, containerToolbar,
          etSearch, fakeStatusbarView, progressDashboardMenu, recyclerView, swipeRefresh,
          tvHomeInfo, tvToolbarTitle);
    }
    // Reached only through a break. The resource name, such as "valmebex.punjabi:id/etSearch", shows
    // which required view the inflated layout did not contain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
