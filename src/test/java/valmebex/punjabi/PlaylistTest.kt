/*
 * Tests load F_Playlist from the local API and inspect the Epoxy models it builds: station rows,
 * an ad row at position 3, and a loading row while the list is empty. Pull-to-refresh is triggered
 * by calling the swipe layout's own listener, and is exercised with the API up and with it down.
 * Search is checked through its visibility changes and case-insensitive filtering, including when
 * it is left open on another tab. VM_Playlist paging, F_VoiceInfo's HTML page and
 * EndlessRecyclerViewUtil on a plain RecyclerView are tested on their own. Host.reset runs before
 * and after each test.
 */
package valmebex.punjabi

import android.app.Activity
import android.os.Looper
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import valmebex.punjabi.domain.StationModel
import valmebex.punjabi.ui.A_Main
import valmebex.punjabi.ui.F_VoiceInfo
import valmebex.punjabi.ui.ext.navAddTo
import valmebex.punjabi.ui.playlist.EM_PlaylistAd_
import valmebex.punjabi.ui.playlist.EM_Playlist_
import valmebex.punjabi.ui.playlist.F_Playlist
import valmebex.punjabi.util.EndlessRecyclerViewUtil
import valmebex.punjabi.util.NetworkState
import valmebex.punjabi.viewmodel.VM_Playlist

/** The playlist, its search and station info; VM_Playlist paging and EndlessRecyclerViewUtil. */
@RunWith(RobolectricTestRunner::class)
class PlaylistTest {
    @Before @After
    fun reset() = Host.reset()

    /**
     * Launches A_Main, takes the TAG_PLAYLIST fragment and waits until all 11 station rows are
     * built.
     */
    private fun loaded(): F_Playlist {
        val f = Ui.frag<F_Playlist>(Ui.launch(), "TAG_PLAYLIST")
        Host.idleUntil { stations(f).size == 11 }
        return f
    }

    /**
     * Model class names are the generated EM_*_ names, which is how the loading row is recognised
     * later.
     */
    private fun modelNames(f: F_Playlist) = f.eCPlaylist.adapter.copyOfModels.map { it.javaClass.simpleName }
    /**
     * Only EM_Playlist_ models are kept, so the ad and loading rows are skipped.
     */
    private fun stationModels(f: F_Playlist) =
        f.eCPlaylist.adapter.copyOfModels.filterIsInstance<EM_Playlist_>().map { it.stationModel() }
    private fun stations(f: F_Playlist) = stationModels(f).map { it.name }

