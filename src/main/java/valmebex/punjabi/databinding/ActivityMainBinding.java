/*
 * Looks up the main layout's views once and exposes them as typed final fields. inflate always
 * inflates without attaching, optionally adds the root to parent, then hands the root to bind.
 * bind looks up thirteen children in a fixed order and builds the instance only when all are
 * found. The binding holds nothing but these references, so it stays valid as long as its view
 * tree does.
 */
package valmebex.punjabi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nex3z.notificationbadge.NotificationBadge;

import valmebex.punjabi.R;
import valmebex.punjabi.util.MediaSeekBar;

/**
 * Holds the views of R.layout.activity_main under a ConstraintLayout root: the fragment container,
 * the mini player and the bottom navigation. bind fails on the first absent child id.
 */
public final class ActivityMainBinding implements ViewBinding {
    /**
     * Kept private and reached through getRoot, as ViewBinding requires.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final NotificationBadge badgeNotif;

    @NonNull
    public final LinearLayout bottomNavigation;

    @NonNull
    public final TextView btnBookmark;

    @NonNull
    public final TextView btnHome;

    @NonNull
    public final TextView btnNotif;

    /**
     * Carries the id container, the same id the navigation helpers replace and add screens into.
     */
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ConstraintLayout containerPlayer;

    @NonNull
    public final ImageView ivCloseMiniPlayer;

    @NonNull
    public final ImageView ivPlayPauseFloating;

    @NonNull
    public final ImageView ivVoiceImageFloating;

    /**
     * A MediaSeekBar, so it moves only once a controller is passed to its setMediaController.
     */
    @NonNull
    public final MediaSeekBar seekbarFloating;

    @NonNull
    public final TextView tvNicknameFloating;

    @NonNull
    public final TextView tvTitleFloating;

    /**
     * Private: instances come only from bind, after every argument has been found.
     */
    private ActivityMainBinding(@NonNull ConstraintLayout rootView,
            @NonNull NotificationBadge badgeNotif, @NonNull LinearLayout bottomNavigation,
            @NonNull TextView btnBookmark, @NonNull TextView btnHome, @NonNull TextView btnNotif,
            @NonNull FrameLayout container, @NonNull ConstraintLayout containerPlayer,
            @NonNull ImageView ivCloseMiniPlayer, @NonNull ImageView ivPlayPauseFloating,
            @NonNull ImageView ivVoiceImageFloating, @NonNull MediaSeekBar seekbarFloating,
            @NonNull TextView tvNicknameFloating, @NonNull TextView tvTitleFloating) {
        this.rootView = rootView;
        this.badgeNotif = badgeNotif;
        this.bottomNavigation = bottomNavigation;
        this.btnBookmark = btnBookmark;
        this.btnHome = btnHome;
        this.btnNotif = btnNotif;
        this.container = container;
        this.containerPlayer = containerPlayer;
        this.ivCloseMiniPlayer = ivCloseMiniPlayer;
        this.ivPlayPauseFloating = ivPlayPauseFloating;
        this.ivVoiceImageFloating = ivVoiceImageFloating;
        this.seekbarFloating = seekbarFloating;
        this.tvNicknameFloating = tvNicknameFloating;
        this.tvTitleFloating = tvTitleFloating;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the layout_ attributes on the layout's root are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so the call returns the layout root rather than
        // parent; the add is done below instead.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each typed local takes the found view through a cast. A view with the right id but an
     * incompatible class therefore throws ClassCastException at that assignment instead of being
     * reported as missing.
     */
    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id kept for the error message.
        int id;
        missingId: {
            // The lookup order decides which id is reported. If both badgeNotif and btnHome are
            // absent, the message names badgeNotif.
            id = R.id.badgeNotif;
            NotificationBadge badgeNotif = ViewBindings.findChildViewById(rootView, id);
            if (badgeNotif == null) {
                break missingId;
            }

            id = R.id.bottomNavigation;
            LinearLayout bottomNavigation = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigation == null) {
                break missingId;
            }

            id = R.id.btnBookmark;
            TextView btnBookmark = ViewBindings.findChildViewById(rootView, id);
            if (btnBookmark == null) {
                break missingId;
            }

            id = R.id.btnHome;
            TextView btnHome = ViewBindings.findChildViewById(rootView, id);
            if (btnHome == null) {
                break missingId;
            }

            id = R.id.btnNotif;
            TextView btnNotif = ViewBindings.findChildViewById(rootView, id);
            if (btnNotif == null) {
                break missingId;
            }

            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.containerPlayer;
            ConstraintLayout containerPlayer = ViewBindings.findChildViewById(rootView, id);
            if (containerPlayer == null) {
                break missingId;
            }

            id = R.id.ivCloseMiniPlayer;
            ImageView ivCloseMiniPlayer = ViewBindings.findChildViewById(rootView, id);
            if (ivCloseMiniPlayer == null) {
                break missingId;
            }

            id = R.id.ivPlayPauseFloating;
            ImageView ivPlayPauseFloating = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayPauseFloating == null) {
                break missingId;
            }

            id = R.id.ivVoiceImageFloating;
            ImageView ivVoiceImageFloating = ViewBindings.findChildViewById(rootView, id);
            if (ivVoiceImageFloating == null) {
                break missingId;
            }

            id = R.id.seekbarFloating;
            MediaSeekBar seekbarFloating = ViewBindings.findChildViewById(rootView, id);
            if (seekbarFloating == null) {
                break missingId;
            }

            id = R.id.tvNicknameFloating;
            TextView tvNicknameFloating = ViewBindings.findChildViewById(rootView, id);
            if (tvNicknameFloating == null) {
                break missingId;
            }

            id = R.id.tvTitleFloating;
            TextView tvTitleFloating = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleFloating == null) {
                break missingId;
            }

            // The root is cast only after every lookup succeeded; a root of another class throws
            // ClassCastException here.
            return new ActivityMainBinding((ConstraintLayout) rootView, badgeNotif,
                    bottomNavigation, btnBookmark, btnHome, btnNotif, container, containerPlayer,
                    ivCloseMiniPlayer, ivPlayPauseFloating, ivVoiceImageFloating, seekbarFloating,
                    tvNicknameFloating, tvTitleFloating);
        }
        // getResourceName gives the full package:type/entry name, so the message shows the layout
        // id rather than the raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Both inflate overloads also surface a missing view as this NullPointerException, since
        // they end in bind.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
