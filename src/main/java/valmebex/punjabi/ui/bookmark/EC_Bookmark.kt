/*
 * Builds an Epoxy list of playlist rows, one model per station in the given list, keyed by station
 * id and carrying the current editMode flag. When a row binds, its holder goes into visibleHolders
 * and its container forwards clicks and long clicks to listener, along with the position, station
 * and holder. When a row unbinds, its holder is removed, so the list follows the rows that are
 * bound right now. A change to editMode reaches rows only after the models are built again.
 */
package valmebex.punjabi.ui.bookmark

import android.content.Context
import com.airbnb.epoxy.TypedEpoxyController
import valmebex.punjabi.domain.StationModel
import valmebex.punjabi.ui.playlist.EM_Playlist
import valmebex.punjabi.ui.playlist.EM_Playlist_
import valmebex.punjabi.util.NetworkState

class EC_Bookmark(
        var context: Context,
        var networkState: NetworkState?,
        var listener: MCallback
) : TypedEpoxyController<List<StationModel>>() {

    val visibleHolders = mutableListOf<EM_Playlist.Holder>()
    var editMode = false

    interface MCallback {
        fun onLayoutClick(position: Int, model: StationModel, holder: EM_Playlist.Holder)
        fun onLongClick(position: Int, model: StationModel, holder: EM_Playlist.Holder)
    }

    // True while a load is in progress (neither finished nor failed)
    private fun hasExtraRow(): Boolean {
        return networkState != null && networkState != NetworkState.LOADED && networkState != NetworkState.FAILED
    }


    override fun buildModels(data: List<StationModel>?) {
        // Null data builds no models, so the list shows empty.
        if (data == null) {
            return
        }

        data.forEach { stationModel ->
            EM_Playlist_(context).stationModel(stationModel)
                    .id(stationModel.id)
                    .editMode(editMode)
                    .onBind { model, view, position ->
                        visibleHolders.add(view)
                        view.container.setOnClickListener { listener.onLayoutClick(position, model.stationModel, view) }
                        view.container.setOnLongClickListener {
                            listener.onLongClick(position, model.stationModel, view)
                            // Returning true consumes the long press, so no ordinary click is
                            // delivered after it.
                            true
                        }
                    }
                    .onUnbind { model, view -> visibleHolders.remove(view) }
                    .addTo(this)
        }

    }

}
