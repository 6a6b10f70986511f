/*
 * Lists stored notifications from the Room database in an Epoxy list and lets the user pick rows
 * and delete them. Row taps arrive through the EC_Notif callback. Outside delete mode a tap opens
 * the detail screen and a long press starts delete mode; inside it, both toggle the row through
 * setDelete. A selection is held in three places kept in step: each model's checked flag,
 * tempDelSelected and delCounter. Two broadcast receivers reload the list, and the back key leaves
 * delete mode before leaving the screen.
 */
package valmebex.punjabi.ui.notif

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyViewHolder
import kotlinx.coroutines.launch
import timber.log.Timber
import valmebex.punjabi.R
import valmebex.punjabi.base.BaseFragment
import valmebex.punjabi.databinding.FNotifBinding
import valmebex.punjabi.dialog.DF_NotifSetting
import valmebex.punjabi.domain.NotificationModel
import valmebex.punjabi.ui.detail_notif.F_DetailNotif
import valmebex.punjabi.ui.ext.navAddTo
import valmebex.punjabi.ui.ext.onBackPressed
import valmebex.punjabi.util.BroadcastUtil
import valmebex.punjabi.util.CST

@Suppress("SpellCheckingInspection")
class F_Notif : BaseFragment() {

    override fun getTAG() = this.javaClass.simpleName

    lateinit var bind: FNotifBinding
    /**
     * Number of selected rows shown in tvDeleteCount; setDelete, toggleSelectAll and someReset
     * keep it equal to tempDelSelected.size.
     */
    var delCounter = 0

    lateinit var ecNotif: EC_Notif
    /**
     * Decides whether taps select or navigate, whether new-notification broadcasts reload, and
     * what the back key does.
     */
    var isDeleteOn = false
    var isSelectAll = false
    /**
     * Models passed to deleteAllNotif; removal goes by NotificationModel equality and drops the
     * first equal entry.
     */
    val tempDelSelected = mutableListOf<NotificationModel>()

    // untuk mendapatkan holder saat onReceiver
    var tempLayoutClickHolder: EM_Notif.Holder? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Keeps this fragment instance across configuration changes.
        retainInstance = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with no parent, so the root's layout_ attributes give no layout params until
        // the container adds the view.
        bind = FNotifBinding.bind(
            LayoutInflater.from(context)
                .inflate(R.layout.f_notif, null)
        )
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ecNotif = EC_Notif(requireContext(), null, object : EC_Notif.MCallback {
            override fun onLayoutClick(
                position: Int,
                model: NotificationModel,
                holder: EM_Notif.Holder
            ) {
                // Outside delete mode the tapped holder is kept so the seen-notification receiver
                // can hide its ivReadInfo marker.
                if (isDeleteOn) {
                    setDelete(model, holder, position)
                } else {
                    tempLayoutClickHolder = holder
                    navAddTo(F_DetailNotif(model), CST.TAG_DETAIL_NOTIF)
                }
            }

            override fun onLongClick(
                position: Int,
                model: NotificationModel,
                holder: EM_Notif.Holder
            ) {
                if (isDeleteOn) {
                    setDelete(model, holder, position)
                } else {
                    // A long press outside delete mode starts it and selects the pressed row in
                    // the same gesture.
                    setDeleteOn()
                    setDelete(model, holder, position)
                }
            }
        })

        ecNotif.isDebugLoggingEnabled = true

        with(bind.rvNotif) {
            setController(ecNotif)
            setLineDivider(this)
        }

