/*
 * Drives the bookmarks screen of a launched A_Main. Rows are written straight into the Room
 * bookmark DAO, and the screen is opened through its bottom button. Each test then checks what the
 * list, toolbars and counter show, and what stays stored. open, shown and stored form the shared
 * path: seed the rows, wait until the Epoxy models match the seeded names, then after each action
 * compare the model names with the DAO's names.
 */
package valmebex.punjabi

import android.view.View
import com.airbnb.epoxy.EpoxyViewHolder
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import valmebex.punjabi.domain.BookmarkModel
import valmebex.punjabi.domain.StationModel
import valmebex.punjabi.ui.A_Main
import valmebex.punjabi.ui.bookmark.F_Bookmark
import valmebex.punjabi.ui.playlist.EM_Playlist
import valmebex.punjabi.ui.playlist.EM_Playlist_

/** The bookmarks screen, with its delete-mode counter. */
@RunWith(RobolectricTestRunner::class)
class BookmarkTest {
    /**
     * Runs both before and after each test, so no database instance, and none of its rows, carries
     * over from one test to the next.
     */
    @Before @After
    fun reset() = Host.reset()

    private fun open(vararg names: String): F_Bookmark {
        runBlocking {
            // Ids count up from "1" in argument order, and the wait in open expects the list to
            // show the names in that same order.
            names.forEachIndexed { i, n -> Ui.db.bookmarkDao().insert(BookmarkModel().apply { id = "${i + 1}"; name = n }) }
        }
        val a = Ui.launch()
        a.bind.btnBookmark.performClick()
        val f = Ui.frag<F_Bookmark>(a, "TAG_BOOKMARK")
        // The list loads asynchronously, so the looper runs until the adapter's models hold
        // exactly the seeded names.
        Host.idleUntil { shown(f) == names.toList() }
        return f
    }

    /**
     * Names come from the Epoxy adapter's models, not from the row views, so the check does not
     * depend on which rows have been laid out.
     */
    private fun shown(f: F_Bookmark) =
        f.ecBookmark.adapter.copyOfModels.map { (it as EM_Playlist_).stationModel().name }
    private fun stored() = runBlocking { Ui.db.bookmarkDao().getBookmark().map { it.name } }
    private fun row(f: F_Bookmark, i: Int) = Ui.row(f.bind.rvBookmark, i)

    @Test
    fun listsStoredBookmarksAndSearches() {
        val f = open("Greetings", "Numbers", "polite phrases")
        val b = f.bind
        assertEquals(View.GONE, b.tvInfo.visibility)
        b.btnSearch.performClick()
        assertEquals(View.VISIBLE, b.containerSearch.visibility)
        // Upper-case "NUMB" still finds "Numbers", so the filter ignores case.
        b.etSearch.setText("NUMB")
        Host.idleUntil { shown(f) == listOf("Numbers") }
        b.etSearch.setText("zebra")
        Host.idleUntil { b.tvInfo.visibility == View.VISIBLE }
        assertEquals("No result", b.tvInfo.text.toString())
        // With no result the list is hidden as INVISIBLE, not GONE, and tvInfo shows the message.
        assertEquals(View.INVISIBLE, b.rvBookmark.visibility)
        b.btnCancelSearch.performClick()
        assertEquals(View.VISIBLE, b.tbBookmark.visibility)
        assertEquals(View.INVISIBLE, b.containerSearch.visibility)
    }

    @Test
    fun longPressOrEditSelectsCountsAndDeletes() {
        val f = open("Greetings", "Numbers", "Colours")
        val b = f.bind
        // A long press turns on delete mode and selects that row. Plain taps on rows after that
        // toggle their selection instead of playing them.
        row(f, 0).performLongClick()
        assertEquals(View.VISIBLE, b.tbBookmarkMore.visibility)
        assertEquals("1 selected", b.tvDeleteCount.text.toString())
        row(f, 1).performClick()
        assertEquals("2 selected", b.tvDeleteCount.text.toString())
        row(f, 1).performClick()
        assertEquals("1 selected", b.tvDeleteCount.text.toString())
        // Deletes only the row still checked, Greetings, and the counter then drops back to zero.
        b.tvDelete.performClick()
        Host.idleUntil { shown(f) == listOf("Numbers", "Colours") }
        assertEquals(listOf("Numbers", "Colours"), stored())
        assertEquals("0 selected", b.tvDeleteCount.text.toString())

        b.btnCancelDelete.performClick()
        assertEquals(View.INVISIBLE, b.tbBookmarkMore.visibility)
        b.btnEdit.performClick()
        assertEquals(View.VISIBLE, b.tbBookmarkMore.visibility)
        // Select all toggles. The first press checks both remaining rows, the second clears them,
        // and the third checks them again for the final delete.
        b.ivSelectAll.performClick()
        assertEquals("2 selected", b.tvDeleteCount.text.toString())
        b.ivSelectAll.performClick()
        assertEquals("0 selected", b.tvDeleteCount.text.toString())
        b.ivSelectAll.performClick()
        b.tvDelete.performClick()
        Host.idleUntil { b.tvInfo.visibility == View.VISIBLE }
        assertEquals(emptyList<String>(), stored())
        // An emptied list shows the empty-bookmarks message, not "No result".
        assertEquals("When you bookmark, they'll appear here", b.tvInfo.text.toString())
    }

    /** A holder that a checked row left grey comes back clear when bound to a row out of delete mode. */
    @Test
    fun holderReusedOutOfDeleteModeLosesTheCheckedGrey() {
        val f = open("Greetings", "Numbers")
        row(f, 0).performLongClick()
        val holder = (f.bind.rvBookmark.findViewHolderForAdapterPosition(0) as EpoxyViewHolder).holder as EM_Playlist.Holder
        // While delete mode is on, the selected row's container is painted md_grey_900.
        assertEquals(Ui.app.getColor(R.color.md_grey_900), Ui.bg(holder.container))
        // what the list does when the holder is taken for another row after delete mode ends
        EM_Playlist_(Ui.app).stationModel(StationModel().apply { name = "Colours" }).editMode(false).bind(holder)
        assertEquals(Ui.app.getColor(R.color.transparent), Ui.bg(holder.container))
    }

    /** Search and delete mode left on another tab: back on bookmarks, search is open again and a tap plays. */
    @Test
    fun searchStaysAndDeleteModeEndsWhenBookmarksComeBack() {
        val f = open("Greetings", "Numbers")
        val a = f.requireActivity() as A_Main
        f.bind.btnSearch.performClick()
        // Leaves bookmarks for the home tab and returns to f, with search left open.
        Ui.awayAndBack(a, a.bind.btnHome, f)
        assertEquals(View.VISIBLE, f.bind.containerSearch.visibility)
        f.bind.btnCancelSearch.performClick()
        assertEquals(View.VISIBLE, f.bind.tbBookmark.visibility)

        row(f, 0).performLongClick()
        Ui.awayAndBack(a, a.bind.btnHome, f)
        // Delete mode was on when the tab was left. After coming back, a plain tap plays the row,
        // and the player fragment's tag ends up last.
        row(f, 1).performClick()
        Host.idleUntil { Ui.names(a).last() == "TAG_VOICEPLAYER" }
    }
}
