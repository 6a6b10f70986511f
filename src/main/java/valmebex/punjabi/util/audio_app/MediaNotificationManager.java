/*
 * Builds a Notification for the music service from a playback state, a session token and a media
 * description. It does not post it; callers do that through getNotificationManager. Each build
 * asks for the channel on Android O and above, and asking again for an existing channel keeps the
 * importance the user chose. The three actions are added in the order that the compact-view
 * indexes 0, 1 and 2 refer to.
 */
package valmebex.punjabi.util.audio_app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.media.app.NotificationCompat.MediaStyle;
import androidx.media.session.MediaButtonReceiver;

import valmebex.punjabi.R;
import valmebex.punjabi.ui.A_Main;
import valmebex.punjabi.util.audio_app.server.MusicService;

/**
 * Builds the media-style player notification of {@link MusicService}: previous, play or pause,
 * and next, each sent to the session as a media button.
 */
public class MediaNotificationManager {

    private static final String CHANNEL_ID = "valmebex.punjabi.media";
    private static final String CHANNEL_NAME = "Media playback";
    /**
     * Fixed, so every build's content intent reuses and updates one PendingIntent.
     */
    private static final int REQUEST_CODE = 501;

    private final MusicService mService;
    private final NotificationManager mNotificationManager;

    public MediaNotificationManager(MusicService service) {
        mService = service;
        mNotificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public NotificationManager getNotificationManager() {
        return mNotificationManager;
    }

    /**
     * bitmap may be null, which leaves the large icon empty. The token links the MediaStyle
     * notification to the session.
     */
    public Notification buildNotification(@NonNull PlaybackStateCompat state,
                                          MediaSessionCompat.Token token,
                                          @NonNull MediaDescriptionCompat description,
                                          @Nullable Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationManager.createNotificationChannel(new NotificationChannel(
                    CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW));
        }
        // Only STATE_PLAYING shows Pause. Buffering, paused, stopped and error states all show
        // Play.
        boolean isPlaying = state.getState() == PlaybackStateCompat.STATE_PLAYING;
        // setShowActionsInCompactView indexes the addAction calls below, so adding or reordering
        // actions must keep 0, 1 and 2 pointing at existing ones.
        return new NotificationCompat.Builder(mService, CHANNEL_ID)
                .setStyle(new MediaStyle().setMediaSession(token).setShowActionsInCompactView(0, 1, 2))
                .setSmallIcon(R.drawable.headset_bg2)
                .setContentTitle(description.getTitle())
                .setContentText(description.getSubtitle())
                .setLargeIcon(bitmap)
                .setContentIntent(createContentIntent())
                .addAction(action(R.drawable.ic_skip_previous_24px, "Previous",
                        PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS))
                .addAction(isPlaying
                        ? action(R.drawable.ic_pause_24px, "Pause", PlaybackStateCompat.ACTION_PAUSE)
                        : action(R.drawable.ic_play_arrow_24px, "Play", PlaybackStateCompat.ACTION_PLAY))
                .addAction(action(R.drawable.ic_skip_next_24px, "Next",
                        PlaybackStateCompat.ACTION_SKIP_TO_NEXT))
                .build();
    }

    private NotificationCompat.Action action(int icon, String title, long mediaAction) {
        // The pending intent is a media button key press for mediaAction, which
        // MediaButtonReceiver delivers to the session.
        return new NotificationCompat.Action(icon, title,
                MediaButtonReceiver.buildMediaButtonPendingIntent(mService, mediaAction));
    }

    private PendingIntent createContentIntent() {
        Intent openUI = new Intent(mService, A_Main.class);
        // openUI has no extras, so a tap on the body starts A_Main with none; FLAG_UPDATE_CURRENT
        // refreshes the intent kept under REQUEST_CODE.
        return PendingIntent.getActivity(mService, REQUEST_CODE, openUI,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
