/*
 * Draws one station row of item_playlist. bind loads the station image with Glide, or a bundled
 * drawable when imageURL is empty, and fills the title and description. It then sets the check
 * icon and background from editMode and the station's checked flag. The Holder looks up the row's
 * views by id for bind to fill.
 */
package valmebex.punjabi.ui.playlist

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.airbnb.epoxy.kotlinsample.helpers.KotlinEpoxyHolder
import com.bumptech.glide.Glide
import valmebex.punjabi.R
import valmebex.punjabi.domain.StationModel
import valmebex.punjabi.ui.bookmark.F_Bookmark

@EpoxyModelClass(layout = (R.layout.item_playlist))
abstract class EM_Playlist(var context: Context): EpoxyModelWithHolder<EM_Playlist.Holder>(){

    /**
     * Being lateinit, this must be set before bind runs, or reading it throws.
     */
    @EpoxyAttribute
    lateinit var stationModel: StationModel

    /**
     * As an Epoxy attribute it takes part in model diffing, so toggling it causes the row to be
     * rebound.
     */
    @EpoxyAttribute
    var editMode:Boolean=false



    @SuppressLint("ResourceAsColor")
    override fun bind(holder: Holder) {
        super.bind(holder)
        stationModel.let {
            if(it.imageURL.isNotEmpty())
                Glide.with(context).load(it.imageURL).into(holder.ivAlbum)
            else
                Glide.with(context).load(R.drawable.headset_bg2).into(holder.ivAlbum)

            // Outside edit mode the container is cleared of a checked row's grey (holders are
            // reused); the playlist's controller then sets its odd/even colour in onBind.
            if (editMode) {
                holder.ivCheck.visibility = View.VISIBLE
                // Unchecked rows stay transparent, while checked rows turn md_grey_900. Both cases
                // pass their state to F_Bookmark's delete check view.
                if (!stationModel.checked) {
                    holder.container.setBackgroundColor(context.resources.getColor(R.color.transparent))
                    F_Bookmark.setCheckViewDelete(holder, false)

                } else {
                    holder.container.setBackgroundColor(context.resources.getColor(R.color.md_grey_900))
                    F_Bookmark.setCheckViewDelete(holder, true)
                }
            } else {
                holder.ivCheck.visibility = View.GONE
                holder.container.setBackgroundColor(context.resources.getColor(R.color.transparent))
            }


            holder.tvTitle.text = it.name
            holder.tvSubtitle.text= it.desc
        }
    }


    inner class Holder: KotlinEpoxyHolder(){
        val ivAlbum: ImageView by bind(R.id.ivAlbumImage)
        val container: View by bind(R.id.containerLayout)
        val tvTitle: TextView by bind(R.id.tvTitle)
        val tvSubtitle: TextView by bind(R.id.tvSubtitle)
        val ivCheck: ImageView by bind(R.id.ivCheck)
    }

}
