/*
 * Keeps a seek bar in step with one media controller at a time. The controller callback writes max
 * and progress. The tracking flag is set from touch start to release, so playback updates do not
 * move the thumb under the user's finger. Every constructor installs the seek listener, so
 * replacing it through setOnSeekBarChangeListener ends both the tracking and the seeking.
 */
package valmebex.punjabi.util;

import android.content.Context;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * SeekBar that follows a MediaControllerCompat: the duration sets max, the playback position sets
 * progress, and a drag by the user seeks the controller when released.
 */
public class MediaSeekBar extends AppCompatSeekBar {

    @Nullable
    private MediaControllerCompat mMediaController;
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch; isTracking exposes it to
     * callers.
     */
    private boolean mIsTracking = false;

    private final MediaControllerCompat.Callback mControllerCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            if (metadata == null) return;
            long duration = metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
            // getLong returns 0 for an absent key, so a stream without a duration keeps the
            // previous max. The millisecond value is cast to int, so durations past
            // Integer.MAX_VALUE wrap.
            if (duration > 0) setMax((int) duration);
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            // getPosition is the position at the state's last update, not extrapolated, so
            // progress moves only when a new state arrives.
            if (state != null && !mIsTracking) setProgress((int) state.getPosition());
        }
    };

    private final OnSeekBarChangeListener mOnSeekBarChangeListener = new OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            mIsTracking = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (mMediaController != null) {
                // Seeks to progress in the units of max, which are milliseconds when max came from
                // the duration.
                mMediaController.getTransportControls().seekTo(getProgress());
            }
            mIsTracking = false;
        }
    };

    public MediaSeekBar(Context context) {
        super(context);
        setOnSeekBarChangeListener(mOnSeekBarChangeListener);
    }

    public MediaSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(mOnSeekBarChangeListener);
    }

    public MediaSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnSeekBarChangeListener(mOnSeekBarChangeListener);
    }

    /** Follows the given controller instead of the previous one; null only disconnects. */
    public void setMediaController(@Nullable MediaControllerCompat mediaController) {
        // The old controller is unregistered first, so its later events no longer write max or
        // progress.
        if (mMediaController != null) mMediaController.unregisterCallback(mControllerCallback);
        mMediaController = mediaController;
        if (mediaController != null) mediaController.registerCallback(mControllerCallback);
    }

    public boolean isTracking() {
        return mIsTracking;
    }
}
