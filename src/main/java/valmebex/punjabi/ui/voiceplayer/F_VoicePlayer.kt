/*
 * Drives the audio player screen: the fragment hands its MediaBrowserListener to the hosting
 * A_Main and fills the seek bar, timers, title, artwork and button icons from playback state,
 * metadata and progress callbacks. Two broadcast handlers registered through BroadcastUtil also
 * update the seek bar from progress messages and clear it when the music service reports a stop.
 * Buttons send commands to the media controller's transport controls, cycle the repeat mode stored
 * in prefs, show interstitial ads, and share, download or bookmark the current item. Title and
 * media URI come from the latest metadata, while bookmark and download records use the station at
 * the CST.MEDIA_QUEUE_POSITION index of BaseApp.savedStationModels. The listener is registered in
 * onViewCreated and onResume and removed in onPause.
 */
package valmebex.punjabi.ui.voiceplayer

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.StrictMode
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.DownloadListener
import com.androidnetworking.interfaces.DownloadProgressListener
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.jaeger.library.StatusBarUtil
import com.tbruyelle.rxpermissions2.RxPermissions

import java.io.File

import kotlinx.coroutines.launch

import timber.log.Timber

import valmebex.punjabi.R
import valmebex.punjabi.base.BaseApp
import valmebex.punjabi.base.BaseFragment
import valmebex.punjabi.database.BookmarkUtils
import valmebex.punjabi.database.DownloadUtils
import valmebex.punjabi.database.ModelConverterUtils
import valmebex.punjabi.databinding.FMediaplayerBinding
import valmebex.punjabi.domain.StationModel
import valmebex.punjabi.ui.A_Main
import valmebex.punjabi.ui.F_VoiceInfo
import valmebex.punjabi.ui.ext.navAddTo
import valmebex.punjabi.ui.ext.popBackStack
import valmebex.punjabi.util.BroadcastUtil
import valmebex.punjabi.util.CST
import valmebex.punjabi.util.TimeHelper
import valmebex.punjabi.util.audio_app.client.MediaBrowserHelper
import valmebex.punjabi.util.audio_app.server.MusicService

/**
 * Player screen fragment that must be hosted by A_Main, because several handlers cast activity to
 * it without a check.
 */
class F_VoicePlayer : BaseFragment() {

    /**
     * Argument keys read in onViewCreated: IS_RESUME as a Boolean, ALBUM_ID_S as a String.
     */
    companion object {
        const val IS_RESUME: String = "IS_RESUME"
        const val ALBUM_ID_S: String = "ALBUM_ID_S"
    }

    override fun getTAG() = this.javaClass.simpleName
    lateinit var bind: FMediaplayerBinding

    /**
     * Grows by 100 on each seek broadcast handled while the user is not dragging, and is set back
     * to 0 whenever new metadata arrives.
     */
    var totalHearTime = 0
    /**
     * Set back to false together with totalHearTime on each metadata change.
     */
    var isSendingTotalHeard = false
    /**
     * Holds an ad only after a load succeeds; a failed load sets it back to null, and
     * showInterstitial then only logs.
     */
    private var mInterstitialAd: InterstitialAd? = null
    /**
     * Updated from playback state callbacks and setIsPlaying; the play/pause click reads it to
     * decide whether to show an ad.
     */
    var mIsPlaying: Boolean = false
    /**
     * Last non-null metadata received. It supplies the title and media URI, so startShare and
     * downloadAudio need it to be set before they run.
     */
    var mediaMetadata: MediaMetadataCompat? = null
    /**
     * Set once a BUFFERING broadcast has written the loading title; cleared when PLAYING first
     * arrives, so each loading phase writes the title once.
     */
    var oneShootLoadingAudio: Boolean = false
    /**
     * Set once PLAYING has written tvTimeLimit; cleared by BUFFERING, so each newly loaded track
     * gets its limit written again.
     */
    var oneShootSetTimeLimit: Boolean = false
    /**
     * Taken from the ALBUM_ID_S argument when present; otherwise it stays empty.
     */
    var albumId: String = ""
    /**
     * Read from the IS_RESUME argument and passed to A_Main each time the listener is registered.
     */
    var isFromResumeVoice = false
    /**
     * Callbacks from MediaBrowserHelper; they write straight into the views, so they must arrive
     * only while the binding exists.
     */
    val mediaBrowserListener: MediaBrowserHelper.MediaBrowserListener =
        object : MediaBrowserHelper.MediaBrowserListener {
            override fun mediaController_PlaybackStateChanged(state: PlaybackStateCompat?) {
                // A null state counts as not playing, and so does every state other than
                // STATE_PLAYING, such as paused or buffering, so the play icon is shown for them.
                mIsPlaying = state != null && state.state == PlaybackStateCompat.STATE_PLAYING
                setIsPlaying(mIsPlaying)
            }

