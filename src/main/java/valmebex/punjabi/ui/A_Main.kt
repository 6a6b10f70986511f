/*
 * Runs the main screen, which swaps the playlist, notification and bookmark fragments and drives a
 * floating mini-player connected to the music service through MediaBrowserHelper. Playback events
 * arrive in mediaBrowserListener, which refreshes the mini-player and passes each event on to an
 * optional second listener that a voice player screen can register. Seekbar position, service
 * errors and notification changes arrive as broadcasts registered in onBroadcast. A track starts
 * through playFromMediaId, which either plays within the current album's queue or loads a new
 * album's children into the queue before playing. The companion flags isActivityRunning and
 * atFragment can be read without an instance.
 */
package valmebex.punjabi.ui

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import com.bumptech.glide.Glide
import com.google.firebase.messaging.FirebaseMessaging
import com.jaeger.library.StatusBarUtil
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.launch
import timber.log.Timber
import valmebex.punjabi.R
import valmebex.punjabi.base.BaseActivity
import valmebex.punjabi.base.BaseApp
import valmebex.punjabi.databinding.ActivityMainBinding
import valmebex.punjabi.ui.bookmark.F_Bookmark
import valmebex.punjabi.ui.detail_notif.F_DetailNotif
import valmebex.punjabi.ui.ext.navAddTo
import valmebex.punjabi.ui.ext.navReplaceTo
import valmebex.punjabi.ui.ext.resumeVoice
import valmebex.punjabi.ui.ext.updateShortcutBadger
import valmebex.punjabi.ui.notif.F_Notif
import valmebex.punjabi.ui.playlist.F_Playlist
import valmebex.punjabi.util.BottomNavMiniPlayerUtil
import valmebex.punjabi.util.BroadcastUtil
import valmebex.punjabi.util.CST
import valmebex.punjabi.util.audio_app.client.MediaBrowserHelper
import valmebex.punjabi.util.audio_app.server.MusicService

class A_Main : BaseActivity() {
    lateinit var bind: ActivityMainBinding

    /**
     * Mirrors whether the last playback state was STATE_PLAYING; togglePlayPause reads it to
     * choose between pause and play.
     */
    var mIsPlaying = false

    /**
     * Matched in onActivityResult to record the day this request came back cancelled.
     */
    private val REQ_CODE_VERSION_UPDATE = 530
    val CURRENT_FRAGMENT_TAG = "CFTT"
    /**
     * Built lazily on first access, so the Toast object exists only once something reads this
     * property.
     */
    val toastExit by lazy {
        Toast.makeText(this, "Press once again to exit", Toast.LENGTH_SHORT)
    }
    lateinit var mediaBrowserHelper: MediaBrowserHelper
    /**
     * Listener owned by a voice player screen, null when none is registered; each mini-player
     * event is passed to it before the floating views change.
     */
    private var mediaBrowserListenerVoicePlayer: MediaBrowserHelper.MediaBrowserListener? = null
    /**
     * Every callback here writes to views in bind, so bind must be set before MediaBrowserHelper
     * is created, as onCreate does.
     */
    val mediaBrowserListener = object : MediaBrowserHelper.MediaBrowserListener {
        override fun mediaController_PlaybackStateChanged(state: PlaybackStateCompat?) {
            setPlaybackState(state)
        }

        // Null metadata is ignored, so the mini-player keeps the previous title, subtitle and
        // icon.
        override fun mediaController_MetadataChanged(metadata: MediaMetadataCompat?) {
            metadata?.let {
                mediaBrowserListenerVoicePlayer?.mediaController_MetadataChanged(metadata)
                Glide.with(this@A_Main).load(metadata.description.iconUri).into(bind.ivVoiceImageFloating)
                bind.tvTitleFloating.text = metadata.description.title
                bind.tvNicknameFloating.text = metadata.description.subtitle
            }
        }

        override fun mediaController_Connected(mediaController: MediaControllerCompat?) {
            bind.seekbarFloating.setMediaController(mediaController)
            // The views are filled and the state and position pulled from BaseApp only when the
            // controller already holds metadata; otherwise the later change callbacks fill them.
            if (mediaController?.metadata != null) {
                val metadata = mediaController.metadata!!
                mediaBrowserListenerVoicePlayer?.mediaController_MetadataChanged(metadata)
                Glide.with(this@A_Main).load(metadata.description.iconUri).into(bind.ivVoiceImageFloating)
                bind.tvTitleFloating.text = metadata.description.title
                bind.tvNicknameFloating.text = metadata.description.subtitle
                // The state is read twice from BaseApp: once to set the play/pause icon and once
                // to move the seekbar to its stored position, narrowed from Long to Int.
                setPlaybackState((application as BaseApp).getCurrentPlaybackState())
                (application as BaseApp).getCurrentPlaybackState()?.let { state ->
                    bind.seekbarFloating.progress = state.position.toInt()
                }
            }
        }

        override fun currentSeekbarProgress(progress: Int, max: Int) {
        }

        // After a configuration change, refill the queue from the loaded playlist
        override fun subscription_onChildrenLoaded(parentId: String, children: MutableList<MediaBrowserCompat.MediaItem>) {
            // Children delivered before any configuration change are ignored here; queue building
            // for a new album happens in the callback passed by playFromMediaId.
            if (mWasConfigurationChanges){
                for (media in children) mediaBrowserHelper.getMediaController()?.addQueueItem(media.description)
                mediaBrowserHelper.getTransportControls()?.prepare()
            }
        }

    }
    private var mWasConfigurationChanges = false