        onClick()
        getNotif()
        onBroadcastEvent()
        // isDeleteOn outlives the view (the fragment waits on the back stack, or is retained); a
        // new view leaves delete mode, as the list it loads has nothing checked.
        if (isDeleteOn) {
            isDeleteOn = false
            someReset()
        }
    }

    private fun setDeleteOn() {
        bind.toolbarNotifMore.visibility = View.VISIBLE
        bind.fakeStatusbarView.setBackgroundColor(resources.getColor(R.color.md_grey_800))
        bind.toolbarNotif.visibility = View.INVISIBLE
        // Toggled rather than set. Both callers reach this only while delete mode is off, so it
        // turns on.
        isDeleteOn = !isDeleteOn
        ecNotif.editMode = true
    }

    private fun onBroadcastEvent() {
        // Reloads only when PREF_IS_FROM_CLICK_NOTIF is set, then clears it so later seen
        // broadcasts only hide the marker.
        BroadcastUtil(
            activity,
            resources.getString(R.string.broadcast_seen_notif)
        ) { _, _ ->
            tempLayoutClickHolder?.ivReadInfo?.visibility = View.GONE
            try {
                if (prefs.prefs.getBoolean(CST.PREF_IS_FROM_CLICK_NOTIF, false)) {
                    getNotif()
                    prefs.setData(CST.PREF_IS_FROM_CLICK_NOTIF, false)
                }
            } catch (e: RuntimeException) {
            }
        }

        // Skipped in delete mode because a reload swaps in new models, dropping the checked flags
        // that hold the selection.
        BroadcastUtil(
            activity,
            resources.getString(R.string.broadcast_new_notif)
        ) { _, _ ->
            if (!isDeleteOn) {
                getNotif()
            }
        }
    }

    /**
     * Finds the bound holder for the model at position through the adapter's bound holders, or
     * null when that row is not bound.
     */
    fun getHolderForPosition(position: Int): EpoxyViewHolder? {
        return ecNotif.adapter.boundViewHolders
            .getHolderForModel(ecNotif.adapter.getModelAtPosition(position))
    }

    fun getHolderForPosition2(position: Int): EpoxyViewHolder? {
        return ecNotif.adapter.boundViewHolders
            .getHolderForModel(ecNotif.adapter.getModelAtPosition(position))
    }

    override fun onResume() {
        super.onResume()
        // Registered on every resume. In delete mode, back runs the cancel button's handler
        // instead of leaving the screen.
        onBackPressed(view) {
            if (isDeleteOn) {
                bind.btnCancelDelete.performClick()
            } else {
                activity?.onBackPressed()
            }
        }
    }

    private fun setDelete(model: NotificationModel, holder: EM_Notif.Holder, position: Int) {
        // Branch chosen by the flag before it flips. With 2 selected, tapping an unchecked row
        // gives "3 selected", and tapping it again returns to 2.
        if (!model.checked) {
            delCounter++
            bind.tvDeleteCount.text = "$delCounter selected"
            tempDelSelected.add(model)
            holder.container.setBackgroundColor(resources.getColor(R.color.md_grey_900))
            setCheckViewDelete(holder, true)

        } else {
            delCounter--
            bind.tvDeleteCount.text = "$delCounter selected"
            tempDelSelected.remove(model)
            holder.container.setBackgroundColor(resources.getColor(R.color.transparent))
            setCheckViewDelete(holder, false)
        }
        val data = ecNotif.currentData
        // The model the row was bound with is flipped, not currentData[position]: a row that moved
        // without being bound again still holds its old position. Flipping after the counter
        // update keeps both in step: one tap adds, the next removes.
        model.checked = !model.checked
        // Passing the same list makes the controller rebuild its rows, so rebound rows pick up the
        // new checked flag.
        ecNotif.setData(data)
    }

    private fun getNotif() {
        // The query runs in coroutineScope; tvInfo shows the empty-list message. Scrolling to the
        // top is skipped in delete mode so the list does not jump while rows are picked.
        coroutineScope.launch {
            val data = roomDB.notifDao().getNotif()
            if (data.isEmpty()) {
                bind.tvInfo.visibility = View.VISIBLE
            } else {
                bind.tvInfo.visibility = View.GONE
            }
            ecNotif.setData(data)

            if (!isDeleteOn) {
                if (data.isNotEmpty()) {
                    bind.rvNotif.scrollToPosition(0)
                }
            }
        }
    }

    private fun onClick() {
        bind.tvSetting.setOnClickListener {
            DF_NotifSetting().show(childFragmentManager, "")
        }
        // Shows an empty check on every visible row and resets the select-all icon, so the first
        // select-all tap selects rather than clears.
        bind.btnEdit.setOnClickListener {
            setDeleteOn()
            ecNotif.visibleHolders.forEach { holder ->
                setCheckViewDelete(holder, false)
                holder.ivCheck.visibility = View.VISIBLE
            }
            ecNotif.editMode = true
            isSelectAll = false
            bind.ivSelectAll.setImageResource(R.drawable.ic_select_all)
            ecNotif.setData(ecNotif.currentData)
        }
        // Reverses setDeleteOn, clears checks and highlights on the visible rows, then reloads
        // from the database and zeroes the counters.
        bind.btnCancelDelete.setOnClickListener {
            bind.toolbarNotifMore.visibility = View.INVISIBLE
            bind.fakeStatusbarView.setBackgroundColor(resources.getColor(R.color.colorPrimary))
            bind.toolbarNotif.visibility = View.VISIBLE
            isDeleteOn = !isDeleteOn
            ecNotif.editMode = false
            ecNotif.visibleHolders.forEach {
                setCheckViewDelete(it, false)
                it.container.setBackgroundColor(resources.getColor(R.color.transparent))
            }
            getNotif()
            someReset()
        }
        // After deleting, tvInfo is only shown when the list is empty and is not hidden otherwise.
        // Delete mode stays on, and the broadcast tells new-notification receivers to reload.
        bind.tvDelete.setOnClickListener {
            coroutineScope.launch {
                roomDB.notifDao().deleteAllNotif(tempDelSelected)
                val list = roomDB.notifDao().getNotif()
                ecNotif.setData(list)
                if (list.isEmpty()) {
                    bind.tvInfo.visibility = View.VISIBLE
                }
                sendBroadcastNewNotif()
                someReset()
            }

        }
        bind.ivSelectAll.setOnClickListener { toggleSelectAll() }
    }

    /**
     * Returns early when the controller has no data. Selecting all copies the whole current list
     * into tempDelSelected, so 5 rows give "5 selected". Only visible holders are repainted here;
     * other rows take their state when setData rebinds them.
     */
    fun toggleSelectAll() {
        val data = ecNotif.currentData ?: return
        if (isSelectAll) {
            ecNotif.visibleHolders.forEach { holder ->
                setCheckViewDelete(holder, false)
                holder.container.setBackgroundColor(resources.getColor(R.color.transparent))
            }
            tempDelSelected.clear()
            tempDelSelected.forEach { it.checked = false }
            data.forEach { it.checked = false }
            bind.ivSelectAll.setImageResource(R.drawable.ic_select_all)
        } else {
            ecNotif.visibleHolders.forEach { holder ->
                holder.container.setBackgroundColor(resources.getColor(R.color.md_grey_900))
                setCheckViewDelete(holder, true)
            }
            tempDelSelected.clear()
            tempDelSelected.addAll(ecNotif.currentData!!.toMutableList())
            data.forEach { it.checked = true }
            bind.ivSelectAll.setImageResource(R.drawable.ic_unselect_all)
        }
        isSelectAll = !isSelectAll
        bind.tvDeleteCount.text = "${tempDelSelected.size} selected"
        delCounter = tempDelSelected.size
        ecNotif.setData(data)
    }

    /**
     * Clears only the count text, counter and selection list; model checked flags and isSelectAll
     * keep their values.
     */
    private fun someReset() {
        bind.tvDeleteCount.text = "0 selected"
        delCounter = 0
        tempDelSelected.clear()
    }

    private fun sendBroadcastNewNotif() {
        Timber.d("sendBroadcastNewNotif()")
        // PREF_IS_NEW_NOTIF is set to false before the new-notification event is sent.
        prefs.setData(CST.PREF_IS_NEW_NOTIF, false)
        BroadcastUtil.sendEvent(
            activity,
            Intent(),
            resources.getString(R.string.broadcast_new_notif)
        )
    }

    companion object {
        /**
         * In the companion so it can be called without a fragment instance. It shows a filled
         * check icon for a selected row and a grey outlined circle otherwise.
         */
        fun setCheckViewDelete(holder: EM_Notif.Holder, isDelete: Boolean) {
            if (isDelete) {
                holder.ivCheck.setImageResource(R.drawable.ic_check_circle_24px)
            } else {
                holder.ivCheck.setImageResource(R.drawable.bg_circle_stroke_grey)
            }
        }
    }
}
