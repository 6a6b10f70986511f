/*
 * Robolectric tests put rows straight into the notification table, open the notifications screen
 * from A_Main's toolbar button, and wait for the Epoxy list to reach the expected row count before
 * touching any row. Through that screen they check the unread badge, the read marker and the
 * relative time on rows, and that opening a row shows its detail, marks it seen and cancels its
 * system notification. They also cover the delete-mode selection counter and its exit on back, the
 * settings dialog's stored switches, and that delete-mode grey does not outlive delete mode.
 * Host.reset runs on both sides of every test, so stored rows, preferences and notifications never
 * carry over.
 */
package valmebex.punjabi

import android.app.Notification
import android.app.NotificationManager
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyViewHolder
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import valmebex.punjabi.dialog.DF_NotifSetting
import valmebex.punjabi.domain.NotificationModel
import valmebex.punjabi.ui.A_Main
import valmebex.punjabi.ui.detail_notif.F_DetailNotif
import valmebex.punjabi.ui.notif.EM_Notif
import valmebex.punjabi.ui.notif.EM_Notif_
import valmebex.punjabi.ui.notif.F_Notif

/** The notifications screen (badge, delete-mode counter) and its settings dialog. */
@RunWith(RobolectricTestRunner::class)
class NotifTest {
    @Before @After
    fun reset() = Host.reset()

    /**
     * Inserts one row per title, with body "About <title>" and a time 90 000 ms in the past, and
     * returns the new row ids in insert order. The tests expect those 90 s to read as "1 min.
     * ago". A seen value of 0 gives an unread row; a value of 1 gives a read row.
     */
    private fun store(vararg titles: String, seen: Int = 0) = runBlocking {
        titles.map { t ->
            val n = NotificationModel(t, "About $t", System.currentTimeMillis() - 90_000).apply { this.seen = seen }
            // The insert's row id is narrowed to Int so that it can also serve as a system
            // notification id, which is how the first test ties a row to its posted notification.
            Ui.db.notifDao().insert(n).toInt()
        }
    }

    /**
     * The list fills asynchronously after the button click, so the caller names the row count to
     * wait for; 0 waits for an empty list.
     */
    private fun open(a: A_Main, rows: Int): F_Notif {
        a.bind.btnNotif.performClick()
        val f = Ui.frag<F_Notif>(a, "TAG_NOTIF")
        Host.idleUntil { f.ecNotif.adapter.itemCount == rows }
        return f
    }

    private fun row(f: F_Notif, i: Int) = Ui.row(f.bind.rvNotif, i)
    /**
     * Reads titles from the table itself, so a deletion is checked against stored data rather than
     * against what the list shows.
     */
    private fun titles() = runBlocking { Ui.db.notifDao().getNotif().map { it.title } }