            override fun mediaController_Connected(mediaController: MediaControllerCompat?) {
                // Binds the seek bar to the new controller, then seeds it from the position the
                // app last recorded; a position of 0 also makes the timer show the full length.
                bind.seekBar.setMediaController(mediaController)
                val baseApp = activity!!.application as BaseApp
                val currentPlaybackState = baseApp.currentPlaybackState
                if (currentPlaybackState != null) {
                    val seekBarProgress = currentPlaybackState.getPosition()
                    bind.seekBar.progress = seekBarProgress.toInt()
                    if (seekBarProgress == 0L) resetTimer()
                }
            }

            override fun mediaController_MetadataChanged(metadata: MediaMetadataCompat?) {
                // Null metadata is ignored, so the screen keeps showing the previous item.
                if (metadata != null) {
                    Glide.with(bind.ivBigPic.context)
                        .load(metadata.description.iconUri)
                        .into(bind.ivBigPic)
                    // A new item starts its listening counters from zero.
                    isSendingTotalHeard = false
                    totalHearTime = 0
                    mediaMetadata = metadata
                    bind.tvToolbarTitle.text = metadata.description.title
                    bind.tvDescription.text = metadata.description.description
                    bind.tvBodyTitle.text = metadata.description.title
                    bind.tvBodyDescription.text = metadata.description.description

                    // Dims the download button to 30% opacity when the current station's stream
                    // URL is already recorded as downloaded, and restores full opacity otherwise.
                    isDownloadedAudio { isDownloaded, stationModel ->
                        if (isDownloaded) bind.btnDownload.alpha = 0.3f
                        else
                            bind.btnDownload.alpha = 1.0f
                    }
                    // isBookmarked is a suspend function that reads the database, so the icon is
                    // chosen inside the fragment's coroutine scope.
                    coroutineScope.launch {
                        if (isBookmarked())
                            bind.btnBookmark.setImageDrawable(resources.getDrawable(R.drawable.ic_bookmark_24px))
                        else
                            bind.btnBookmark.setImageDrawable(resources.getDrawable(R.drawable.ic_bookmark_border_24px))

                    }
                }
            }

            // Shows remaining time, not elapsed: with max 60000 and progress 15000, tvTimer gets
            // 45000 formatted and tvTimeLimit gets 60000 formatted.
            override fun currentSeekbarProgress(progress: Int, max: Int) {
                bind.seekBar.max = max

                bind.seekBar.progress = progress
                bind.tvTimeLimit.text = TimeHelper.timerFormatWithSec(max.toLong())
                bind.tvTimer.text = TimeHelper.timerFormatWithSec((max - progress).toLong())
            }

