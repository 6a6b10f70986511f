/*
 * Gson model mapping the JSON "station" array to a station list.
 */
package valmebex.punjabi.domain

import com.google.gson.annotations.SerializedName

class PlaylistModel {
    @SerializedName("station")
    var listStation: MutableList<StationModel> = mutableListOf()
}