    @Test
    fun listShowsUnreadAndTimeAndTapOpensDetailMarkingItSeen() {
        // Destructuring keeps the single id that store returns for the unread row.
        val (unread) = store("New lesson")
        store("Old news", seen = 1)
        val nm = Ui.app.getSystemService(NotificationManager::class.java)
        // Posts a system notification under the same id as the unread row, on channel "general",
        // so that opening the row can be checked to cancel it.
        nm.notify(unread, Notification.Builder(Ui.app, "general").setSmallIcon(R.drawable.ic_info_24px).build())
        val a = Ui.launch()
        val badge = a.bind.badgeNotif
        // The badge counts unread rows only, so one unread and one seen row give "1".
        Host.idleUntil { badge.textView.text.toString() == "1" }
        badge.animationEnabled = false // view animations don't run under the host
        // Badge visibility is read from the parent of its text view, not from the text view
        // itself.
        val badgeShown = { (badge.textView.parent as View).visibility == View.VISIBLE }
        assertTrue(badgeShown())
        val f = open(a, 2)
        val first = row(f, 0)
        // Row 0 is expected to be the unread row and shows ivReadInfo; the seen row has it GONE.
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.ivReadInfo).visibility)
        assertEquals(View.GONE, row(f, 1).findViewById<View>(R.id.ivReadInfo).visibility)
        assertEquals("1 min. ago", first.findViewById<TextView>(R.id.tvDate).text.toString())

        // In normal mode a tap opens F_DetailNotif. Each effect of the tap is then awaited on its
        // own: no unread rows left in the table, the system notification with the row's id
        // removed, the seen broadcast sent, and the marker and badge hidden.
        first.performClick()
        val detail = Ui.frag<F_DetailNotif>(a, "TAG_DETAIL_NOTIF")
        assertEquals("About New lesson", detail.bind.tvBody.text.toString())
        Host.idleUntil { runBlocking { Ui.db.notifDao().getUnreadNotif().isEmpty() } }
        Host.idleUntil { shadowOf(nm).getNotification(unread) == null }
        assertTrue(shadowOf(Ui.app).broadcastIntents.any { it.action == a.getString(R.string.broadcast_seen_notif) })
        // The check uses the row view captured before the tap, so it passes only if that same view
        // is rebound with the seen state.
        Host.idleUntil { first.findViewById<View>(R.id.ivReadInfo).visibility == View.GONE }
        Host.idleUntil { !badgeShown() }
    }

    @Test
    fun editSelectsCountsDeletesAndBackLeavesDeleteMode() {
        store("A", "B", "C")
        val a = Ui.launch()
        val f = open(a, 3)
        val b = f.bind
        // btnEdit turns on delete mode, which shows toolbarNotifMore.
        b.btnEdit.performClick()
        assertEquals(View.VISIBLE, b.toolbarNotifMore.visibility)
        // In delete mode a tap selects the row instead of opening it.
        row(f, 0).performClick()
        assertEquals("1 selected", b.tvDeleteCount.text.toString())
        // ivSelectAll toggles: the first press selects all 3, counting the already selected row
        // once; the second clears the selection to 0.
        b.ivSelectAll.performClick()
        assertEquals("3 selected", b.tvDeleteCount.text.toString())
        b.ivSelectAll.performClick()
        assertEquals("0 selected", b.tvDeleteCount.text.toString())
        // A long click also selects; row 1 is "B".
        row(f, 1).performLongClick()
        assertEquals("1 selected", b.tvDeleteCount.text.toString())
        // Deleting removes only "B", and the counter resets to 0 afterwards.
        b.tvDelete.performClick()
        Host.idleUntil { f.ecNotif.adapter.itemCount == 2 }
        assertEquals(listOf("A", "C"), titles())
        assertEquals("0 selected", b.tvDeleteCount.text.toString())

        // The back key is sent as a down and then an up event straight to the fragment's root
        // view, which must hold focus. Back then only leaves delete mode: the toolbars swap back,
        // isDeleteOn is false, and TAG_NOTIF stays last.
        val focused = f.requireView() // F_Notif takes the focus to hear back
        assertTrue(focused.isFocused)
        focused.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        focused.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertEquals(View.INVISIBLE, b.toolbarNotifMore.visibility)
        assertEquals(View.VISIBLE, b.toolbarNotif.visibility)
        assertFalse(f.isDeleteOn)
        assertEquals("TAG_NOTIF", Ui.names(a).last())
    }

    @Test
    fun settingsDialogStoresSilentAndOnOffShowsSilentControls() {
        val a = Ui.launch()
        val f = open(a, 0)
        f.bind.tvSetting.performClick()
        // The dialog is a child fragment, and its binding is read only once it is resumed;
        // single() also fails if any other child fragment exists.
        Host.idleUntil { f.childFragmentManager.fragments.any { it is DF_NotifSetting && it.isResumed } }
        val b = (f.childFragmentManager.fragments.single() as DF_NotifSetting).bind
        // Defaults: notifications on, silent off.
        assertTrue(b.switchNotifOn.isChecked)
        assertFalse(b.switchSilentNotif.isChecked)
        // The silent switch writes PREF_IS_NOTIF_SILENCE at once; the check does not wait.
        b.switchSilentNotif.performClick()
        assertTrue(Ui.prefs.getBoolean("PREF_IS_NOTIF_SILENCE", false))
        // Turning notifications off hides both silent controls and sets the preference to false.
        // The default of true in the read makes the check fail if the key were missing instead of
        // false.
        b.switchNotifOn.performClick()
        assertEquals(listOf(View.GONE, View.GONE), listOf(b.switchSilentNotif.visibility, b.tvSilentNotif.visibility))
        assertFalse(Ui.prefs.getBoolean("PREF_IS_NOTIF_SILENCE", true))
        // Turning notifications back on shows the silent controls again.
        b.switchNotifOn.performClick()
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(b.switchSilentNotif.visibility, b.tvSilentNotif.visibility))
    }

    /** A holder that a checked row left grey comes back clear when bound to a row out of delete mode. */
    @Test
    fun holderReusedOutOfDeleteModeLosesTheCheckedGrey() {
        store("Lesson 1", "Lesson 2")
        val f = open(Ui.launch(), 2)
        f.bind.btnEdit.performClick()
        row(f, 0).performClick()
        val holder = (f.bind.rvNotif.findViewHolderForAdapterPosition(0) as EpoxyViewHolder).holder as EM_Notif.Holder
        // After the row is selected in delete mode, its container background is md_grey_900.
        assertEquals(Ui.app.getColor(R.color.md_grey_900), Ui.bg(holder.container))
        // what the list does when the holder is taken for another row after delete mode ends
        EM_Notif_(Ui.app).notificationModel(NotificationModel("Lesson 3", "", 1L)).editMode(false).bind(holder)
        assertEquals(Ui.app.getColor(R.color.transparent), Ui.bg(holder.container))
    }

    /** Delete mode left on another tab: back on the list, a tap opens the notification again. */
    @Test
    fun deleteModeEndsWhenTheListComesBack() {
        store("Lesson 1")
        val a = Ui.launch()
        val f = open(a, 1)
        f.bind.btnEdit.performClick()
        // Delete mode is left on while the home tab is shown; on return, a tap on the row must
        // open the detail rather than select it.
        Ui.awayAndBack(a, a.bind.btnHome, f)
        row(f, 0).performClick()
        Host.idleUntil { Ui.names(a).last() == "TAG_DETAIL_NOTIF" }
    }
}
