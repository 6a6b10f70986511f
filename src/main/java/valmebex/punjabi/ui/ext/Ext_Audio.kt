/*
 * Starts voice playback and opens the player screen. clickVoice makes the given list the app's
 * playlist and finds the chosen station's media item by its index. It asks A_Main to play that
 * item under a new album id, then adds F_VoicePlayer with the same id. The one-station overload
 * wraps its station in a list, and resumeVoice reopens the player with the saved album id and a
 * resume flag.
 */
package valmebex.punjabi.ui.ext

import android.os.Bundle

import valmebex.punjabi.base.BaseApp
import valmebex.punjabi.base.BaseFragment
import valmebex.punjabi.domain.StationModel
import valmebex.punjabi.ui.A_Main
import valmebex.punjabi.ui.voiceplayer.F_VoicePlayer
import valmebex.punjabi.util.CST

/**
 * play a voice from Fragment
 */
fun BaseFragment.clickVoice(voiceList: List<StationModel>, choosedVoice: StationModel) {
    // pos indexes mediaItems, so that list must follow voiceList's order; a station not in the
    // list gives -1, and the lookup below then throws.
    val pos = voiceList.indexOf(choosedVoice)
    (activity!!.application as BaseApp).setNewPlaylist(voiceList)
    (activity!!.application as BaseApp).savedStationModels = voiceList
    
    // The current time in milliseconds gives a new album id on each call; the same string goes to
    // playFromMediaId and to the player's arguments.
    val initAlbumId = System.currentTimeMillis().toString()
    val mediaId:String = (activity!!.application as BaseApp).mediaItems[pos].description.mediaId!!
    
    (activity as A_Main).playFromMediaId(
            newAlbumId = initAlbumId,
            mediaItem = (activity!!.application as BaseApp).treeMap[mediaId]!!,
            queuePosition = pos
    )
    
    val bundle = Bundle()
    bundle.putString(F_VoicePlayer.ALBUM_ID_S, initAlbumId)
    
    val f_voicePlayerFragment = F_VoicePlayer()
    f_voicePlayerFragment.arguments = bundle
    navAddTo(
        from = this,
        to = f_voicePlayerFragment,
        tag = CST.TAG_VOICEPLAYER
    )
}


fun BaseFragment.clickVoice(choosedVoice: StationModel) {
    // A one-item list makes the chosen station's position 0.
    val stationModels:ArrayList<StationModel> = ArrayList()
    stationModels.add(choosedVoice)
    this.clickVoice(stationModels,choosedVoice)
}

/**
 * resume playing voice from Activity
 */
fun A_Main.resumeVoice() {
    val bundle = Bundle()
    // With no saved album id, an empty string is passed instead.
    bundle.putString(F_VoicePlayer.ALBUM_ID_S, prefs.prefs.getString(CST.SAVED_ALBUM_ID_S, "")!!)
    bundle.putBoolean(F_VoicePlayer.IS_RESUME,true)
    val voicePlayer = F_VoicePlayer()
    voicePlayer.arguments = bundle
    
    navAddTo(from = this, to = voicePlayer, tag = CST.TAG_VOICEPLAYER)
    
}
