/*
 * Shows a list of stations through the EC_Playlist controller, filled from VM_Playlist either in
 * one request or page by page, as IS_PAGING_ON selects. onViewCreated first requests data and
 * builds the controller, whose click callback passes the shown list and the tapped station to
 * clickVoice. It then sets up the UI, listeners, the observer and the buttons, in that order.
 * Typing in the search field runs vm.searchPlaylist and swaps the controller's data, and an empty
 * field brings back vm.dataStations. While search is open, swipe refresh and the paging scroll
 * listener are off; cancelling turns them back on and restores the page counter from tempLastPage.
 */
package valmebex.punjabi.ui.playlist

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.jakewharton.rxbinding2.widget.RxTextView

import timber.log.Timber

import valmebex.punjabi.R
import valmebex.punjabi.base.BaseFragment
import valmebex.punjabi.databinding.FPlaylistBinding
import valmebex.punjabi.domain.StationModel
import valmebex.punjabi.ui.A_Main
import valmebex.punjabi.ui.F_About
import valmebex.punjabi.ui.ext.clickVoice
import valmebex.punjabi.ui.ext.navAddTo
import valmebex.punjabi.util.CST
import valmebex.punjabi.util.EndlessRecyclerViewUtil
import valmebex.punjabi.util.InternetConnection
import valmebex.punjabi.util.KeyboardUtils
import valmebex.punjabi.viewmodel.VM_Playlist

class F_Playlist : BaseFragment() {

    /**
     * Read by requestData, onlistener, both search buttons and the refresh listener, so each path
     * chooses paged or one-shot loading from this flag.
     */
    var IS_PAGING_ON = false // * Change this variable to TOGGLE PAGING MODE * //

    companion object {
        /**
         * Page size that onLoadMore passes to vm.getPlaylist; as a companion field it is shared by
         * every instance.
         */
        var PAGE_SIZE = 8
    }

