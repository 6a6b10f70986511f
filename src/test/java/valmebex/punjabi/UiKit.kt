package valmebex.punjabi

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import valmebex.punjabi.base.BaseApp
import valmebex.punjabi.database.SpRoomDB
import valmebex.punjabi.ui.A_Main

/** What the UI tests share: launching A_Main as the host does, the app's DB and prefs, list rows. */
object Ui {
    val app: BaseApp get() = RuntimeEnvironment.getApplication() as BaseApp
    val db: SpRoomDB get() = app.roomDB
    val prefs: SharedPreferences get() = app.getSharedPreferences("tbPrefs", 0)

    fun launch(intent: Intent? = null): A_Main = start(intent).get()

    /** As launch, handing back the activity's controller, for tests that rebuild the activity. */
    fun start(intent: Intent? = null): ActivityController<A_Main> {
        Host.startApi()
        Host.bindMusicService()
        val c = Robolectric.buildActivity(A_Main::class.java, intent).setup()
        Host.idleUntil { c.get().supportFragmentManager.backStackEntryCount > 0 }
        return c
    }

    /** Taps another tab, so f's view goes, then goes back until f is shown again. */
    fun awayAndBack(a: A_Main, tab: View, f: Fragment) {
        val entries = names(a).size
        tab.performClick()
        Host.idleUntil { names(a).size == entries + 1 && f.view == null }
        a.onBackPressed()
        Host.idleUntil { f.isResumed }
    }

    fun names(a: A_Main) = a.supportFragmentManager.let { fm ->
        (0 until fm.backStackEntryCount).map { fm.getBackStackEntryAt(it).name }
    }

    /** The resumed fragment under tag, once it is there. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Fragment> frag(a: A_Main, tag: String): T {
        Host.idleUntil { a.supportFragmentManager.findFragmentByTag(tag)?.isResumed == true }
        return a.supportFragmentManager.findFragmentByTag(tag) as T
    }

    /** The row view at adapter position i (laid out). */
    fun row(rv: RecyclerView, i: Int): View {
        Host.idleUntil { rv.findViewHolderForAdapterPosition(i) != null }
        return rv.findViewHolderForAdapterPosition(i)!!.itemView.findViewById(R.id.containerLayout)
    }

    fun bg(v: View) = (v.background as ColorDrawable).color
}
