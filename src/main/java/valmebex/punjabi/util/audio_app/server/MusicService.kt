/*
 * Runs background audio playback as a media browser service. A media session takes transport
 * commands, and an ExoPlayer plays one progressive source at a time. Results go out as session
 * playback states, app-wide broadcasts and a foreground notification. The session callback keeps
 * its own queue and index, looks media ids up in the application's metadata tree map, and hands
 * the metadata to playFromMetadata. Each state change passes through setNewState, which publishes
 * the state with its allowed actions. While playing, a handler runnable polls the player every 100
 * ms to report progress and to apply the stored repeat mode at the end of a track.
 */
package valmebex.punjabi.util.audio_app.server

import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.os.SystemClock
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils

import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.media.MediaBrowserServiceCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

import timber.log.Timber

import valmebex.punjabi.R
import valmebex.punjabi.base.BaseApp
import valmebex.punjabi.database.DownloadUtils
import valmebex.punjabi.helper.MPrefs
import valmebex.punjabi.util.CST
import valmebex.punjabi.util.InternetConnection
import valmebex.punjabi.util.audio_app.MediaNotificationManager

class MusicService : MediaBrowserServiceCompat() {

    /**
     * Root id given to browsers from this app's own package; other packages get the empty root,
     * and onLoadChildren answers null for that root.
     */
    private val MY_MEDIA_ROOT_ID = "media_root_id"
    private val MY_EMPTY_MEDIA_ROOT_ID = "empty_root_id"
    lateinit var mMediaNotificationManager: MediaNotificationManager
    /**
     * The metadata last prepared in the player. playFromMetadata compares against it to resume
     * instead of re-preparing, and the PLAYING and PAUSED notification paths read it with !!, so
     * it must be set before those states are published.
     */
    private var currentMetadata: MediaMetadataCompat? = null
    /**
     * Set when displayNotification first starts the service for playback, and cleared by
     * moveServiceOutOfStartedState, so that startForegroundService is issued once per started
     * period.
     */
    var mIsServiceStarted: Boolean = false
    protected lateinit var mediaSession: MediaSessionCompat

    /**
     * Last state code passed to setNewState, as a PlaybackStateCompat STATE_ constant;
     * getAvailableActions chooses the action set from it.
     */
    private var mState: Int = 0

    companion object {
        //Return to UI
        const val SEEKBAR_STATE = "SBS"
        /**
         * Values for the SEEKBAR_STATE extra in the seekbar broadcast, chosen from the time left
         * in runnableTrackingPlayback.
         */
        const val SEEKBAR_PLAYING = 50
        const val SEEKBAR_END_OF_AUDIO = 51
        const val SEEKBAR_BUFFERING = 52
        const val RESET_PLAYLIST = "RESET_PLAYLIST"
        const val DESTROY_PLAYER = "DESTROY_PLAYER"
        const val IS_EXOPLAYER_SERVICE_ERROR = "IESE"
        const val IS_STOP_FROM_MUSIC_SERVICE = "ISFMS"
        //Exoplayer
        const val EXOPLAYER_SERVICE_EXCEPTION = "EXOPLAYER_SERVICE_EXCEPTION"
        /**
         * Values for the EXOPLAYER_SERVICE_EXCEPTION extra, chosen by the connectivity check in
         * the player error listener.
         */
        const val EXOPLAYER_SERVICE_NO_CONNECTION = 10
        const val EXOPLAYER_SERVICE_UNKNOWN_ERROR = 11
    }

    /**
     * Handler() without a looper binds to the thread that first touches this lazy property; it
     * drives the 100 ms playback polling.
     */
    private val handler: Handler by lazy {
        Handler()
    }

    private val roomDB by lazy {
        (this.application as BaseApp).roomDB
    }

    /**
     * Reads the state last published to the session through setPlaybackState, not the player's own
     * flag, so it follows setNewState calls.
     */
    fun isPlaying(): Boolean {
        val playbackState = mediaSession.controller.playbackState
        return playbackState != null && playbackState.state == PlaybackStateCompat.STATE_PLAYING
    }

