/*
 * Gives typed access to the thirteen views of the f_notif layout besides its root. inflate builds
 * the tree and defers to bind, which finds each view by id in a fixed order. bind then either
 * constructs the binding from all of them or throws a NullPointerException naming the first id it
 * could not find. Unlike the media player binding, every field here comes from a lookup and none
 * reuses the root.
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

import com.airbnb.epoxy.EpoxyRecyclerView;

import valmebex.punjabi.R;

/**
 * Immutable holder; fields are assigned once in the private constructor, and bind is the only
 * caller of that constructor.
 */
public final class FNotifBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancelDelete;

  @NonNull
  public final TextView btnEdit;

  @NonNull
  public final View fakeStatusbarView;

  @NonNull
  public final ImageButton ivSelectAll;

  @NonNull
  public final ProgressBar progressDashboardMenu;

  @NonNull
  public final EpoxyRecyclerView rvNotif;

  @NonNull
  public final ConstraintLayout toolbarNotif;

  @NonNull
  public final ConstraintLayout toolbarNotifMore;

  /**
   * Declared as ImageButton, so bind requires the view with this id to be an ImageButton;
   * tvSetting below follows the same rule.
   */
  @NonNull
  public final ImageButton tvDelete;

  @NonNull
  public final TextView tvDeleteCount;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final ImageButton tvSetting;

  @NonNull
  public final TextView tvToolbarTitle;

  /**
   * Private, so every instance passes through bind's null checks first.
   */
  private FNotifBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnCancelDelete,
      @NonNull TextView btnEdit, @NonNull View fakeStatusbarView, @NonNull ImageButton ivSelectAll,
      @NonNull ProgressBar progressDashboardMenu, @NonNull EpoxyRecyclerView rvNotif,
      @NonNull ConstraintLayout toolbarNotif, @NonNull ConstraintLayout toolbarNotifMore,
      @NonNull ImageButton tvDelete, @NonNull TextView tvDeleteCount, @NonNull TextView tvInfo,
      @NonNull ImageButton tvSetting, @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.btnCancelDelete = btnCancelDelete;
    this.btnEdit = btnEdit;
    this.fakeStatusbarView = fakeStatusbarView;
    this.ivSelectAll = ivSelectAll;
    this.progressDashboardMenu = progressDashboardMenu;
    this.rvNotif = rvNotif;
    this.toolbarNotif = toolbarNotif;
    this.toolbarNotifMore = toolbarNotifMore;
    this.tvDelete = tvDelete;
    this.tvDeleteCount = tvDeleteCount;
    this.tvInfo = tvInfo;
    this.tvSetting = tvSetting;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view given to bind, narrowed to ConstraintLayout by the cast there.
    return rootView;
  }

  @NonNull
  public static FNotifBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FNotifBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here so that root is the layout's own root; attaching, when
    // asked for, happens below.
    View root = inflater.inflate(R.layout.f_notif, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FNotifBinding bind(@NonNull View rootView) {
    // After a break this still holds the id whose lookup failed.
    int id;
    // Any failed lookup breaks out here, skipping the return and falling through to the single
    // error path.
    missingId: {
      id = R.id.btnCancelDelete;
      // Returns null when no view under the root has this id. The assignment casts to the declared
      // type, so a view of another class with this id throws ClassCastException instead.
      TextView btnCancelDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelDelete == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      TextView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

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

      id = R.id.progressDashboardMenu;
      ProgressBar progressDashboardMenu = ViewBindings.findChildViewById(rootView, id);
      if (progressDashboardMenu == null) {
        break missingId;
      }

      id = R.id.rvNotif;
      EpoxyRecyclerView rvNotif = ViewBindings.findChildViewById(rootView, id);
      if (rvNotif == null) {
        break missingId;
      }

      id = R.id.toolbarNotif;
      ConstraintLayout toolbarNotif = ViewBindings.findChildViewById(rootView, id);
      if (toolbarNotif == null) {
        break missingId;
      }

      id = R.id.toolbarNotifMore;
      ConstraintLayout toolbarNotifMore = ViewBindings.findChildViewById(rootView, id);
      if (toolbarNotifMore == null) {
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

      id = R.id.tvSetting;
      ImageButton tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded.
      return new FNotifBinding((ConstraintLayout) rootView, btnCancelDelete, btnEdit,
          fakeStatusbarView, ivSelectAll, progressDashboardMenu, rvNotif, toolbarNotif,
          toolbarNotifMore, tvDelete, tvDeleteCount, tvInfo, tvSetting, tvToolbarTitle);
    }
    // Reached only through a break. getResourceName turns the failed id into a name such as
    // "valmebex.punjabi:id/tvInfo", so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
