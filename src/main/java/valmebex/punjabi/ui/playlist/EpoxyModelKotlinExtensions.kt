/*
 * Kotlin builder helpers for the playlist models. Each one creates the generated model, runs the
 * caller's block on it and adds it to the receiving controller. The block should set an id, since
 * Epoxy rejects models added without one.
 */
package valmebex.punjabi.ui.playlist

import android.content.Context
import com.airbnb.epoxy.EpoxyController

fun EpoxyController.eM_Playlist(
    context: Context,
    modelInitializer: EM_PlaylistBuilder.() -> Unit
) {
    EM_Playlist_(context)
        .apply { modelInitializer() }
        .addTo(this)
}

fun EpoxyController.eM_PlaylistLoading(modelInitializer: EM_PlaylistLoadingBuilder.() -> Unit) {
    EM_PlaylistLoading_()
        .apply { modelInitializer() }
        .addTo(this)
}

fun EpoxyController.eM_PlaylistAd(
    context: Context,
    modelInitializer: EM_PlaylistAdBuilder.() -> Unit
) {
    EM_PlaylistAd_(context)
        .apply { modelInitializer() }
        .addTo(this)
}
