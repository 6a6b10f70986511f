/*
 * Full-screen dialog that lets the user turn general push notifications on or off and make them
 * silent, each kept as a boolean preference. On open, onViewCreated reads both flags and sets the
 * switches before any listener is attached. Turning the main switch on subscribes to the general
 * FCM topic and shows the silent controls through setSilentNotif. Turning it off unsubscribes,
 * unchecks the silent switch and hides those controls. The silent switch saves its own flag on
 * each change, and the back button or a tap on the container dismisses the dialog.
 */
package valmebex.punjabi.dialog

import android.graphics.Color.TRANSPARENT
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.firebase.messaging.FirebaseMessaging
import timber.log.Timber
import valmebex.punjabi.R
import valmebex.punjabi.base.BaseDialogFragment
import valmebex.punjabi.databinding.DfNotifBinding
import valmebex.punjabi.util.CST

class DF_NotifSetting : BaseDialogFragment() {
    override fun getTAG() = javaClass.simpleName
    lateinit var bind: DfNotifBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NO_TITLE,
            R.style.DialogTheme
        )
    }

    override fun onStart() {
        super.onStart()
        // The dialog can be null here, and then nothing is changed; otherwise the window fills the
        // screen and its background becomes transparent, so only the layout is drawn.
        dialog?.window?.let { window ->
            window.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            window.setBackgroundDrawable(
                    InsetDrawable(ColorDrawable(TRANSPARENT), 0)
            )

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent, so the root's own layout size is not applied; the window size
        // set in onStart governs instead.
        bind = DfNotifBinding.bind(LayoutInflater.from(context).inflate(R.layout.df_notif,null))
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bind.apply{
            // If either prefs level is null, defaults apply: notifications on, not silent.
            val isOn = prefs?.prefs?.getBoolean(CST.PREF_IS_NOTIF_ON, true) ?: true
            val isSilent= prefs?.prefs?.getBoolean(CST.PREF_IS_NOTIF_SILENT, false) ?: false

            if(isOn)switchNotifOn.setChecked(true) else {
                switchNotifOn.setChecked(false)
                // As the off branch below: the silent controls are disabled and hidden.
                setSilentNotif(false)
            }
            if(isSilent)switchSilentNotif.setChecked(true) else switchSilentNotif.setChecked(false)

            // The listeners are attached only after both switches have their stored state, so the
            // setChecked calls above trigger no topic change and no write.
            switchNotifOn.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    FirebaseMessaging.getInstance().subscribeToTopic(CST.FCM_TOPIC_GENERAL)
                        .addOnSuccessListener {
                            Timber.d("success subscribe topic")
                            // The on flag is saved only inside the success listener, so if the
                            // topic call fails the stored value stays as it was while the switch
                            // shows the new state.
                            prefs?.setData(CST.PREF_IS_NOTIF_ON,true)
                        }
                    setSilentNotif(true)
                } else {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(CST.FCM_TOPIC_GENERAL)
                        .addOnSuccessListener {
                            Timber.d("success unsubscribe topic")
                            prefs?.setData(CST.PREF_IS_NOTIF_ON,false)
                        }
                    // The silent listener is already attached, so this uncheck also saves the
                    // silent flag as false.
                    switchSilentNotif.setChecked(false)
                    setSilentNotif(false)
                }
            }
            switchSilentNotif.setOnCheckedChangeListener { buttonView, isChecked ->
                if(isChecked) prefs?.setData(CST.PREF_IS_NOTIF_SILENT, true)
                else prefs?.setData(CST.PREF_IS_NOTIF_SILENT, false)
            }

            btnBack.setOnClickListener{dismiss()}
            containerLayout.setOnClickListener{dismiss()}
        }
    }

    /**
     * Shows and enables, or hides and disables, every silent-notification control together. It is
     * called from the on/off listener, and when the dialog opens with notifications off.
     */
    fun setSilentNotif(set:Boolean){
        bind.apply{
            switchSilentNotif.isEnabled = set
            tvInfoSilentNotif.visibility = if(set) View.VISIBLE else View.GONE
            bgSetNoisyNotif.visibility = if(set) View.VISIBLE else View.GONE
            tvSilentNotif.visibility = if(set) View.VISIBLE else View.GONE
            switchSilentNotif.visibility = if(set) View.VISIBLE else View.GONE
        }
    }

}
