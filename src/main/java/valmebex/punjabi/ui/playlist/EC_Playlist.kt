/*
 * Builds the playlist's rows with Epoxy from a list of StationModel. While the list is empty and
 * the network state is not FAILED, it shows a loading row. Otherwise it adds one EM_Playlist row
 * per station, with a native ad row placed before the fourth station. Each station row sends its
 * clicks to the MCallback listener and alternates its background by list index.
 */
package valmebex.punjabi.ui.playlist

import android.content.Context
import com.airbnb.epoxy.TypedEpoxyController
import valmebex.punjabi.R
import valmebex.punjabi.domain.StationModel
import valmebex.punjabi.util.NetworkState

class EC_Playlist(
    var context: Context,
    var networkState: NetworkState?,
    var listener: MCallback
) : TypedEpoxyController<List<StationModel>>() {


    override fun buildModels(data: List<StationModel>?) {
        // A null list builds no models at all, so not even the loading row is shown.
        data?.let {

            EM_PlaylistLoading_()
                .id("IL")
                .addIf(it.isEmpty() && networkState != NetworkState.FAILED, this)


            it.forEachIndexed { index, stationModel ->

                if (index == 3)
                    EM_PlaylistAd_(context)
                        .id("nativeAd_${index + 1}")
                        .addTo(this)


                EM_Playlist_(context)
                    .stationModel(stationModel)
                    .id(stationModel.id)
                    .onBind { model, holder, position ->

                        holder.container.setOnClickListener {
                            // position is the adapter position, so it counts the ad row. For
                            // example, the station at index 3 reports position 4.
                            listener.onLayoutClick(position, model.stationModel, holder)
                        }

                        /*Set color for odd even*/
                        if (isGanjil(index+1))
                            holder.container.setBackgroundColor(context.resources.getColor(R.color.transparent))
                        else
                            holder.container.setBackgroundColor(context.resources.getColor(R.color.bg_odd))

                    }
                    .addTo(this)
            }

        }
    }


    fun isGanjil(num: Int): Boolean {
        return num % 2 != 0
    }


    interface MCallback {
        fun onLayoutClick(position: Int, model: StationModel, holder: EM_Playlist.Holder)
    }

    private fun hasExtraRow(): Boolean {
        return networkState != null && networkState != NetworkState.LOADED && networkState != NetworkState.FAILED
    }


}
