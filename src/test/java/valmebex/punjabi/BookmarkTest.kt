package valmebex.punjabi

import android.view.View
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import valmebex.punjabi.domain.BookmarkModel
import valmebex.punjabi.ui.bookmark.F_Bookmark
import valmebex.punjabi.ui.playlist.EM_Playlist_

/** Job 7: the bookmarks screen, with its delete-mode counter. */
@RunWith(RobolectricTestRunner::class)
class BookmarkTest {
    @Before @After
    fun reset() = Host.reset()

    private fun open(vararg names: String): F_Bookmark {
        runBlocking {
            names.forEachIndexed { i, n -> Ui.db.bookmarkDao().insert(BookmarkModel().apply { id = "${i + 1}"; name = n }) }
        }
        val a = Ui.launch()
        a.bind.btnBookmark.performClick()
        val f = Ui.frag<F_Bookmark>(a, "TAG_BOOKMARK")
        Host.idleUntil { shown(f) == names.toList() }
        return f
    }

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
        b.etSearch.setText("NUMB")
        Host.idleUntil { shown(f) == listOf("Numbers") }
        b.etSearch.setText("zebra")
        Host.idleUntil { b.tvInfo.visibility == View.VISIBLE }
        assertEquals("No result", b.tvInfo.text.toString())
        assertEquals(View.INVISIBLE, b.rvBookmark.visibility)
        b.btnCancelSearch.performClick()
        assertEquals(View.VISIBLE, b.tbBookmark.visibility)
        assertEquals(View.INVISIBLE, b.containerSearch.visibility)
    }

    @Test
    fun longPressOrEditSelectsCountsAndDeletes() {
        val f = open("Greetings", "Numbers", "Colours")
        val b = f.bind
        row(f, 0).performLongClick()
        assertEquals(View.VISIBLE, b.tbBookmarkMore.visibility)
        assertEquals("1 selected", b.tvDeleteCount.text.toString())
        row(f, 1).performClick()
        assertEquals("2 selected", b.tvDeleteCount.text.toString())
        row(f, 1).performClick()
        assertEquals("1 selected", b.tvDeleteCount.text.toString())
        b.tvDelete.performClick()
        Host.idleUntil { shown(f) == listOf("Numbers", "Colours") }
        assertEquals(listOf("Numbers", "Colours"), stored())
        assertEquals("0 selected", b.tvDeleteCount.text.toString())

        b.btnCancelDelete.performClick()
        assertEquals(View.INVISIBLE, b.tbBookmarkMore.visibility)
        b.btnEdit.performClick()
        assertEquals(View.VISIBLE, b.tbBookmarkMore.visibility)
        b.ivSelectAll.performClick()
        assertEquals("2 selected", b.tvDeleteCount.text.toString())
        b.ivSelectAll.performClick()
        assertEquals("0 selected", b.tvDeleteCount.text.toString())
        b.ivSelectAll.performClick()
        b.tvDelete.performClick()
        Host.idleUntil { b.tvInfo.visibility == View.VISIBLE }
        assertEquals(emptyList<String>(), stored())
        assertEquals("When you bookmark, they'll appear here", b.tvInfo.text.toString())
    }
}
