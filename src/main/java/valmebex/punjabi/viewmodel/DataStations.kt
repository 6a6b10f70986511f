/*
 * Pairs a playlist with the network state of its latest load.
 */
package valmebex.punjabi.viewmodel

import valmebex.punjabi.domain.PlaylistModel
import valmebex.punjabi.util.NetworkState

data class DataStations(
    var playlistModel: PlaylistModel,
    var networkState: NetworkState
)
