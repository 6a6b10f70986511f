package valmebex.punjabi.ui.notif

import android.content.Context
import android.text.format.DateUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.airbnb.epoxy.kotlinsample.helpers.KotlinEpoxyHolder
import valmebex.punjabi.R
import valmebex.punjabi.domain.NotificationModel

@EpoxyModelClass(layout = R.layout.item_notif)
abstract class EM_Notif(var context: Context) : EpoxyModelWithHolder<EM_Notif.Holder>() {

    @EpoxyAttribute
    var editMode = false

    @EpoxyAttribute
    lateinit var notificationModel: NotificationModel


    override fun bind(holder: Holder) {
        super.bind(holder)

        // Colors and check state are set in both branches because recycled holders keep the
        // previous row's state.
        if (editMode) {
            holder.ivCheck.visibility = View.VISIBLE
            if (notificationModel.checked) {
                holder.container.setBackgroundColor(
                    context.resources.getColor(R.color.md_grey_900)
                )
                F_Notif.setCheckViewDelete(holder, true)
            } else {
                holder.container.setBackgroundColor(
                    context.resources.getColor(R.color.transparent)
                )
                F_Notif.setCheckViewDelete(holder, false)
            }
        } else {
            holder.ivCheck.visibility = View.GONE
            holder.container.setBackgroundColor(context.resources.getColor(R.color.transparent))
        }

        // A seen value of 0 shows the unread marker; any other value hides it.
        if (notificationModel.seen == 0) {
            holder.ivReadInfo.visibility = View.VISIBLE
        } else {
            holder.ivReadInfo.visibility = View.GONE
        }

        // Relative time against now with second granularity, abbreviated; a date 90000 ms ago
        // reads about "1 min. ago". The text is only refreshed when the row rebinds.
        val timeString = DateUtils.getRelativeTimeSpanString(
            notificationModel.createdAt,
            System.currentTimeMillis(),
            DateUtils.SECOND_IN_MILLIS,
            DateUtils.FORMAT_ABBREV_RELATIVE
        )

        holder.tvDate.text = timeString
        holder.tvTitle.text = notificationModel.title
        holder.tvSubtitle.text = notificationModel.body
    }

    inner class Holder : KotlinEpoxyHolder() {
        val container by bind<View>(R.id.containerLayout)
        val tvTitle by bind<TextView>(R.id.tvTitle)
        val tvDate by bind<TextView>(R.id.tvDate)
        val tvSubtitle by bind<TextView>(R.id.tvSubtitle)
        val ivCheck by bind<ImageView>(R.id.ivCheck)
        val ivReadInfo by bind<View>(R.id.ivReadInfo)
    }
}
