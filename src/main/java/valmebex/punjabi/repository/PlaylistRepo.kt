/*
 * Forwards getPlaylist, with or without pageStart and pageSize, to a PlaylistService that each
 * repository instance creates from ApiUtil's Retrofit. Any failure is thrown from the suspending
 * call.
 */
package valmebex.punjabi.repository

import android.content.Context
import valmebex.punjabi.domain.PlaylistModel
import valmebex.punjabi.network.PlaylistService
import valmebex.punjabi.util.ApiUtil

class PlaylistRepo(private val context: Context) {

    private val service: PlaylistService = ApiUtil.retrofit.create(PlaylistService::class.java)

    suspend fun getPlaylist(pageStart: Int, pageSize: Int): PlaylistModel =
        service.getPlaylist(pageStart, pageSize)

    suspend fun getPlaylist(): PlaylistModel = service.getPlaylist()
}