            // Children lists are not used on this screen, so the callback does nothing.
            override fun subscription_onChildrenLoaded(
                parentId: String,
                children: List<MediaBrowserCompat.MediaItem>
            ) {

            }
        }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Keeps this fragment instance across configuration changes, so its fields such as
        // mediaMetadata and the one-shot flags survive a rotation.
        retainInstance = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated with no parent, so the layout_* attributes on its root are not
        // applied until the fragment container attaches the view.
        bind = FMediaplayerBinding.bind(
            LayoutInflater.from(context).inflate(
                R.layout.f_mediaplayer,
                null
            )
        )
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            isFromResumeVoice = it.getBoolean(IS_RESUME)
        }
        loadBanner()
        initInterstitial()
        (activity as A_Main).setMediaBrowserListener4VoicePlayer(
            mediaBrowserListener,
            isFromResumeVoice
        )
        StatusBarUtil.setDarkMode(activity)
        bind.fakeStatusbarView.setBackgroundColor(resources.getColor(R.color.colorPrimary))

        arguments?.getString(ALBUM_ID_S)?.let {
            albumId = it
        }
        // With only one item in the app's media list, repeat is forced off before the icon is
        // chosen below.
        if ((activity!!.application as BaseApp).mediaItems.size == 1) {
            prefs.setData(CST.REPEAT_MODE, CST.NO_REPEAT)
        }

        // Sets the repeat icon from the stored mode; an unrecognised stored value leaves the
        // layout's default icon.
        when (prefs.prefs.getString(CST.REPEAT_MODE, CST.NO_REPEAT)) {
            CST.NO_REPEAT -> {
                bind.btnRepeatOne.setImageDrawable(resources.getDrawable(R.drawable.ic_no_repeat_24px))
            }
            CST.REPEAT_ONE -> {
                bind.btnRepeatOne.setImageDrawable(resources.getDrawable(R.drawable.ic_repeat_one_24px))
            }
            CST.REPEAT_ALL -> {
                bind.btnRepeatOne.setImageDrawable(resources.getDrawable(R.drawable.ic_repeat_24px))
            }
        }
        onclick()
        onBroadcast()
    }
    /**
     * Requests a banner ad for the adView in the layout.
     */
    private fun loadBanner() {
        // Create an ad request.
        val adRequest: AdRequest = AdRequest.Builder()
            .build()
        bind.adView.loadAd(adRequest)

    }
    /**
     * Starts loading a new interstitial each time it is called; the callback replaces
     * mInterstitialAd when it finishes, so an ad shown earlier is dropped.
     */
    private fun initInterstitial(){
        val adRequest: AdRequest = AdRequest.Builder()
            .build()

        activity?.let {
            InterstitialAd.load(
                it,it.getString(R.string.interstitial_ads), adRequest, object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(ad: InterstitialAd) {
                        mInterstitialAd = ad
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        mInterstitialAd = null
                    }
                })
        }

    }
    /**
     * Posts with zero delay, so the ad is shown after the current click handler returns; if no ad
     * has loaded yet it only logs.
     */
    private fun showInterstitial(){
        Handler().postDelayed({
            if (mInterstitialAd != null) {
                activity?.let { mInterstitialAd?.show(it) }
            } else {
                Log.d("TAG", "The interstitial ad wasn't ready yet.")
            }
        },0)
    }
    /**
     * Registers two receivers: one for seek-bar progress messages and one for stop notices from
     * the music service.
     */
    private fun onBroadcast() {
        // SEEKBAR_STATE codes: BUFFERING = loading, PLAYING = loaded, END_OF_AUDIO = finished
        BroadcastUtil(activity,getString(R.string.broadcast_seekbar_update)){ context, intent ->
            val seekBarProgress =
                intent.getLongExtra(CST.SEEK_BAR_PROGRESS, 0)
            val seekBarMax = intent.getLongExtra(CST.SEEK_BAR_MAX, 0)
            val sbs = intent.getIntExtra(MusicService.SEEKBAR_STATE, 0)

            // Skips the whole update while the user is dragging the thumb, so incoming progress
            // does not fight the drag.
            if (!bind.seekBar.isTracking()) {
                bind.seekBar.setProgress(seekBarProgress.toInt())
                bind.seekBar.setMax(seekBarMax.toInt())
                totalHearTime += 100
                // Remaining time, not elapsed: with max 180000 and progress 45000 this is 135000,
                // which tvTimer shows while sbs is SEEKBAR_PLAYING.
                var timeLimitOneShoot = seekBarMax - seekBarProgress
                var tempStr = ""
                if (sbs == MusicService.SEEKBAR_BUFFERING) {
                    tempStr = TimeHelper.timerFormatWithSec(0L)
                    oneShootSetTimeLimit = false
                    // Sets the loading title once per loading phase. The SEEKBAR_PLAYING branch
                    // clears the flag, so the next load can show the text again.
                    if (!oneShootLoadingAudio) {
                        oneShootLoadingAudio = true
                        if(mediaMetadata != null) bind.tvBodyTitle.text = "Loading Audio..."
                    }
                }
                if (sbs == MusicService.SEEKBAR_PLAYING) {
                    // Writes the time limit once per loaded track. The SEEKBAR_BUFFERING branch
                    // clears oneShootSetTimeLimit, so a following track gets its own limit written.
                    if (!oneShootSetTimeLimit) {
                        oneShootSetTimeLimit = true
                        bind.tvTimeLimit.text =
                            TimeHelper.timerFormatWithSec(seekBarMax)
                        oneShootLoadingAudio = false
                        mediaMetadata?.let { bind.tvBodyTitle.text = it.description.title }
                    }
                    tempStr = TimeHelper.timerFormatWithSec(timeLimitOneShoot)
                }
                // At the end of a track with repeat off, the bar rewinds and the timer shows the
                // full length; with a repeat mode both are left for the next track's broadcasts.
                if (sbs == MusicService.SEEKBAR_END_OF_AUDIO) {
                    if (prefs.prefs.getString(CST.REPEAT_MODE, CST.NO_REPEAT) == CST.NO_REPEAT) {
                        bind.seekBar.progress = 0
                        bind.tvTimer.text = bind.tvTimeLimit.text
                    }
                }
                // At END_OF_AUDIO the timer keeps whatever the branch above set. Any other code,
                // including an unknown one, writes tempStr, which stays empty unless the code is
                // PLAYING or BUFFERING.
                if (sbs != MusicService.SEEKBAR_END_OF_AUDIO) bind.tvTimer.text = tempStr
            }
        }
        // A stop reported by the service rewinds the bar and makes the timer show the full length
        // again.
        BroadcastUtil(activity,resources.getString(R.string.broadcast_music_service)){ context, intent ->
            if (intent.getBooleanExtra(MusicService.IS_STOP_FROM_MUSIC_SERVICE, false)) {
                bind.seekBar.progress = 0
                resetTimer()
            }
        }

    }

    private fun onclick() {
        bind.btnBack.setOnClickListener {
            popBackStack()
        }
        // The ad is shown, and a new one is requested, only when mIsPlaying is true after
        // togglePlayPause returns.
        bind.btnPlayPause.setOnClickListener {
            (activity as A_Main).togglePlayPause()
            if(mIsPlaying){
                showInterstitial()
                initInterstitial()
            }

        }
        // Resets the bar and timer right away instead of waiting for a broadcast, then shows an ad
        // and loads a new one.
        bind.btnStop.setOnClickListener {
            (activity as A_Main).mediaBrowserHelper.mediaController?.transportControls?.stop()
            bind.seekBar.progress = 0
            bind.tvTimer.text = bind.tvTimeLimit.text
            showInterstitial()
            initInterstitial()
        }
        bind.btnRepeatOne.setOnClickListener {
            nextRepeatMode()
        }
        bind.btnSkipToNext.setOnClickListener {
            (activity as A_Main).mediaBrowserHelper.mediaController?.transportControls?.skipToNext()
        }
        bind.btnSkipToPrev.setOnClickListener {
            (activity as A_Main).mediaBrowserHelper.mediaController?.transportControls?.skipToPrevious()
        }
        // Finds the station whose id equals the current media id; if there is no metadata or no
        // match, nothing opens.
        bind.btnInfo.setOnClickListener {
            val id = mediaMetadata?.description?.mediaId
            val allStationsData = (activity?.application as BaseApp).savedStationModels
            val station = allStationsData.filter { it.id == id }.firstOrNull()
            station?.let {
                navAddTo(F_VoiceInfo(station), CST.TAG_VOICE_INFO)
            }
        }
        // Asks for INTERNET through RxPermissions and shares only if it is granted; the
        // subscription is handed to autoDispose.
        bind.btnShare.setOnClickListener {
            val autoDisposable = RxPermissions(this)
                .request(
                    Manifest.permission.INTERNET
                )
                .subscribe { granted ->
                    if (granted) {
                        startShare()
                    } else {
                        Timber.d("CAMERA, READ_EXTERNAL_STORAGE denied!")
                    }
                }
            autoDispose(autoDisposable)
        }

        // A station that is already downloaded only gets a toast. A missing queue position yields
        // a null station, so nothing starts after the toast from isDownloadedAudio.
        bind.btnDownload.setOnClickListener {
            isDownloadedAudio { isDownloaded, stationModel ->
                if (isDownloaded) {
                    Toast.makeText(
                        activity!!,
                        "Audio already downloaded",
                        Toast.LENGTH_SHORT
                    ).show()
                    return@isDownloadedAudio
                }
                stationModel?.let {
                    Toast.makeText(
                        activity!!,
                        "Download started...",
                        Toast.LENGTH_SHORT
                    ).show()
                    downloadAudio(stationModel)
                }
            }
        }
        // Only logs each stored download's name, stream URL and local URI.
        bind.btnPlayDownload.setOnClickListener {
            DownloadUtils.getDownload(roomDB){
                Timber.d("hasil download :")
                it.forEach { item ->
                    Timber.d("${item.name} | streamURl: ${item.streamURL} | localUri: ${item.localUri}")
                }
            }
        }
        // Toggles the bookmark for the station at the stored queue position. A position of -1 is
        // logged and nothing changes.
        bind.btnBookmark.setOnClickListener {
            val queuePos = prefs.prefs.getInt(CST.MEDIA_QUEUE_POSITION, -1)
            if (queuePos == -1) {
                Timber.d("Wrong queue position")
                return@setOnClickListener
            }
            val stationModel =
                (activity!!.application as BaseApp).savedStationModels[queuePos]
            // Reads and writes happen in one coroutine, so the icon, toast and broadcast follow
            // the result of the same isBookmarked check.
            coroutineScope.launch {
                if (!isBookmarked()) {
                    roomDB.bookmarkDao().insert(ModelConverterUtils.stationToBookmark(stationModel))
                    bind.btnBookmark.setImageDrawable(resources.getDrawable(R.drawable.ic_bookmark_24px))
                    Toast.makeText(
                        activity!!,
                        "Bookmarked",
                        Toast.LENGTH_SHORT
                    ).show()
                    sendBookmarkBroadcast()
                } else {
                    // Removal is keyed by the name of the converted bookmark, the same name
                    // isBookmarked looks up.
                    roomDB.bookmarkDao()
                        .unBookmark(ModelConverterUtils.stationToBookmark(stationModel).name)
                    bind.btnBookmark.setImageDrawable(resources.getDrawable(R.drawable.ic_bookmark_border_24px))
                    Toast.makeText(
                        activity!!,
                        "Unbookmark",
                        Toast.LENGTH_SHORT
                    ).show()
                    sendBookmarkBroadcast()
                }
            }
        }
    }
    /**
     * Sends an intent with only the broadcast_bookmark_service action and no extras.
     */
    fun sendBookmarkBroadcast() {
        val intent = Intent()
        intent.action = getString(R.string.broadcast_bookmark_service)
        activity?.sendBroadcast(intent)
    }
    /**
     * Reports through the callback: (true, null) when the stream URL is already downloaded,
     * (false, station) when it is not, and (false, null) after a "fail to save" toast when no
     * queue position is stored.
     */
    private fun isDownloadedAudio(onDownloaded: (isDownloaded: Boolean, station:StationModel?) -> Unit) {
        val queuePos = prefs.prefs.getInt(CST.MEDIA_QUEUE_POSITION, -1)
        if (queuePos == -1) {
            Toast.makeText(activity!!, "fail to save", Toast.LENGTH_SHORT).show()
            onDownloaded.invoke(false, null)
            return
        }
        val stationModel =
            (activity!!.application as BaseApp).savedStationModels[queuePos]
        // The check matches on the station's streamURL, so a station counts as downloaded only if
        // its stream URL was stored.
        DownloadUtils.isDownloaded(
            roomDB,
            stationModel.streamURL
        ) { isDownloaded, _ ->
            if (isDownloaded) {
                onDownloaded.invoke(true,null)
                return@isDownloaded
            } else onDownloaded.invoke(false, stationModel)

        }
    }

    /**
     * Looks up the bookmark by the name of the station at the stored queue position; a missing
     * position returns false.
     */
    suspend fun isBookmarked(): Boolean {
        val queuePos = prefs.prefs.getInt(CST.MEDIA_QUEUE_POSITION, -1)
        if (queuePos == -1) {
            Timber.d("Wrong queue position")
            return false
        }
        val stationModel =
            (activity!!.application as BaseApp).savedStationModels[queuePos]
        // An index beyond savedStationModels would throw here, so the stored queue position has to
        // match the current list.
        return BookmarkUtils.isBookmarked(roomDB, stationModel.name)
    }

    /**
     * Requests storage permissions, then downloads the current metadata's media URI, not the
     * station's streamURL, into the app's files directory.
     */
    fun downloadAudio(station: StationModel) {
        val autoDisposable = RxPermissions(this)
            .request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            .subscribe { granted ->
                if (granted) {
                    // Example: a title "Lesson 1" is saved as <filesDir>/SpeakPunjabi/Lesson
                    // 1.mp3. mkdir creates only this last folder, which is enough because filesDir
                    // already exists.
                    val dir = File(context!!.filesDir.toString() + "/SpeakPunjabi")

                    // The file name comes from the title, so two items with the same title are
                    // written to the same path.
                    val fileName = mediaMetadata!!.description.title.toString() + ".mp3"
                    if (!dir.exists()) {
                        dir.mkdir()
                    }
                    Timber.d(dir.path)
                    AndroidNetworking.download(
                        mediaMetadata!!.description.mediaUri.toString(),
                        dir.path,
                        fileName
                    )
                        .setTag("downloadAudio")
                        .setPriority(Priority.MEDIUM)
                        .build()
                        .setDownloadProgressListener(object : DownloadProgressListener {
                            // Progress is only logged; the screen shows no progress.
                            override fun onProgress(bytesDownloaded: Long, totalBytes: Long) {
                                Timber.d("bytesDownloaded : $bytesDownloaded | totalbytes : $totalBytes")
                            }
                        })
                        .startDownload(object : DownloadListener {
                            // On success it dims the button, records the local path on the
                            // station, inserts it into the download table, and has A_Main switch
                            // to downloaded audio.
                            override fun onDownloadComplete() {
                                bind.btnDownload.alpha = 0.3f
                                Toast.makeText(
                                    activity!!,
                                    "Download ${mediaMetadata!!.description.title} complete!",
                                    Toast.LENGTH_SHORT
                                ).show()
                                // This path is what the stored record points to; insertTask
                                // receives the station after localUri is set.
                                station.localUri = dir.path + "/" + fileName
                                DownloadUtils.insertTask(roomDB, station)
                                (activity as A_Main).switchToDownloadedAudio()
                            }

                            // Failures are only logged; the button stays at full opacity and no
                            // record is written.
                            override fun onError(anError: ANError?) {
                                anError?.let { Timber.e(it) }
                            }
                        })
                } else {
                    Timber.d("CAMERA, READ_EXTERNAL_STORAGE denied!")
                }
            }
        autoDispose(autoDisposable)

    }

    /**
     * Builds a plain-text ACTION_SEND intent with the current title and the app's package name,
     * then opens a chooser.
     */
    fun startShare() {
        val intent = Intent()
        val share = "I'm listening to " + mediaMetadata!!.description.title + " on "+ activity!!.getString(R.string.share_text) +"\n\nhttps://play.google.com/store/apps/details?id=" + context!!.packageName
        intent.putExtra(
            Intent.EXTRA_TEXT, share
        )
        intent.type = "text/plain"
        intent.action = Intent.ACTION_SEND
        // On API 24 and above, it looks up StrictMode's disableDeathOnFileUriExposure by name and
        // calls it statically; any exception is printed and the share goes on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                val m =
                    StrictMode::class.java.getMethod("disableDeathOnFileUriExposure")
                m.invoke(null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        startActivity(Intent.createChooser(intent, "Share with"))
    }


    /**
     * Cycles NO_REPEAT → REPEAT_ONE → REPEAT_ALL → NO_REPEAT, updating icon, prefs and toast
     * together; an unrecognised stored value changes nothing.
     */
    fun nextRepeatMode() {

        when (prefs.prefs.getString(CST.REPEAT_MODE, CST.NO_REPEAT)) {
            CST.NO_REPEAT -> {
                bind.btnRepeatOne.setImageDrawable(resources.getDrawable(R.drawable.ic_repeat_one_24px))
                prefs.setData(CST.REPEAT_MODE, CST.REPEAT_ONE)
                Toast.makeText(
                    activity!!,
                    "Repeat One",
                    Toast.LENGTH_SHORT
                ).show()
            }
            CST.REPEAT_ONE -> {
                bind.btnRepeatOne.setImageDrawable(resources.getDrawable(R.drawable.ic_repeat_24px))
                prefs.setData(CST.REPEAT_MODE, CST.REPEAT_ALL)
                Toast.makeText(
                    activity!!,
                    "Repeat All",
                    Toast.LENGTH_SHORT
                ).show()
            }
            CST.REPEAT_ALL -> {
                prefs.setData(CST.REPEAT_MODE, CST.NO_REPEAT)
                Toast.makeText(
                    activity!!,
                    "No Repeat",
                    Toast.LENGTH_SHORT
                ).show()
                bind.btnRepeatOne.setImageDrawable(resources.getDrawable(R.drawable.ic_no_repeat_24px))
            }
        }
    }

    /**
     * Registers the listener again on every resume, since onPause removes it; this pairs with the
     * registration in onViewCreated.
     */
    override fun onResume() {
        (activity as A_Main).setMediaBrowserListener4VoicePlayer(
            mediaBrowserListener,
            isFromResumeVoice
        )
        super.onResume()
    }

    /**
     * Detaches the listener so A_Main stops calling into this screen while it is paused.
     */
    override fun onPause() {
        super.onPause()
        (activity as A_Main).destroyMediaBrowserListener4VoicePlayer()
    }

    /**
     * Same logic as the seek-bar handler in onBroadcast, using the same fields and one-shot flags,
     * so a change to one needs the same change in the other.
     */
    inner class SeekBarBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val seekBarProgress =
                intent.getLongExtra(CST.SEEK_BAR_PROGRESS, 0)
            val seekBarMax = intent.getLongExtra(CST.SEEK_BAR_MAX, 0)
            val sbs = intent.getIntExtra(MusicService.SEEKBAR_STATE, 0)

            if (!bind.seekBar.isTracking()) {
                bind.seekBar.setProgress(seekBarProgress.toInt())
                bind.seekBar.setMax(seekBarMax.toInt())
                totalHearTime += 100
                // Remaining time: max 90000 with progress 30000 gives 60000, which becomes the
                // timer text while the code is PLAYING.
                var timeLimitOneShoot = seekBarMax - seekBarProgress
                var tempStr = ""
                if (sbs == MusicService.SEEKBAR_BUFFERING) {
                    tempStr = TimeHelper.timerFormatWithSec(0L)
                    oneShootSetTimeLimit = false
                    if (!oneShootLoadingAudio) {
                        oneShootLoadingAudio = true
                        if(mediaMetadata != null) bind.tvBodyTitle.text = "Loading Audio..."
                    }
                }
                if (sbs == MusicService.SEEKBAR_PLAYING) {
                    if (!oneShootSetTimeLimit) {
                        oneShootSetTimeLimit = true
                        bind.tvTimeLimit.text =
                            TimeHelper.timerFormatWithSec(seekBarMax)
                        oneShootLoadingAudio = false
                        mediaMetadata?.let { bind.tvBodyTitle.text = it.description.title }
                    }
                    tempStr = TimeHelper.timerFormatWithSec(timeLimitOneShoot)
                }
                // At END_OF_AUDIO with repeat off, the bar rewinds and the timer shows the full
                // length; the last line below skips this code, so that text stays.
                if (sbs == MusicService.SEEKBAR_END_OF_AUDIO) {
                    if (prefs.prefs.getString(CST.REPEAT_MODE, CST.NO_REPEAT) == CST.NO_REPEAT) {
                        bind.seekBar.progress = 0
                        bind.tvTimer.text = bind.tvTimeLimit.text
                    }
                }
                if (sbs != MusicService.SEEKBAR_END_OF_AUDIO) bind.tvTimer.text = tempStr
            }
        }
    }

    /**
     * Chooses the pause icon while playing and the play icon otherwise, and keeps mIsPlaying in
     * step with the icon.
     */
    fun setIsPlaying(isPlaying: Boolean) {
        if (isPlaying) {
            bind.btnPlayPause.setImageDrawable(resources.getDrawable(R.drawable.ic_pause_24px))
        } else {
            bind.btnPlayPause.setImageDrawable(resources.getDrawable(R.drawable.ic_play_arrow_24px))
        }
        this.mIsPlaying = isPlaying
    }
    /**
     * Makes the timer show the track's full length, as when a track is stopped or sits at position
     * 0.
     */
    fun resetTimer() {
        bind.tvTimer.text = bind.tvTimeLimit.text
    }
}
