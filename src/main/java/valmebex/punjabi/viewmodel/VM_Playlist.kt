/*
 * Loads playlists through PlaylistRepo and publishes each result, with its network state, as a
 * DataStations value in a LiveData. Paged loads add each page to the stations already held, so
 * observers receive a growing list. resetPlaylist empties it. searchPlaylist filters the held list
 * locally and returns the result without publishing it.
 */
package valmebex.punjabi.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import java.util.Locale
import kotlinx.coroutines.launch
import timber.log.Timber
import valmebex.punjabi.base.BaseViewModel
import valmebex.punjabi.domain.PlaylistModel
import valmebex.punjabi.domain.StationModel
import valmebex.punjabi.repository.PlaylistRepo
import valmebex.punjabi.ui.playlist.F_Playlist
import valmebex.punjabi.util.NetworkState

class VM_Playlist(private val context: Context) : BaseViewModel() {

    class VMF_Playlist(private val context: Context) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return VM_Playlist(context) as T
        }
    }

    // Playlist
    val dataStations = MutableLiveData<DataStations>()

    private var repo = PlaylistRepo(context)

    /**
     * The held model, or a new empty one, is republished as LOADING so the current stations stay
     * visible while the page loads.
     */
    fun getPlaylist(pageStart: Int = 1, pageSize: Int = F_Playlist.PAGE_SIZE) {

        viewModelScope.launch {

            val dataStation: PlaylistModel = dataStations.value?.playlistModel ?: PlaylistModel()

            dataStations.value = DataStations(
                playlistModel = dataStation,
                networkState = NetworkState.LOADING)

            try {

                val currentStations = repo.getPlaylist(pageStart, pageSize)

                // The held list moves into the new model and the page is appended: with 20 held
                // and a page of 10, one list of 30 is published.
                val lastStations = currentStations.listStation
                currentStations.listStation = dataStation.listStation

                dataStation.listStation.addAll(lastStations)

                dataStations.value = DataStations(
                    playlistModel = currentStations,
                    networkState = NetworkState.LOADED)

            } catch (e: Throwable) {

                Timber.e(e, "ERROR")

                dataStations.value = DataStations(
                    playlistModel = dataStation,
                    networkState = NetworkState.FAILED)

            }
        }
    }

    /**
     * Reads dataStations but never sets it; matching is case-insensitive in the default locale.
     */
    fun searchPlaylist(keyword: String): DataStations {

        val stations: MutableList<StationModel> =
            dataStations.value?.playlistModel?.listStation?.filter { stationModel ->

                stationModel.name.lowercase(Locale.getDefault())
                    .contains(keyword
                        .lowercase(Locale.getDefault()))

            }?.toMutableList() ?: mutableListOf<StationModel>()

        // No value, no stations or no match all give an empty model with FAILED, which a load
        // failure also gives.
        return if (stations.isEmpty()) {

            DataStations(
                playlistModel = PlaylistModel(),
                networkState = NetworkState.FAILED)

        } else {

            val playlistModel = PlaylistModel()
            playlistModel.listStation = stations

            DataStations(
                playlistModel = playlistModel,
                networkState = NetworkState.LOADED)
        }
    }

    fun getNonPagingPlaylist() {

        val oldPlaylist = dataStations.value?.playlistModel ?: PlaylistModel()

        // Set before the coroutine starts, so this call must come from the main thread, as
        // LiveData requires.
        dataStations.value = DataStations(
            playlistModel = oldPlaylist,
            networkState = NetworkState.LOADING)

        viewModelScope.launch {

            try {

                val playlistModel = repo.getPlaylist()

                oldPlaylist.listStation.addAll(playlistModel.listStation)

                dataStations.value = DataStations(
                    playlistModel = playlistModel,
                    networkState = NetworkState.LOADED)

            } catch (e: Throwable) {

                // As in getPlaylist: the stations held so far stay and the state becomes FAILED.
                Timber.e(e, "ERROR")

                dataStations.value = DataStations(
                    playlistModel = oldPlaylist,
                    networkState = NetworkState.FAILED)

            }
        }
    }

    fun resetPlaylist() {

        // The next getPlaylist then builds on an empty list.
        dataStations.value = DataStations(
            playlistModel = PlaylistModel(),
            networkState = NetworkState.LOADED)
    }
}
