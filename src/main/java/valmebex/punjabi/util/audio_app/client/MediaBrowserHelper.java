/*
 * The controller exists only while the browser is connected. On connection it is built from the
 * session token, registered for state and metadata changes, and handed to the listener, and then
 * the browser root is subscribed. A suspension drops the controller. Until onConnected runs,
 * getMediaController and getTransportControls return null and commands are dropped with a log
 * line.
 */
package valmebex.punjabi.util.audio_app.client;

import android.content.ComponentName;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.List;

import timber.log.Timber;
import valmebex.punjabi.util.audio_app.server.MusicService;

/**
 * Client side of {@link MusicService}: connects a MediaBrowserCompat as soon as it is built,
 * disconnects when the activity is destroyed, and forwards controller and subscription events to
 * a {@link MediaBrowserListener}.
 */
public class MediaBrowserHelper {

    /**
     * Events are forwarded as received, nulls included; mediaController_Connected gets a new
     * controller on every connection.
     */
    public interface MediaBrowserListener {
        void mediaController_PlaybackStateChanged(@Nullable PlaybackStateCompat state);

        void mediaController_MetadataChanged(@Nullable MediaMetadataCompat metadata);

        void mediaController_Connected(@Nullable MediaControllerCompat mediaController);

        void currentSeekbarProgress(int progress, int max);

        void subscription_onChildrenLoaded(@NonNull String parentId,
                                           @NonNull List<MediaBrowserCompat.MediaItem> children);
    }

    private final FragmentActivity mActivity;
    private final MediaBrowserListener mListener;
    private final MediaBrowserCompat mMediaBrowser;
    /**
     * One callback instance for the helper's life, so releaseController removes exactly what
     * onConnected registered.
     */
    private final MediaControllerCompat.Callback mControllerCallback = new ControllerCallback();
    private final MediaBrowserCompat.SubscriptionCallback mRootSubscription = new RootSubscription();
    @Nullable
    private MediaControllerCompat mMediaController;

    public MediaBrowserHelper(FragmentActivity activity, MediaBrowserListener listener) {
        mActivity = activity;
        mListener = listener;
        mMediaBrowser = new MediaBrowserCompat(activity,
                new ComponentName(activity, MusicService.class), new ConnectionCallback(), null);
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                // Only ON_DESTROY matters; stopping or pausing the activity keeps the connection
                // and its callbacks.
                if (event == Lifecycle.Event.ON_DESTROY) disconnect();
            }
        });
        // connect is asynchronous. The constructor returns before onConnected, so commands only
        // take effect after mediaController_Connected has been called.
        mMediaBrowser.connect();
    }

    @Nullable
    public MediaControllerCompat getMediaController() {
        return mMediaController;
    }

    @Nullable
    public MediaControllerCompat.TransportControls getTransportControls() {
        // Builds new TransportControls on each call; null means no connection yet, or a suspended
        // one.
        return mMediaController == null ? null : mMediaController.getTransportControls();
    }

    public void resetPlaylist() {
        // Commands go out with null extras and no result receiver, so nothing is sent back.
        sendCommand(MusicService.RESET_PLAYLIST);
    }

    public void destroyPlayer() {
        sendCommand(MusicService.DESTROY_PLAYER);
    }

    /** Leaves the previous album's subscription (if any) and subscribes to the new one. */
    public void subscribeToNewPlaylist(String oldId, String newId,
                                       MediaBrowserCompat.SubscriptionCallback callback) {
        // A null or empty oldId skips the unsubscribe, as with a first playlist. The callback
        // given here is used instead of the listener's subscription method.
        if (!TextUtils.isEmpty(oldId)) mMediaBrowser.unsubscribe(oldId);
        mMediaBrowser.subscribe(newId, callback);
    }

    private void sendCommand(String command) {
        // Commands issued before onConnected or after a suspension are dropped, not queued.
        if (mMediaController == null) {
            Timber.d("sendCommand() %s ignored: not connected", command);
            return;
        }
        mMediaController.sendCommand(command, null, null);
    }

    private void disconnect() {
        // After this, getMediaController returns null and no controller events reach the listener.
        releaseController();
        mMediaBrowser.disconnect();
    }

    private void releaseController() {
        if (mMediaController != null) {
            mMediaController.unregisterCallback(mControllerCallback);
            mMediaController = null;
        }
    }

    private class ConnectionCallback extends MediaBrowserCompat.ConnectionCallback {
        @Override
        public void onConnected() {
            Timber.d("onConnected()");
            // getSessionToken works only while connected, which is why the controller is built
            // here and not in the constructor.
            mMediaController = new MediaControllerCompat(mActivity, mMediaBrowser.getSessionToken());
            // Registered before the listener is told, so a caller reacting to
            // mediaController_Connected misses no later state change.
            mMediaController.registerCallback(mControllerCallback);
            mListener.mediaController_Connected(mMediaController);
            // Root children reach subscription_onChildrenLoaded with the root id as parentId.
            mMediaBrowser.subscribe(mMediaBrowser.getRoot(), mRootSubscription);
        }

        @Override
        public void onConnectionSuspended() {
            Timber.d("onConnectionSuspended()");
            // The listener is not told of the suspension; commands are ignored until a later
            // onConnected builds a new controller.
            releaseController();
        }
    }

    private class ControllerCallback extends MediaControllerCompat.Callback {
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            mListener.mediaController_PlaybackStateChanged(state);
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            mListener.mediaController_MetadataChanged(metadata);
        }
    }

    private class RootSubscription extends MediaBrowserCompat.SubscriptionCallback {
        @Override
        public void onChildrenLoaded(@NonNull String parentId,
                                     @NonNull List<MediaBrowserCompat.MediaItem> children) {
            mListener.subscription_onChildrenLoaded(parentId, children);
        }
    }
}
