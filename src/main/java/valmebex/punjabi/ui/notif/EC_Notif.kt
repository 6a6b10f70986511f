package valmebex.punjabi.ui.notif

import android.content.Context
import com.airbnb.epoxy.TypedEpoxyController
import valmebex.punjabi.domain.NotificationModel
import valmebex.punjabi.util.NetworkState

/**
 * Builds one row per notification; rows are keyed by notification id, so ids must be unique or
 * Epoxy rejects the duplicate models.
 */
class EC_Notif(
    var context: Context,
    var networkState: NetworkState?,
    var listener: MCallback
) : TypedEpoxyController<List<NotificationModel>>() {

    var editMode = false
    /**
     * Holders currently bound on screen; added in onBind and removed in onUnbind so it never keeps
     * recycled holders.
     */
    val visibleHolders = mutableListOf<EM_Notif.Holder>()


    /**
     * True only while loading; no extra row is built from it in buildModels.
     */
    private fun hasExtraRow() =
        networkState != null && networkState != NetworkState.LOADED && networkState != NetworkState.FAILED

    override fun buildModels(data: List<NotificationModel>?) {
        // A null list builds no models, so the list shows empty.
        if (data == null) return

        data.forEach { notificationModel ->
            EM_Notif_(context)
                .notificationModel(notificationModel)
                .editMode(editMode)
                .id(notificationModel.id)
                .onBind { params, holder, position ->
                    visibleHolders.add(holder)


                    // Listeners are set on every bind because holders are recycled and must point
                    // at the current model and position.
                    holder.container.setOnClickListener {
                        listener.onLayoutClick(position, params.notificationModel, holder)
                    }

                    holder.container.setOnLongClickListener {
                        listener.onLongClick(position, params.notificationModel, holder)
                        // Returning true consumes the long press so a click does not also fire.
                        true
                    }
                }
                .onUnbind { _, holder ->
                    visibleHolders.remove(holder)
                }
                .addTo(this)
        }
    }

    interface MCallback {
        fun onLayoutClick(position: Int, model: NotificationModel, view: EM_Notif.Holder)
        fun onLongClick(position: Int, model: NotificationModel, view: EM_Notif.Holder)
    }
}
