/*
 * Ties a broadcast receiver for one action to a FragmentActivity's lifecycle. It registers on
 * every resume and unregisters on pause, and each received intent is passed to the receiveEvent
 * callback. The companion's sendEvent stamps an intent with the action and broadcasts it from an
 * activity, which is how a matching BroadcastUtil receives it.
 */
package valmebex.punjabi.util

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import java.lang.ref.WeakReference

class BroadcastUtil(
  private var fragmentActivity: FragmentActivity?,
  private val actionName: String,
  var receiveEvent: (context: Context, intent: Intent) -> Unit
) : LifecycleObserver {

  /**
   * Replaced by a new receiver on each resume; onPause unregisters whichever one was made last.
   */
  private var mBroadcastReceiver: BroadcastReceiver? = null
  private val mFragmentActivityWR: WeakReference<FragmentActivity> =
      WeakReference(fragmentActivity)

  init {
    fragmentActivity?.lifecycle?.addObserver(this)
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  fun onPause() {
    if (mBroadcastReceiver != null) {
      getFragmentActivity()?.unregisterReceiver(mBroadcastReceiver)
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  fun onResume() {
    initBroadcastReceiver()
  }

  private fun initBroadcastReceiver() {
    val filter = IntentFilter()
    filter.addAction(actionName) // add actions into filter who you want to receive

    //instantiate a broadcast receiver
    mBroadcastReceiver = MBroadcastReceiver()

    // register the receiver with the activity; it is unregistered again in onPause
    if (fragmentActivity != null) {
      // From API 33 a receiver needs an export flag, and RECEIVER_NOT_EXPORTED keeps broadcasts
      // from other apps out.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        fragmentActivity?.registerReceiver(
            mBroadcastReceiver,
            filter,
            Context.RECEIVER_NOT_EXPORTED
        )
      } else {
        fragmentActivity?.registerReceiver(mBroadcastReceiver, filter)
      }
    }
  }

  // Receives the broadcast and forwards it to receiveEvent
  private inner class MBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(
      context: Context,
      intent: Intent
    ) {
      receiveEvent(context, intent)
    }
  }

  private fun getFragmentActivity(): Activity? {
    return mFragmentActivityWR.get()
  }

  companion object {

    /**
     * Overwrites any action already on the intent, and sends nothing when the activity is null.
     */
    fun sendEvent(
      fragmentActivity: FragmentActivity?,
      intent: Intent,
      actionName: String
    ) {
      intent.action = actionName
      fragmentActivity?.sendBroadcast(intent)
    }
  }
}
