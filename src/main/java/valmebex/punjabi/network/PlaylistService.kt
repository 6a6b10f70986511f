/*
 * Retrofit interface whose two suspend calls each fetch a PlaylistModel: a paged, form-encoded
 * POST and a GET that takes no parameters.
 */
package valmebex.punjabi.network

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import valmebex.punjabi.domain.PlaylistModel

interface PlaylistService {

    /**
     * Sends the page number and page size as the form fields page and page_size.
     */
    @FormUrlEncoded
    @POST("admin/products/page")
    suspend fun getPlaylist(
        @Field("page") pageStart: Int,
        @Field("page_size") pageSize: Int
    ): PlaylistModel

    @GET("admin/products/getHaitian")
    suspend fun getPlaylist(): PlaylistModel

}
