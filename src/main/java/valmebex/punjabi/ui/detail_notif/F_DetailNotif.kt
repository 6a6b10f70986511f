/*
 * Shows one stored notification's title and body, then in a coroutine marks it seen, writes it
 * back through the Room DAO, broadcasts a seen event, refreshes the launcher badge and cancels the
 * matching system notification. The model comes from the arguments bundle filled by the secondary
 * constructor. The back button pops this fragment off the stack.
 */
package valmebex.punjabi.ui.detail_notif

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import kotlinx.coroutines.launch

import valmebex.punjabi.R
import valmebex.punjabi.base.BaseFragment
import valmebex.punjabi.databinding.FDetailNotifBinding
import valmebex.punjabi.domain.NotificationModel
import valmebex.punjabi.ui.ext.popBackStack
import valmebex.punjabi.ui.ext.updateShortcutBadger
import valmebex.punjabi.util.BroadcastUtil

class F_DetailNotif() : BaseFragment(){
    // The model goes in the arguments, so the fragment manager can build this screen again with
    // the no-argument constructor when the activity is recreated.
    constructor(model : NotificationModel) : this() {
        arguments = Bundle().apply { putSerializable("model", model) }
    }

    /**
     * Read lazily on first use, after the arguments have been set; requireArguments throws if none
     * were set, and the cast fails if the "model" entry is missing or of another type.
     */
    val model by lazy { requireArguments().getSerializable("model") as NotificationModel }
    
    override fun getTAG() = javaClass.simpleName
    
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A retained instance keeps the same model object across configuration changes.
        retainInstance=true
    }
    
    lateinit var bind : FDetailNotifBinding
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val layout = LayoutInflater.from(context).inflate(R.layout.f_detail_notif, null)
        bind=FDetailNotifBinding.bind(layout)
        return bind.root
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bind.tvTitle.text=model.title
        bind.tvBody.text=model.body
        coroutineScope.launch {
            // The flag is changed on the same object that is then passed to updateNotif, so the
            // stored row is written as seen before the broadcast goes out.
            model.seen=1
            roomDB.notifDao().updateNotif(model)
            BroadcastUtil.sendEvent(
                activity,
                Intent(),
                resources.getString(R.string.broadcast_seen_notif)
            )
    
            updateShortcutBadger(this@F_DetailNotif)
            // The cast fails with an exception if the fragment is detached, because activity is
            // null then.
            val notificationManager = activity?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Cancels by the model's id, so the removed notification is the one posted under that
            // same id.
            notificationManager.cancel(model.id)
            
        }
           
        onclick()
        
        
    }
    
    private fun onclick() {
        bind.btnBack.setOnClickListener { popBackStack(this@F_DetailNotif) }
    }
    
}
