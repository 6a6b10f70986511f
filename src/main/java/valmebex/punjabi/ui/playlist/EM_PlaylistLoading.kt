/*
 * Shows the item_loading_motiv layout as a placeholder row, and it binds no data.
 */
package valmebex.punjabi.ui.playlist

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import valmebex.punjabi.R

@EpoxyModelClass(layout = R.layout.item_loading_motiv)
abstract class EM_PlaylistLoading: EpoxyModelWithHolder<EM_PlaylistLoading.LoadingModelViewHolder>() {

    /**
     * Returning the full span count makes the row fill a grid's width, for example all three of
     * three columns.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = totalSpanCount

    class LoadingModelViewHolder : EpoxyHolder() {
        override fun bindView(itemView: View) {

        }

    }
}