    companion object {
        var isActivityRunning: Boolean = false
        /**
         * Compared against fragment tags by the navigation buttons and written to the saved state
         * in onSaveInstanceState.
         */
        var atFragment: String = ""
    }

    override fun getTag() = javaClass.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflates with no parent and hands the root to setContentView; this must happen before
        // mediaBrowserHelper is created because its callbacks write to bind's views.
        bind = ActivityMainBinding.bind(LayoutInflater.from(this).inflate(R.layout.activity_main, null))
        setContentView(bind.root)


        // A launch from a notification tap carries NOTIF_CLICK_ID and opens that notification's
        // detail over the list; any other launch starts on the playlist.
        if (intent.getStringExtra(CST.NOTIF_CLICK_ID) != null) {
            val notifID = intent.getStringExtra(CST.NOTIF_CLICK_ID)!!
            navToNotifDetail(notifID)
        } else {
            navReplaceTo(this, F_Playlist(), CST.TAG_PLAYLIST)
        }
        mediaBrowserHelper = MediaBrowserHelper(this, mediaBrowserListener)
        BottomNavMiniPlayerUtil(this)

        // Cleared on every creation; playFromMediaId sets it back to true when playback is
        // requested.
        prefs.setData(CST.IS_PLAYING, false)
        onclick()
        onBroadcast()
        // A missing preference key reads as true, so the topic subscription happens unless the
        // user turned notifications off.
        if (prefs.prefs.getBoolean(CST.PREF_IS_NOTIF_ON, true)) {
            FirebaseMessaging.getInstance().subscribeToTopic(CST.FCM_TOPIC_GENERAL).addOnSuccessListener {
                Timber.d("success subscribe topic")
            }
        }
        // Both jobs run on the activity's coroutine scope, so onCreate does not wait for the
        // database reads.
        getCoroutineScope().launch { updateShortcutBadger(roomDB, this@A_Main) }
        getCoroutineScope().launch { updateNotifDot() }

    }

    fun onBroadcast() {
        // Values arrive as Long and are narrowed to Int; while the user drags the seekbar
        // (isTracking) updates are dropped so the thumb does not jump under the finger.
        BroadcastUtil(this, resources.getString(R.string.broadcast_seekbar_update)) { _, intent ->
            val progress = intent.getLongExtra(CST.SEEK_BAR_PROGRESS, 0)
            val max = intent.getLongExtra(CST.SEEK_BAR_MAX, 0)
            if (!bind.seekbarFloating.isTracking) {
                bind.seekbarFloating.progress = progress.toInt()
                bind.seekbarFloating.max = max.toInt()
            }
        }
        BroadcastUtil(this, resources.getString(R.string.broadcast_music_service)) { _, intent ->
            val isServiceError = intent.getBooleanExtra(MusicService.IS_EXOPLAYER_SERVICE_ERROR, false)
            // The IS_STOP_FROM_MUSIC_SERVICE flag resets the mini-player seekbar to zero.
            if (intent.getBooleanExtra(MusicService.IS_STOP_FROM_MUSIC_SERVICE, false)) bind.seekbarFloating.progress = 0
            // A missing error extra reads as false, so ordinary service broadcasts show no toast.
            if (isServiceError) {
                // EXOPLAYER_SERVICE_NO_CONNECTION is shown as the no-internet message; every other
                // code gets the generic error.
                if (intent.getIntExtra(MusicService.EXOPLAYER_SERVICE_EXCEPTION, 0) == MusicService.EXOPLAYER_SERVICE_NO_CONNECTION) {
                    Toast.makeText(this, "Please connect internet to play audio", Toast.LENGTH_LONG).show()
                } else {
                    Toast.makeText(this, "Sorry, something error to play audio", Toast.LENGTH_LONG).show()
                }
            }
        }
        // New and seen broadcasts both recount unread rows from the database instead of adjusting
        // the badge by one.
        BroadcastUtil(this, resources.getString(R.string.broadcast_new_notif)) { _, _ ->
            updateNotifDot()
        }
        BroadcastUtil(this, resources.getString(R.string.broadcast_seen_notif)) { _, _ ->
            updateNotifDot()
        }

    }

    private fun updateNotifDot() {
        getCoroutineScope().launch {
            val notif = roomDB.notifDao().getUnreadNotif()
            // The badge shows the row count, for example 3 unread rows show 3; zero rows clear the
            // badge.
            if (notif.size > 0) bind.badgeNotif.setNumber(notif.size) else bind.badgeNotif.clear()
        }
    }

    private fun onclick() {
        bind.ivPlayPauseFloating.setOnClickListener {
            togglePlayPause()
        }
        bind.containerPlayer.setOnClickListener {
            resumeVoice()
        }
        bind.btnNotif.setOnClickListener {
            // Each navigation button does nothing when atFragment already names its fragment, so
            // the visible screen is not replaced by a fresh copy.
            if (atFragment != CST.TAG_NOTIF) navReplaceTo(this, F_Notif(), CST.TAG_NOTIF)

        }
        bind.btnBookmark.setOnClickListener {
            if (atFragment != CST.TAG_BOOKMARK) navReplaceTo(this, F_Bookmark(), CST.TAG_BOOKMARK)
        }
        bind.btnHome.setOnClickListener {
            if (atFragment != CST.TAG_PLAYLIST) navReplaceTo(this, F_Playlist(), CST.TAG_PLAYLIST)
        }
        bind.ivCloseMiniPlayer.setOnClickListener {
            // Closing hides the mini-player and also destroys the player through
            // mediaBrowserHelper, so playback stops as well.
            bind.containerPlayer.visibility = View.GONE
            stopServicePlayer()
        }
    }

    override fun onResume() {
        super.onResume()
        // True only between onResume and onPause.
        isActivityRunning = true
    }

    override fun onPause() {
        super.onPause()
        isActivityRunning = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a cancelled result for this request code is recorded, stored as a day-month-year
        // string, so PREF_UPDATE_DAY holds a calendar day with no time part.
        if (requestCode == REQ_CODE_VERSION_UPDATE && resultCode == Activity.RESULT_CANCELED) {
            val today = SimpleDateFormat("dd-MM-yyyy").format(Date())
            prefs.setData(CST.PREF_UPDATE_DAY, today)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(CURRENT_FRAGMENT_TAG, atFragment)
        super.onSaveInstanceState(outState)

    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Sets the flag that lets subscription_onChildrenLoaded rebuild the queue from the next
        // children it receives.
        mWasConfigurationChanges = true

    }

    override fun onBackPressed() {
        // On the last fragment, move the app to the background instead of finishing it
        if (supportFragmentManager.backStackEntryCount <= 1) {
            // A back stack count of 0 or 1 both take this branch.
            moveTaskToBack(true)
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // When Toast.view is null the check yields null rather than VISIBLE, so cancel is not
        // called.
        if (toastExit.view?.visibility == View.VISIBLE) toastExit.cancel()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes later reads of intent see these extras; without a
        // notification ID the current screen stays as it is.
        setIntent(intent)
        if (intent?.getStringExtra(CST.NOTIF_CLICK_ID) != null) {
            val notifID = intent.getStringExtra(CST.NOTIF_CLICK_ID)!!
            navToNotifDetail(notifID)
        }

    }

    /**
     * Sets the click flags, rebuilds the stack as playlist then notification list, and looks up
     * the row on a coroutine; the detail fragment is added only when a row with that ID exists,
     * otherwise the list stays on top.
     */
    private fun navToNotifDetail(notifID: String) {
        prefs.setData(CST.PREF_IS_FROM_CLICK_NOTIF, true)
        prefs.setData(CST.PREF_IS_NEW_NOTIF, false)
        navReplaceTo(this, F_Playlist(), CST.TAG_PLAYLIST)
        navAddTo(this, F_Notif(), CST.TAG_NOTIF)
        getCoroutineScope().launch {
            // notifID must be integer text; toInt throws NumberFormatException for anything else.
            roomDB.notifDao().searchById(notifID.toInt())?.let { model ->
                navAddTo(this@A_Main, F_DetailNotif(model), CST.TAG_DETAIL_NOTIF)
            }
        }
    }


    fun stopServicePlayer() {
        mediaBrowserHelper.destroyPlayer()
    }

    override fun setStatusBar() {
        try {
            StatusBarUtil.setTranslucentForImageViewInFragment(this, null)
        } catch (e: RuntimeException) {
            // Status bar styling is optional; failures are ignored
        }
    }

    fun setIsPlaying(isPlaying: Boolean) {
        // The icon shows the action a tap will take: pause while playing, play otherwise.
        if (isPlaying) bind.ivPlayPauseFloating.setImageDrawable(resources.getDrawable(R.drawable.ic_pause_24px))
        else bind.ivPlayPauseFloating.setImageDrawable(resources.getDrawable(R.drawable.ic_play_arrow_24px))

        mIsPlaying = isPlaying
    }

    private fun setPlaybackState(state: PlaybackStateCompat?) {
        mediaBrowserListenerVoicePlayer?.mediaController_PlaybackStateChanged(state)
        // Only STATE_PLAYING counts as playing; null, paused, buffering or stopped all show the
        // play icon and make the next togglePlayPause send play.
        val isPlaying = state != null && state.state == PlaybackStateCompat.STATE_PLAYING
        mIsPlaying = isPlaying
        setIsPlaying(isPlaying)
    }

    /**
     * The album ID saved in prefs decides the path: the same album plays mediaId from the existing
     * queue with the queue position in extras, while a new album resets the playlist, subscribes,
     * and plays only after its children are queued.
     */
    fun playFromMediaId(newAlbumId: String, mediaItem: MediaMetadataCompat, queuePosition: Int) {
        val savedAlbumId = prefs.prefs.getString(CST.SAVED_ALBUM_ID_S, "")!!
        val mediaId = mediaItem.description.mediaId
        val extras = Bundle().apply { putInt(CST.MEDIA_QUEUE_POSITION, queuePosition) }
        prefs.setData(CST.MEDIA_QUEUE_POSITION, queuePosition)


        if (savedAlbumId.equals(newAlbumId)) {
            Timber.d("play from same album id")
            mediaBrowserHelper.getTransportControls()?.playFromMediaId(mediaId, extras)
        } else {
            Timber.d("play new album id")
            mediaBrowserHelper.resetPlaylist()
            mediaBrowserHelper.subscribeToNewPlaylist(savedAlbumId, newAlbumId, object : MediaBrowserCompat.SubscriptionCallback() {
                override fun onChildrenLoaded(parentId: String, children: MutableList<MediaBrowserCompat.MediaItem>) {
                    for (media in children) mediaBrowserHelper.getMediaController()?.addQueueItem(media.description)
                    mediaBrowserHelper.getTransportControls()?.prepare()
                    // Play is requested only after every loaded child has been added to the queue
                    // and prepare has been sent.
                    mediaBrowserHelper.getTransportControls()?.playFromMediaId(mediaId,extras)
                }
            })
            // Written right after subscribing, before the children arrive, so a second call for
            // the same album before loading finishes takes the same-album branch.
            prefs.setData(CST.SAVED_ALBUM_ID_S, newAlbumId)
        }
        // A null mediaId leaves the previously stored now-playing ID, while IS_PLAYING becomes
        // true whether or not transport controls were available.
        if (mediaId != null) prefs.setData(CST.NOW_PLAYING_VOICE_ID_S, mediaId)
        prefs.setData(CST.IS_PLAYING, true)
    }

    fun switchToDownloadedAudio() {
        // Does nothing when getTransportControls returns null.
        mediaBrowserHelper.getTransportControls()?.prepare()
    }

    fun togglePlayPause() {

        if (mIsPlaying) mediaBrowserHelper.getTransportControls()?.pause()
        else {
            mediaBrowserHelper.getTransportControls()?.play()
        }

        // mIsPlaying is not updated here; it follows the playback state from mediaBrowserListener
    }


    /**
     * Only the first listener is kept; later calls are logged and ignored until
     * destroyMediaBrowserListener4VoicePlayer clears it. With isResumeVoice the current state,
     * metadata and mini-player seekbar progress and max are replayed, and every accepted listener
     * then gets mediaController_Connected with the current controller, which may be null.
     */
    fun setMediaBrowserListener4VoicePlayer(listener: MediaBrowserHelper.MediaBrowserListener, isResumeVoice: Boolean) {
        if (mediaBrowserListenerVoicePlayer == null) {
            Timber.d("setMediaBrowserListener4VoicePlayer()")
            mediaBrowserListenerVoicePlayer = listener
            if (isResumeVoice) {
                mediaBrowserListenerVoicePlayer?.mediaController_PlaybackStateChanged((application as BaseApp).getCurrentPlaybackState())
                mediaBrowserListenerVoicePlayer?.mediaController_MetadataChanged((application as BaseApp).getCurrentMediaMetadata())
                mediaBrowserListenerVoicePlayer?.currentSeekbarProgress(bind.seekbarFloating.progress, bind.seekbarFloating.max)
            }
            mediaBrowserListenerVoicePlayer?.mediaController_Connected(mediaBrowserHelper.getMediaController())

        } else {
            Timber.d("mediaBrowserListenerVoicePlayer already exist")
        }

    }

    /**
     * Stops the forwarding from mediaBrowserListener and lets the next
     * setMediaBrowserListener4VoicePlayer call register a new listener.
     */
    fun destroyMediaBrowserListener4VoicePlayer() {
        Timber.d("destroy MediaBrowserListener4VoicePlayer()")
        mediaBrowserListenerVoicePlayer = null
    }

    private fun onAppUpdate() {
    }
}
