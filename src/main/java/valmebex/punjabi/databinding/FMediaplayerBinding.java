/*
 * Gives typed references to the views of the f_mediaplayer layout, so callers need no id lookups
 * of their own. Either inflate overload builds the view tree and passes it to bind. bind finds
 * each required view by id in a fixed order and passes them all to the private constructor; a tree
 * that is already inflated can go to bind directly. If any id cannot be found, bind throws a
 * NullPointerException naming that id, so no instance is built with a view missing. An instance
 * holds nothing but these final references.
 */
package valmebex.punjabi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;

import valmebex.punjabi.R;
import valmebex.punjabi.util.MediaSeekBar;

/**
 * Every field is final and is set only through bind, which checks each looked-up view against null
 * before constructing, so none of them is null on a built instance.
 */
public final class FMediaplayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnBookmark;

  @NonNull
  public final ImageButton btnDownload;

  @NonNull
  public final ImageButton btnInfo;

  @NonNull
  public final ImageButton btnMore;

  @NonNull
  public final Button btnPlayDownload;

  @NonNull
  public final ImageButton btnPlayPause;

  @NonNull
  public final ImageButton btnRepeatOne;

  @NonNull
  public final ImageButton btnShare;

  @NonNull
  public final ImageButton btnSkipToNext;

  @NonNull
  public final ImageButton btnSkipToPrev;

  @NonNull
  public final ImageButton btnStop;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Not found by id: bind assigns the root view itself, so this is the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final View fakeStatusbarView;

  @NonNull
  public final Guideline guideline10;

  @NonNull
  public final Guideline guideline9;

  @NonNull
  public final ImageView ivBigPic;

  @NonNull
  public final LinearLayout linearLayout8;

  @NonNull
  public final ProgressBar progressDashboardMenu;

  @NonNull
  public final MediaSeekBar seekBar;

  @NonNull
  public final TextView tvBodyDescription;

  @NonNull
  public final TextView tvBodyTitle;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTimeLimit;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvToolbarTitle;

  /**
   * Private, so instances come only from bind, after every argument has passed its null check
   * there.
   */
  private FMediaplayerBinding(@NonNull ConstraintLayout rootView, @NonNull AdView adView,
      @NonNull ImageButton btnBack, @NonNull ImageButton btnBookmark,
      @NonNull ImageButton btnDownload, @NonNull ImageButton btnInfo,
      @NonNull ImageButton btnMore, @NonNull Button btnPlayDownload,
      @NonNull ImageButton btnPlayPause, @NonNull ImageButton btnRepeatOne,
      @NonNull ImageButton btnShare, @NonNull ImageButton btnSkipToNext,
      @NonNull ImageButton btnSkipToPrev, @NonNull ImageButton btnStop,
      @NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout containerLayout,
      @NonNull View fakeStatusbarView, @NonNull Guideline guideline10,
      @NonNull Guideline guideline9, @NonNull ImageView ivBigPic,
      @NonNull LinearLayout linearLayout8, @NonNull ProgressBar progressDashboardMenu,
      @NonNull MediaSeekBar seekBar, @NonNull TextView tvBodyDescription,
      @NonNull TextView tvBodyTitle, @NonNull TextView tvDescription, @NonNull TextView tvTimeLimit,
      @NonNull TextView tvTimer, @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.adView = adView;
    this.btnBack = btnBack;
    this.btnBookmark = btnBookmark;
    this.btnDownload = btnDownload;
    this.btnInfo = btnInfo;
    this.btnMore = btnMore;
    this.btnPlayDownload = btnPlayDownload;
    this.btnPlayPause = btnPlayPause;
    this.btnRepeatOne = btnRepeatOne;
    this.btnShare = btnShare;
    this.btnSkipToNext = btnSkipToNext;
    this.btnSkipToPrev = btnSkipToPrev;
    this.btnStop = btnStop;
    this.constraintLayout = constraintLayout;
    this.containerLayout = containerLayout;
    this.fakeStatusbarView = fakeStatusbarView;
    this.guideline10 = guideline10;
    this.guideline9 = guideline9;
    this.ivBigPic = ivBigPic;
    this.linearLayout8 = linearLayout8;
    this.progressDashboardMenu = progressDashboardMenu;
    this.seekBar = seekBar;
    this.tvBodyDescription = tvBodyDescription;
    this.tvBodyTitle = tvBodyTitle;
    this.tvDescription = tvDescription;
    this.tvTimeLimit = tvTimeLimit;
    this.tvTimer = tvTimer;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FMediaplayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FMediaplayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout parameters. Both
    // overloads pass false here and attach below, so root is the layout's own root and not the
    // parent, which is what bind needs.
    View root = inflater.inflate(R.layout.f_mediaplayer, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FMediaplayerBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break it still holds the id that failed, and
    // the code after the block reports that id.
    int id;
    // Labeled block: each failed lookup breaks out of it and skips the return, so the single error
    // path after the block serves every lookup.
    missingId: {
      id = R.id.adView;
      // findChildViewById returns null when no view under the root has this id. The result is cast
      // to the declared type on assignment, so a view of another class with this id throws
      // ClassCastException instead of breaking.
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      // The lookup order decides which id is reported when several are absent. For example, if
      // both btnBack and tvTimer are absent, the message names btnBack, because its lookup runs
      // first and the block ends there.
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnBookmark;
      ImageButton btnBookmark = ViewBindings.findChildViewById(rootView, id);
      if (btnBookmark == null) {
        break missingId;
      }

      id = R.id.btnDownload;
      ImageButton btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btnInfo;
      ImageButton btnInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnInfo == null) {
        break missingId;
      }

      id = R.id.btnMore;
      ImageButton btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btnPlayDownload;
      Button btnPlayDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayDownload == null) {
        break missingId;
      }

      id = R.id.btnPlayPause;
      ImageButton btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.btnRepeatOne;
      ImageButton btnRepeatOne = ViewBindings.findChildViewById(rootView, id);
      if (btnRepeatOne == null) {
        break missingId;
      }

      id = R.id.btnShare;
      ImageButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btnSkipToNext;
      ImageButton btnSkipToNext = ViewBindings.findChildViewById(rootView, id);
      if (btnSkipToNext == null) {
        break missingId;
      }

      id = R.id.btnSkipToPrev;
      ImageButton btnSkipToPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnSkipToPrev == null) {
        break missingId;
      }

      id = R.id.btnStop;
      ImageButton btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      // Takes the root itself instead of searching for it, so no id is checked here and id is not
      // updated.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.fake_statusbar_view;
      View fakeStatusbarView = ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusbarView == null) {
        break missingId;
      }

      id = R.id.guideline10;
      Guideline guideline10 = ViewBindings.findChildViewById(rootView, id);
      if (guideline10 == null) {
        break missingId;
      }

      id = R.id.guideline9;
      Guideline guideline9 = ViewBindings.findChildViewById(rootView, id);
      if (guideline9 == null) {
        break missingId;
      }

      id = R.id.ivBigPic;
      ImageView ivBigPic = ViewBindings.findChildViewById(rootView, id);
      if (ivBigPic == null) {
        break missingId;
      }

      id = R.id.linearLayout8;
      LinearLayout linearLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout8 == null) {
        break missingId;
      }

      id = R.id.progressDashboardMenu;
      ProgressBar progressDashboardMenu = ViewBindings.findChildViewById(rootView, id);
      if (progressDashboardMenu == null) {
        break missingId;
      }

      id = R.id.seekBar;
      MediaSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_body_description;
      TextView tvBodyDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvBodyDescription == null) {
        break missingId;
      }

      id = R.id.tvBodyTitle;
      TextView tvBodyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBodyTitle == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTimeLimit;
      TextView tvTimeLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeLimit == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; the root appears twice, as rootView and as
      // containerLayout.
      return new FMediaplayerBinding((ConstraintLayout) rootView, adView, btnBack, btnBookmark,
          btnDownload, btnInfo, btnMore, btnPlayDownload, btnPlayPause, btnRepeatOne, btnShare,
          btnSkipToNext, btnSkipToPrev, btnStop, constraintLayout, containerLayout,
          fakeStatusbarView, guideline10, guideline9, ivBigPic, linearLayout8,
          progressDashboardMenu, seekBar, tvBodyDescription, tvBodyTitle, tvDescription,
          tvTimeLimit, tvTimer, tvToolbarTitle);
    }
    // Reached only through a break. This turns the numeric id into its resource name, such as
    // "valmebex.punjabi:id/btnStop", so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
