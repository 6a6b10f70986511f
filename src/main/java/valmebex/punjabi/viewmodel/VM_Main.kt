package valmebex.punjabi.viewmodel

import android.content.Context
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.util.TreeMap
import valmebex.punjabi.base.BaseViewModel
import valmebex.punjabi.domain.StationModel

/**
 * Holds main-screen state: media browser items, metadata in a TreeMap and a list of saved
 * stations.
 */
class VM_Main(private val context: Context) : BaseViewModel() {

    /**
     * Builds VM_Main whatever modelClass is asked for, so it is only valid for VM_Main.
     */
    class VMF_Main(private val context: Context) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return VM_Main(context) as T
        }
    }

    // Playlist
    val mediaItems = mutableListOf<MediaBrowserCompat.MediaItem>()
    /**
     * TreeMap keeps entries sorted by key, so iteration yields metadata in key order.
     */
    val treeMap = TreeMap<String, MediaMetadataCompat>()
    fun getPlaylist() {
    }

    var savedStationModels: List<StationModel> = mutableListOf()
}