    override fun onCreate() {
        super.onCreate()

        // This local shadows the property until it is stored at the end of the block; sessionToken
        // is set here so that browser clients can connect to the session.
        val mediaSession = MediaSessionCompat(this, "MusicService")
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_QUEUE_COMMANDS)
        sessionToken = mediaSession.sessionToken
        mediaSession.setCallback(MediaSessionCallback())
        mediaSession.isActive = true
        this.mediaSession = mediaSession

        mMediaNotificationManager = MediaNotificationManager(this)
        // Touching exoPlayer here creates the lazy player during onCreate and attaches the error
        // listener before any playback.
        initExoplayerErrorListener()
    }

    /**
     * When the app's task is removed, playback is stopped and the service asks to stop itself.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        Timber.d("onTaskRemoved: stopped")
        super.onTaskRemoved(rootIntent)
        exoPlayer.stop()
        stopSelf()
    }

    override fun onDestroy() {
        mediaSession.isActive = false
        mediaSession.release()
        // Polling is removed before the player is released, so no queued tick reads a released
        // player.
        handler.removeCallbacks(runnableTrackingPlayback)
        exoPlayer.release()
        super.onDestroy()
    }

    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): MediaBrowserServiceCompat.BrowserRoot {
        Timber.d("onGetRoot()")
        return if (clientPackageName == this.applicationContext.packageName) {
            // allowed to browse content
            MediaBrowserServiceCompat.BrowserRoot(MY_MEDIA_ROOT_ID, null)
        } else {
            MediaBrowserServiceCompat.BrowserRoot(MY_EMPTY_MEDIA_ROOT_ID, null)
        }
    }

    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        Timber.d("onLoadChildren() ParentId $parentId, result $result")
        // Callers given the empty root receive a null result instead of the application's media
        // items.
        if (TextUtils.equals(MY_EMPTY_MEDIA_ROOT_ID, parentId)) {
            Timber.d("onLoadChildren() Browsing not allowed")
            result.sendResult(null)
            return
        }

        val list = (application as BaseApp).mediaItems
        result.sendResult(list)
        Timber.d("onLoadChildren() resultsize: " + list.size)
    }

    /**
     * Holds the play queue and the current index; an index of -1 means no item is selected.
     */
    inner class MediaSessionCallback : MediaSessionCompat.Callback() {

        private val mPlaylist = ArrayList<MediaSessionCompat.QueueItem>()
        /**
         * Metadata chosen by the last onPlayFromMediaId; it is cleared on skip so that onPlay
         * resolves the new index through onPrepare.
         */
        private var mPreparedMedia: MediaMetadataCompat? = null
        private var mQueueIndex = -1

        override fun onCommand(command: String?, extras: Bundle?, cb: ResultReceiver?) {
            // DESTROY_PLAYER publishes STOPPED first, which takes the service out of the
            // foreground, and then rewinds and stops the player. Any other command string is
            // ignored, and cb is never answered.
            if (command == DESTROY_PLAYER) {
                prefs.setData(CST.IS_PLAYING, false)
                Timber.d("onCommand() destroy player")

                setNewState(PlaybackStateCompat.STATE_STOPPED)
                exoPlayer.seekTo(0)
                exoPlayer.stop()
                return
            }
            if (command == RESET_PLAYLIST) {
                Timber.d("onCommand() reset playlist")
                resetPlaylist()
                // Publishes the now empty queue to the session.
                mediaSession.setQueue(mPlaylist)
                return
            }
        }

        private fun resetPlaylist() {
            Timber.d("resetPlaylist()")
            mPlaylist.clear()
            mQueueIndex = -1
        }

        override fun onAddQueueItem(description: MediaDescriptionCompat) {
            Timber.d("onAddQueueItem() " + description.title)

            // The queue id is the hash of the media id, or 0 when that id is null. Adding the same
            // description twice adds two entries.
            mPlaylist.add(MediaSessionCompat.QueueItem(description, description.mediaId?.hashCode()?.toLong() ?: 0))
            // The first item added selects index 0; later adds leave the current index as it is.
            mQueueIndex = if (mQueueIndex == -1) 0 else mQueueIndex
            mediaSession.setQueue(mPlaylist)
        }

        override fun onRemoveQueueItem(description: MediaDescriptionCompat) {
            Timber.d("onRemoveQueueItem() " + description.title)

            // QueueItem has no equals of its own, so the item is found by its mediaId.
            mPlaylist.removeAll { it.description.mediaId == description.mediaId }
            // The index drops to -1 only when the list becomes empty; otherwise it is left
            // unchanged.
            mQueueIndex = if (mPlaylist.isEmpty()) -1 else mQueueIndex
            mediaSession.setQueue(mPlaylist)
        }

        override fun onPrepare() {
            Timber.d("onPrepare()")
            Timber.d("mPlaylist size ${mPlaylist.size}, mQueueIndex $mQueueIndex")

            if (mQueueIndex < 0 && mPlaylist.isEmpty()) {
                Timber.d("Nothing to play")
                return
            }

            // The current queue item is played from the block passed to DownloadUtils.getDownload,
            // so playback starts when that call runs the block.
            DownloadUtils.getDownload(roomDB) {
                // play the queue item at the current index
                val mediaId = mPlaylist[mQueueIndex].description.mediaId
                // Null extras leave mQueueIndex as it is in onPlayFromMediaId.
                onPlayFromMediaId(mediaId, null)
            }
        }

        override fun onPlay() {
            Timber.d("onPlay()")

            if (!isReadyToPlay()) {
                Timber.d("Nothing to play")
                return
            }

            // With media already chosen, playFromMetadata may resume it from its position;
            // otherwise onPrepare resolves the item at mQueueIndex.
            mPreparedMedia?.let {
                playFromMetadata(it)
            } ?: onPrepare()

        }

        override fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) {
            Timber.d("onPlayFromMediaId()")

            // Takes the index from the CST.MEDIA_QUEUE_POSITION extra when present; for example,
            // extras holding 3 select queue index 3, while null extras keep the current index.
            mQueueIndex = extras?.getInt(CST.MEDIA_QUEUE_POSITION, mQueueIndex) ?: mQueueIndex
            // Metadata is looked up in the application's treeMap by media id and is published to
            // the session before playback begins.
            mPreparedMedia = (application as BaseApp).treeMap[mediaId]

            mediaSession.setMetadata(mPreparedMedia)

            // Reactivates the session in case it was deactivated, so media buttons and controllers
            // reach it again.
            if (!mediaSession.isActive) {
                mediaSession.isActive = true
            }

            playFromMetadata(mPreparedMedia)
        }

        override fun onPause() {
            exoPlayer.apply {
                // PAUSED is published only when the player was set to play, so a second pause
                // publishes nothing.
                if (playWhenReady) {
                    playWhenReady = false
                    setNewState(PlaybackStateCompat.STATE_PAUSED)
                }
            }

        }

        override fun onRewind() {
            // Cancels the notification with id Integer.MAX_VALUE, the same id used by
            // startForeground and notify in ServiceManager.
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.cancel(Integer.MAX_VALUE)
        }

        override fun onStop() {
            // Stop rewinds and pauses rather than stopping the player. PAUSED keeps a dismissible
            // notification, and the broadcast below tells the UI that the stop came from this
            // service.
            exoPlayer.seekTo(0)
            exoPlayer.playWhenReady = false
            setNewState(PlaybackStateCompat.STATE_PAUSED)

            Intent().apply {
                this.action = getString(R.string.broadcast_music_service)
                this.putExtra(IS_STOP_FROM_MUSIC_SERVICE, true)
            }.also { sendBroadcast(it) }
        }

        override fun onSkipToNext() {
            // With an empty queue there is nothing to skip to (and the modulus below would divide
            // by zero).
            if (!isReadyToPlay()) return
            // Published before the index moves, using the player's current position.
            setNewState(PlaybackStateCompat.STATE_SKIPPING_TO_NEXT)
            // Increment the queue index
            //increment and then modulus(%) used to create loop
            mQueueIndex = (++mQueueIndex % mPlaylist.size)

            // Only persists the index to preferences; mQueueIndex itself was already updated
            // above.
            setQueueIndex(mQueueIndex)

            Timber.d("onSkipToNext() mQueueIndex $mQueueIndex")
            // Clearing the prepared media makes onPlay go through onPrepare, which loads the item
            // at the new index.
            mPreparedMedia = null
            onPlay()
        }

        override fun onSkipToPrevious() {
            setNewState(PlaybackStateCompat.STATE_SKIPPING_TO_PREVIOUS)
            // Decrement the queue index
            mQueueIndex = if (mQueueIndex <= 0) mPlaylist.size - 1 else mQueueIndex - 1
            setQueueIndex(mQueueIndex)

            Timber.d("onSkipToPrevious() mQueueIndex $mQueueIndex")
            mPreparedMedia = null
            onPlay()
        }

        override fun onSeekTo(pos: Long) {
            Timber.d("onSeekTo() position $pos")

            exoPlayer.seekTo(pos)
        }

        /**
         * Writes the value under CST.MEDIA_QUEUE_POSITION; it does not change mQueueIndex.
         */
        fun setQueueIndex(queue: Int) {
            prefs.setData(CST.MEDIA_QUEUE_POSITION, queue)
        }

        private fun isReadyToPlay(): Boolean {
            return !mPlaylist.isEmpty()
        }
    }

    /**
     * Music content with media usage; it is passed with handleAudioFocus set to true below, so the
     * player manages audio focus itself.
     */
    private val uAmpAudioAttributes = AudioAttributes.Builder()
            .setContentType(C.CONTENT_TYPE_MUSIC)
            .setUsage(C.USAGE_MEDIA)
            .build()

    private val exoPlayer: ExoPlayer by lazy {
        ExoPlayerFactory.newSimpleInstance(this).apply {
            setAudioAttributes(uAmpAudioAttributes, true)
        }
    }

    val dataSourceFactory: DefaultDataSourceFactory by lazy {
        // The user agent is built from the given app name, and no transfer listener is attached.
        DefaultDataSourceFactory(this, Util.getUserAgent(this, "motiv app"), null)
    }

    fun playFromMetadata(metadata: MediaMetadataCompat?) {
        Timber.d("playFromMetadata()")

        // When the same metadata is requested and the player is paused, playback resumes without
        // preparing again. This keeps the current position instead of restarting from 0. A
        // stopped (idle) player has nothing loaded, so it is prepared again below.
        if (metadata == currentMetadata && !exoPlayer.isPlaying &&
                exoPlayer.playbackState != Player.STATE_IDLE) {
            exoPlayer.playWhenReady = true
            setNewState(PlaybackStateCompat.STATE_PLAYING)
            return
        }

        // Wraps the single progressive source in an atomic ConcatenatingMediaSource.
        val mediaSource = toMediaSource(metadata!!, dataSourceFactory)
        val concatenatingMediaSource = ConcatenatingMediaSource(true, mediaSource)
        // Repeat is kept off in the player; the end of a track is handled by
        // runnableTrackingPlayback according to the stored repeat mode.
        exoPlayer.repeatMode = Player.REPEAT_MODE_OFF

        exoPlayer.prepare(concatenatingMediaSource)
        // Assigned after prepare and before PLAYING is published, because the PLAYING branch of
        // playbackInfoListener reads currentMetadata for the notification icon.
        currentMetadata = metadata

        exoPlayer.playWhenReady = true
        setNewState(PlaybackStateCompat.STATE_PLAYING)

        // Exposes the playing metadata to the rest of the app through the application object.
        saveMediaMetadataCompat()
    }

    fun saveMediaMetadataCompat() {
        (application as BaseApp).currentMediaMetadata = currentMetadata
    }

    private fun initExoplayerErrorListener() {
        exoPlayer.addListener(object : Player.EventListener {
            override fun onPlayerError(error: ExoPlaybackException) {
                Timber.e(error)

                Intent().apply {
                    this.action = getString(R.string.broadcast_music_service)
                    this.putExtra(IS_EXOPLAYER_SERVICE_ERROR, true)
                    // The error code depends on connectivity when the error arrives: when
                    // connected it is EXOPLAYER_SERVICE_UNKNOWN_ERROR (11), otherwise
                    // EXOPLAYER_SERVICE_NO_CONNECTION (10).
                    if (InternetConnection.isConnected(this@MusicService))
                        this.putExtra(EXOPLAYER_SERVICE_EXCEPTION, EXOPLAYER_SERVICE_UNKNOWN_ERROR)
                    else
                        this.putExtra(EXOPLAYER_SERVICE_EXCEPTION, EXOPLAYER_SERVICE_NO_CONNECTION)

                }.also {
                    sendBroadcast(it)
                }
            }
        })
    }

    fun startTrackingPlayback() {
        // Called on each PLAYING publication; the first tick runs 100 ms later.
        handler.postDelayed(runnableTrackingPlayback, 100)
    }

    val runnableTrackingPlayback: Runnable = object : Runnable {
        override fun run() {
            // The runnable re-posts itself only while the session state is PLAYING; the completion
            // check below still runs on the tick that finds it paused.
            if (isPlaying()) {
                Intent().apply {
                    action = getString(R.string.broadcast_seekbar_update)
                    putExtra(CST.SEEK_BAR_PROGRESS, exoPlayer.contentPosition)
                    putExtra(CST.SEEK_BAR_MAX, exoPlayer.duration)

                    // For example, with a duration of 200000 and a position of 150000, leftTime is
                    // 50000, so the state is PLAYING; with a position of 200050 it is -50, so the
                    // state is END_OF_AUDIO. A leftTime of exactly -100000 falls to the PLAYING
                    // branch.
                    val leftTime = exoPlayer.duration - exoPlayer.contentPosition
                    when {
                        leftTime < -100000 -> { //audio is buffering
                            putExtra(SEEKBAR_STATE, SEEKBAR_BUFFERING)
                        }
                        leftTime > -100000 && leftTime < 0 -> { //audio has ended
                            putExtra(SEEKBAR_STATE, SEEKBAR_END_OF_AUDIO)
                        }
                        else -> { //while audio is playing
                            putExtra(SEEKBAR_STATE, SEEKBAR_PLAYING)
                        }
                    }
                }.also { sendBroadcast(it) }

                handler.postDelayed(this, 100)
            }

            //audio is complete
            if (exoPlayer.contentPosition >= exoPlayer.duration
                    && exoPlayer.duration > 0) {
                // The track counts as complete when the position reaches the duration and the
                // duration is positive.
                Timber.d("onPlaybackComplete()")

                // The repeat mode comes from preferences and defaults to CST.NO_REPEAT; an unknown
                // value does nothing.
                when (prefs.prefs.getString(CST.REPEAT_MODE,
                        CST.NO_REPEAT)) {
                    //reset at the end of completion
                    CST.NO_REPEAT -> {
                        // Rewinds, then pauses through the session's own transport controls so
                        // that onPause publishes PAUSED, and stops polling.
                        exoPlayer.seekTo(0)
                        mediaSession.controller.transportControls.pause()

                        handler.removeCallbacks(this)
                    }

                    CST.REPEAT_ONE -> {
                        // Only rewinds; playWhenReady stays set, so the track plays again and
                        // polling continues.
                        exoPlayer.seekTo(0)
                    }

                    //go to next track
                    CST.REPEAT_ALL -> {
                        // Skips through the session, then publishes BUFFERING. Polling is removed
                        // here, and the next PLAYING publication starts it again.
                        mediaSession.controller.transportControls.skipToNext()
                        setNewState(PlaybackStateCompat.STATE_BUFFERING)

                        handler.removeCallbacks(this)
                    }

                    else -> {
                    }
                }
            }


        }

    }

    private val prefs by lazy {
        MPrefs(this)
    }

    /**
     * Copies every metadata field into the description's extras when extras exist; the result tags
     * the media source.
     */
    fun getFullDescription(metadata: MediaMetadataCompat): MediaDescriptionCompat {
        return metadata.description.apply {
            extras?.putAll(metadata.bundle)
        }
    }

    fun getMediaUri(metadata: MediaMetadataCompat): Uri {
        // Reads the playable address from METADATA_KEY_MEDIA_URI.
        return metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI).toUri()
    }

    fun toMediaSource(metadata: MediaMetadataCompat, dataSourceFactory: DataSource.Factory): ProgressiveMediaSource {
        return ProgressiveMediaSource.Factory(dataSourceFactory)
                .setTag(getFullDescription(metadata))
                .createMediaSource(getMediaUri(metadata))
    }

    private fun setNewState(newPlayerState: Int) {
        this.mState = newPlayerState
        // Reports the player's position at the moment of the change.
        publishStateBuilder(exoPlayer.currentPosition)
    }

    private fun publishStateBuilder(reportPosition: Long) {
        val playbackStateBuilder = PlaybackStateCompat.Builder()

        playbackStateBuilder.setActions(getAvailableActions())
        // Speed 1.0 with an elapsed-realtime timestamp lets controllers extrapolate the position
        // between updates.
        playbackStateBuilder.setState(mState, reportPosition, 1.0f, SystemClock.elapsedRealtime())
        val playbackState = playbackStateBuilder.build()
        playbackInfoListener(playbackState)

        sendBroadcastUpdateUI()
    }

    private fun sendBroadcastUpdateUI() {
        // The UI broadcast carries no extras; the media id is only logged.
        val mediaId = currentMetadata?.description?.mediaId
        Timber.d("updateUI() $mediaId")

        Intent().apply {
            this.action = getString(R.string.broadcast_update_ui)
        }.also { sendBroadcast(it) }
    }

    fun playbackInfoListener(state: PlaybackStateCompat) {
        // Publishes to the session and mirrors the state into the application. PLAYING and PAUSED
        // refresh the notification, STOPPED leaves the started state, and other states change
        // nothing here.
        mediaSession.setPlaybackState(state)
        (application as BaseApp).currentPlaybackState = state

        when (state.state) {
            PlaybackStateCompat.STATE_PLAYING -> {
                // Starts polling for each PLAYING publication, including resumes and repeat-all
                // skips.
                startTrackingPlayback()

                notifServiceManager.updateNotification(
                    state, currentMetadata!!
                        .getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI))
            }

            PlaybackStateCompat.STATE_PAUSED -> {
                notifServiceManager.updateNotification(
                        state, currentMetadata!!.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI))
            }

            PlaybackStateCompat.STATE_STOPPED -> {
                Timber.d("onPlaybackStateChange: STOPPED.")
                notifServiceManager.moveServiceOutOfStartedState()
            }

            else -> {}
        }

    }

    val notifServiceManager by lazy {
        ServiceManager()
    }

    /**
     * Keeps the last published state and artwork for the notification, and moves the service in
     * and out of the foreground.
     */
    inner class ServiceManager {
        /**
         * Holds the full PlaybackStateCompat, unlike the outer Int mState; displayNotification
         * reads it with !!, so updateNotification must run first.
         */
        private var mState: PlaybackStateCompat? = null
        private var mDisplayImageUri: String? = null
        private var mCurrentArtistBitmap: Bitmap? = null

        fun updateNotification(state: PlaybackStateCompat?, displayImageUri: String) {
            this.mState = state

            // Artwork is fetched by Glide only when the icon URI changes; the same URI reuses the
            // cached bitmap, which is null after a failed load.
            if (displayImageUri != mDisplayImageUri) {
                Glide.with(this@MusicService).asBitmap()
                        .load(displayImageUri).listener(object : RequestListener<Bitmap> {
                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                                // Returning false lets Glide continue its normal handling after
                                // the callback.
                                glide_LoadFailed()
                                return false
                            }

                            override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: com.bumptech.glide.load.DataSource?, isFirstResource: Boolean): Boolean {
                                done(resource)
                                return false
                            }
                        })
                        .submit()

                // The URI is recorded as soon as the request is submitted, before the image
                // arrives, so a later call with the same URI uses whatever bitmap is cached at
                // that time.
                mDisplayImageUri = displayImageUri
            } else { // if glide image has already being downloaded
                displayNotification(mCurrentArtistBitmap)
            }
        }

        fun displayNotification(bitmap: Bitmap?) {
            when (mState!!.state) {
                PlaybackStateCompat.STATE_PLAYING -> {
                    val notification = mMediaNotificationManager
                        .buildNotification(mState!!, sessionToken, currentMetadata!!.description, bitmap)

                    // Starts the service as a started service once per playing period, before
                    // startForeground promotes it.
                    if (!mIsServiceStarted) {
                        val intent = Intent(this@MusicService, MusicService::class.java)
                        ContextCompat.startForegroundService(this@MusicService, intent)
                        mIsServiceStarted = true
                    }

                    // Integer.MAX_VALUE is the notification id shared with the PAUSED branch and
                    // with onRewind.
                    this@MusicService.startForeground(Integer.MAX_VALUE, notification)
                }
                PlaybackStateCompat.STATE_PAUSED -> {
                    // If playback paused, we remove the foreground state which allows the
                    // notification to be dismissed.
                    stopForeground(false)
                    val notification = mMediaNotificationManager
                            .buildNotification(mState!!, sessionToken, currentMetadata!!.description, bitmap)
                    // Posts under the same id, so the paused notification replaces the foreground
                    // one.
                    mMediaNotificationManager.notificationManager.notify(
                            Integer.MAX_VALUE, notification)
                }

                else -> {
                }
            }
        }

        fun moveServiceOutOfStartedState() {
            // Passing true also removes the notification. The started service is stopped (it lives
            // on while clients are bound); clearing the flag lets the next PLAYING state start it
            // again.
            stopForeground(true)
            stopSelf()
            mIsServiceStarted = false
        }

        fun glide_LoadFailed() {
            // A failed load clears the cached bitmap, and the notification is shown without
            // artwork.
            mCurrentArtistBitmap = null
            displayNotification(null)
        }

        fun done(bitmap: Bitmap?) {
            // Caches the bitmap for later updates that use the same icon URI.
            mCurrentArtistBitmap = bitmap
            displayNotification(bitmap)
        }
    }

    private fun getAvailableActions(): Long {
        // PLAYING offers pause and seek but not play. PAUSED offers play but neither pause nor
        // seek. STOPPED and any other state offer both play and pause, and only the fallback adds
        // play-pause.
        return when (mState) {
            PlaybackStateCompat.STATE_PLAYING -> PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH or PlaybackStateCompat.ACTION_PAUSE or PlaybackStateCompat.ACTION_STOP or PlaybackStateCompat.ACTION_SKIP_TO_NEXT or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or PlaybackStateCompat.ACTION_SEEK_TO
            PlaybackStateCompat.STATE_PAUSED -> PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH or PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_STOP or PlaybackStateCompat.ACTION_SKIP_TO_NEXT or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
            PlaybackStateCompat.STATE_STOPPED -> PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH or PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE or PlaybackStateCompat.ACTION_STOP or PlaybackStateCompat.ACTION_SKIP_TO_NEXT or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
            else -> PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH or PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_STOP or PlaybackStateCompat.ACTION_PAUSE or PlaybackStateCompat.ACTION_SKIP_TO_NEXT or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
        }
    }
}