    /** What a pull on the list does. */
    private fun pull(f: F_Playlist) = (SwipeRefreshLayout::class.java.getDeclaredField("mListener")
        .apply { isAccessible = true }.get(f.bind.swipeRefresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()

    @Test
    fun loadsStationsWithAdRowAndRowColoursAndRefreshReloads() {
        val f = loaded()
        // The first four station names keep the API order.
        assertEquals(listOf("Greetings", "Numbers", "Family Words", "Colours"), stations(f).take(4))
        // The ad model sits at index 3, so 11 stations plus the ad give 12 items.
        assertEquals(EM_PlaylistAd_::class.java, f.eCPlaylist.adapter.copyOfModels[3].javaClass)
        assertEquals(12, f.eCPlaylist.adapter.itemCount)
        val rv = f.bind.recyclerView
        // The row at position 0 is transparent and the row at position 1 uses bg_odd.
        assertEquals(f.resources.getColor(R.color.transparent), Ui.bg(Ui.row(rv, 0)))
        assertEquals(f.resources.getColor(R.color.bg_odd), Ui.bg(Ui.row(rv, 1)))

        // Models are compared by identity (===), so a reload that returns equal data still shows
        // up as new objects.
        val before = stationModels(f)
        pull(f)
        // Reloaded from the API: 11 new station objects. A loopback answer can come before the emptied
        // list is ever built, so the wait is on the reloaded list alone.
        Host.idleUntil { stationModels(f).size == 11 && stationModels(f).none { s -> before.any { it === s } } }
        assertEquals(12, f.eCPlaylist.adapter.itemCount)
        // The pull's first step, emptying the list, shows the loading row.
        f.vm.resetPlaylist()
        Host.idleUntil { modelNames(f) == listOf("EM_PlaylistLoading_") }
    }

    @Test
    fun searchFiltersByNameIgnoringCaseAndCancelRestores() {
        val f = loaded()
        val b = f.bind
        // Opening search swaps the toolbar, which becomes INVISIBLE, for the search container.
        b.btnSearch.performClick()
        assertEquals(View.VISIBLE, b.containerSearch.visibility)
        assertEquals(View.INVISIBLE, b.containerToolbar.visibility)
        // "PHRASES" matches "Market Phrases" and "polite phrases" regardless of case.
        b.etSearch.setText("PHRASES")
        Host.idleUntil { stations(f) == listOf("Market Phrases", "polite phrases") }
        // A text matching nothing shows tvHomeInfo and hides the list.
        b.etSearch.setText("zebra")
        assertEquals(View.VISIBLE, b.tvHomeInfo.visibility)
        assertEquals(View.INVISIBLE, b.recyclerView.visibility)
        // Cancelling restores the toolbar and the list, hides the info text, and all 11 stations
        // return.
        b.btnCancelSearch.performClick()
        assertEquals(View.VISIBLE, b.containerToolbar.visibility)
        assertEquals(View.INVISIBLE, b.containerSearch.visibility)
        assertEquals(View.GONE, b.tvHomeInfo.visibility)
        assertEquals(View.VISIBLE, b.recyclerView.visibility)
        Host.idleUntil { stations(f).size == 11 }
    }

    /** With the API down a pull ends FAILED with nothing shown, and the app runs on; a pull once it is back reloads. */
    @Test
    fun pullWithTheApiDownFailsAndAPullAfterReloads() {
        val f = loaded()
        // A pull while the API is down must end in FAILED, and it leaves no items in the list, not
        // even the ad or loading rows.
        Host.withApiDown {
            pull(f)
            Host.idleUntil { f.vm.dataStations.value!!.networkState == NetworkState.FAILED }
        }
        assertEquals(0, f.eCPlaylist.adapter.itemCount)
        pull(f)
        Host.idleUntil { stations(f).size == 11 }
    }

    /** Search left open on another tab: back on the playlist, its new view opens search again. */
    @Test
    fun searchLeftOpenIsOpenWhenThePlaylistComesBack() {
        val f = loaded()
        val a = f.requireActivity() as A_Main
        f.bind.btnSearch.performClick()
        // Goes to the bookmark tab and back while search is open. Search comes back open, and
        // pull-to-refresh stays disabled while it is open.
        Ui.awayAndBack(a, a.bind.btnBookmark, f)
        assertEquals(View.VISIBLE, f.bind.containerSearch.visibility)
        assertFalse(f.bind.swipeRefresh.isEnabled)
        f.bind.btnCancelSearch.performClick()
        assertEquals(View.VISIBLE, f.bind.containerToolbar.visibility)
    }

    @Test
    fun voiceInfoShowsNameDescriptionAndLongDescription() {
        val a = Ui.launch()
        // The long description holds HTML along with "&" and "%", so the page check can show that
        // the text is inserted unchanged.
        val s = StationModel().apply { name = "Colours"; desc = "Naming colours"; longDesc = "<p>Red, green & 100%</p>" }
        navAddTo(a, F_VoiceInfo(s), "TAG_VOICE_INFO")
        val b = Ui.frag<F_VoiceInfo>(a, "TAG_VOICE_INFO").bind
        // The toolbar and the body title both show the name, followed by the description.
        assertEquals(listOf("Colours", "Colours", "Naming colours"),
            listOf(b.tvToolbarTitle, b.tvBodyTitle, b.tvBodyDescription).map { it.text.toString() })
        // The page is loaded as base64 data; decoded, it ends with the closing header tag followed
        // by the long description exactly as given.
        Host.idleUntil { shadowOf(b.webView).lastLoadData != null }
        val page = shadowOf(b.webView).lastLoadData
        assertEquals("base64", page.encoding)
        assertTrue(String(Base64.decode(page.data, Base64.DEFAULT)).endsWith("</header><p>Red, green & 100%</p>"))
        // onPageFinished is called directly, and the loading text must then be GONE.
        b.webView.webViewClient.onPageFinished(b.webView, "data:text/html;base64,")
        assertEquals(View.GONE, b.tvLoading.visibility)
    }

    @Test
    fun pagingAccumulatesPagesAndFailedPageKeepsThem() {
        // The API is started before the view model is created.
        Host.startApi()
        val vm = VM_Playlist(Ui.app)
        // Asks for one page of 4 stations and waits until the shared state reports the given
        // outcome.
        fun load(page: Int, state: NetworkState) {
            vm.getPlaylist(page, 4)
            Host.idleUntil { vm.dataStations.value!!.networkState == state }
        }
        // Pages 1 and 2 of 4 each accumulate into ids "1" to "8", in order.
        load(1, NetworkState.LOADED)
        load(2, NetworkState.LOADED)
        val ids = (1..8).map { "$it" }
        assertEquals(ids, vm.dataStations.value!!.playlistModel.listStation.map { it.id })
        load(0, NetworkState.FAILED) // the stand-in answers 400 to page 0
        // The failed request keeps the 8 stations that were already loaded.
        assertEquals(ids, vm.dataStations.value!!.playlistModel.listStation.map { it.id })
        // searchPlaylist returns its result directly: with no match it is FAILED and empty.
        val none = vm.searchPlaylist("zebra")
        assertEquals(NetworkState.FAILED, none.networkState)
        assertTrue(none.playlistModel.listStation.isEmpty())
    }

    @Test
    fun endlessScrollAsksForPage2NearTheEnd() {
        // A plain activity with 30 items, each at least 100 px tall, so only part of the list fits
        // on screen.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val lm = LinearLayoutManager(activity)
        val rv = RecyclerView(activity).apply { layoutManager = lm }
        rv.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(p: ViewGroup, t: Int) =
                object : RecyclerView.ViewHolder(View(activity).apply { minimumHeight = 100 }) {}
            override fun onBindViewHolder(h: RecyclerView.ViewHolder, p: Int) {}
            override fun getItemCount() = 30
        }
        // Records the page number of every onLoadMore call.
        val pages = mutableListOf<Int>()
        rv.addOnScrollListener(object : EndlessRecyclerViewUtil(lm) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) { pages += page }
        })
        activity.setContentView(rv)
        shadowOf(Looper.getMainLooper()).idle()
        // After the first layout, only part of the list is visible and no page has been requested.
        assertTrue(lm.findLastVisibleItemPosition() in 1..20 && pages.isEmpty())
        // Scrolling to the last item asks for page 2, and only once.
        rv.scrollToPosition(29)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(2), pages)
    }
}