    override fun getTAG() = F_Playlist::class.java.simpleName

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A retained instance keeps fields such as isSearchOpen and tempLastPage across
        // configuration changes, while the view is rebuilt.
        retainInstance = true
    }

    private lateinit var choosedVoice: StationModel
    private lateinit var voiceList: List<StationModel>

    lateinit var bind: FPlaylistBinding

    lateinit var vm: VM_Playlist

    var isSearchOpen = false

    lateinit var scrollListener: EndlessRecyclerViewUtil

    lateinit var eCPlaylist: EC_Playlist

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflating with a null parent means the root's layout_* attributes are not resolved
        // against a container, and container is not used.
        bind = FPlaylistBinding.bind(LayoutInflater.from(context).inflate(R.layout.f_playlist, null))
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment, so a retained fragment keeps the same view model and its loaded
        // data when the view is recreated.
        vm = ViewModelProviders.of(this, VM_Playlist.VMF_Playlist(context!!)).get(VM_Playlist::class.java)
        // This runs before onObserve, and LiveData hands its latest value to a new observer, so a
        // result that arrives early is still shown.
        requestData()

        eCPlaylist = EC_Playlist(context!!, null, object : EC_Playlist.MCallback {
            override fun onLayoutClick(position: Int, model: StationModel, holder: EM_Playlist.Holder) {
                // A null currentData ignores the click; otherwise the shown list, which may be
                // search results, is saved with the tapped station.
                eCPlaylist.currentData?.let { voiceList ->
                    try {
                        this@F_Playlist.voiceList = voiceList
                        choosedVoice = model
                        clickVoice(this@F_Playlist.voiceList, choosedVoice)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

        })
        eCPlaylist.setDebugLoggingEnabled(true)
        bind.recyclerView.setController(eCPlaylist)

        // onlistener and onObserve use vm and eCPlaylist, so they must run after both are assigned
        // above.
        onInitSomeUI()
        onlistener()
        onObserve()
        onclick()
        // isSearchOpen outlives the view (the fragment waits on the back stack, or is retained); a
        // new view opens search again so the two agree.
        if (isSearchOpen) {
            // toggleToolbar flips the flag, so it is cleared first; performClick then sets it back
            // to true and shows the search bar again.
            isSearchOpen = false
            bind.btnSearch.performClick()
        }
    }

    private fun hideKeyboard() {
        val imm =
            activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // view is null once the view is destroyed, and then nothing is hidden.
        view?.let { imm.hideSoftInputFromWindow(it.windowToken, 0) }
    }

    private fun onclick() {
        bind.btnBack.setOnClickListener { navAddTo(F_About(), CST.TAG_ABOUT) }

        bind.btnSearch.setOnClickListener {
            // The scroll listener is removed so scrolling through search results does not load
            // more pages.
            if (IS_PAGING_ON) {
                setPagingListener(false)
            }
            enableSwipeRefresh(false)
            KeyboardUtils.showKeyboard(it.context)
            bind.etSearch.requestFocus()
            toggleToolbar()
        }
        bind.btnCancelSearch.setOnClickListener {
            enableSwipeRefresh(true)
            // The empty text reaches the textChanges subscriber, which puts the full list from
            // vm.dataStations back.
            bind.etSearch.setText("")
            KeyboardUtils.hideKeyboard(it)
            toggleToolbar()
            if (IS_PAGING_ON) {
                setPagingListener(true)
                // The new listener made by setPagingListener(true) receives the last page
                // onLoadMore asked for, so it continues from there.
                scrollListener.setPage(tempLastPage)
            }
        }
        bind.btnDeleteKeyword.setOnClickListener {
            bind.etSearch.setText("")
        }
    }

    private fun onInitSomeUI() {
        if (getPrefs().prefs.getBoolean(CST.IS_PLAYING, false)) {
            (activity as A_Main).bind.containerPlayer.visibility = View.VISIBLE
        } else {
            (activity as A_Main).bind.containerPlayer.visibility = View.GONE
        }

        bind.swipeRefresh.setColorSchemeColors(
            resources.getColor(R.color.colorAccent),
            resources.getColor(R.color.colorPrimary)
        )
    }

    private fun onlistener() {
        bind.swipeRefresh.setOnRefreshListener(swipeRefreshListener)

        // RxTextView.textChanges also emits the current text when subscribed, so this first runs
        // with "" and shows any list already loaded.
        autoDispose(
            RxTextView.textChanges(bind.etSearch)
                .map { it.toString() }
                .subscribe {
                    val data = vm.searchPlaylist(it)

                    eCPlaylist.networkState = data.networkState

                    // For example, "a" with no matches shows tvHomeInfo and hides the list as
                    // INVISIBLE, and "" always shows the full list.
                    if (it.length >= 1) {
                        if (data.playlistModel.listStation.isEmpty()) {
                            bind.tvHomeInfo.visibility = View.VISIBLE
                            bind.recyclerView.visibility = View.INVISIBLE
                        } else {
                            bind.tvHomeInfo.visibility = View.GONE
                            bind.recyclerView.visibility = View.VISIBLE
                            eCPlaylist.setData(data.playlistModel.listStation)
                        }


                    } else {
                        bind.tvHomeInfo.visibility = View.GONE
                        bind.recyclerView.visibility = View.VISIBLE
                        // The value is null before the first load, and the observer fills the list
                        // later.
                        vm.dataStations.value?.let {
                            eCPlaylist.setData(it.playlistModel.listStation)
                        }
                    }
                }
        )

        if (IS_PAGING_ON) {
            setPagingListener(true)
        }


    }

    private fun onObserve() {
        // Each emission sets the full list, even while a search result is showing.
        vm.dataStations.observe(viewLifecycleOwner) {
            eCPlaylist.networkState = it.networkState
            eCPlaylist.setData(it.playlistModel.listStation)
        }
    }

    private fun requestData() {
        //call playlist
        if (IS_PAGING_ON) {
            vm.getPlaylist() //pagination
        } else {
            vm.getNonPagingPlaylist()
        }
    }

    private fun setPagingListener(b: Boolean) {
        if (b) {
            // A new listener is built on each true call, so its page state starts fresh.
            scrollListener = object : EndlessRecyclerViewUtil(
                bind.recyclerView.layoutManager as LinearLayoutManager
            ) {
                override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
                    activity?.let {
                        if (InternetConnection.isConnected(it)) {
                            // The request runs 80 ms later, and only when a connection exists at
                            // the time of the scroll.
                            Handler().postDelayed({

                                //pagination load data
                                vm.getPlaylist(page, PAGE_SIZE) //pagination

                                // Remembered so that cancelling a search can hand this page back
                                // to the rebuilt listener.
                                tempLastPage = page
                                Timber.i("PAGE $page | PAGESIZE $PAGE_SIZE")
                            }, 80)

                        }
                    }
                }
            }
            bind.recyclerView.addOnScrollListener(scrollListener)
        } else {
            bind.recyclerView.removeOnScrollListener(scrollListener)
            // Removes every scroll listener on the recycler, not only the paging one.
            bind.recyclerView.clearOnScrollListeners()
        }
    }

    private fun enableSwipeRefresh(b: Boolean) {
        if (b) {
            bind.swipeRefresh.setOnRefreshListener(swipeRefreshListener)
            bind.swipeRefresh.isEnabled = true
        } else {
            bind.swipeRefresh.setOnRefreshListener(null)
            bind.swipeRefresh.isEnabled = false
        }
    }

    /**
     * Built when the fragment is constructed; it touches bind only when a refresh fires, after the
     * view exists.
     */
    private val swipeRefreshListener =
        SwipeRefreshLayout.OnRefreshListener {

            if (IS_PAGING_ON) {
                //*****refresh reset pagination*****//
                setPagingListener(false)
                // Removing and re-adding gives a listener with fresh page state, and tempLastPage
                // is reset to match.
                setPagingListener(true)
                tempLastPage = 1
            }

            vm.resetPlaylist()
            // The spinner stops at once, without waiting for the new data.
            bind.swipeRefresh.isRefreshing = false
            requestData()
        }

    /**
     * The last page onLoadMore requested, starting at 1 and reset to 1 by swipe refresh.
     */
    var tempLastPage = 1

    fun toggleToolbar() {
        if (isSearchOpen) {
            bind.containerSearch.visibility = View.INVISIBLE
            bind.containerToolbar.visibility = View.VISIBLE
        } else {
            bind.containerSearch.visibility = View.VISIBLE
            bind.containerToolbar.visibility = View.INVISIBLE
        }
        // The flag flips after the containers change, so true means the search bar is showing.
        isSearchOpen = !isSearchOpen
    }

}
