/*
 * Shows the saved bookmark stations in a list, with a search bar and a mode for selecting and
 * deleting several rows. onViewCreated builds the view model and the EC_Bookmark controller and
 * gives it a click callback. It then loads the bookmarks and wires the buttons, the search text
 * stream and a broadcast that reloads the list. Selection state is kept in tempDelSelected,
 * delCounter and each model's checked flag. The row callback, select-all, cancel and delete all
 * share that state, and they redraw the rows by calling setData on the controller.
 */
package valmebex.punjabi.ui.bookmark

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import com.jakewharton.rxbinding2.widget.RxTextView
import kotlinx.coroutines.launch
import valmebex.punjabi.R
import valmebex.punjabi.base.BaseFragment
import valmebex.punjabi.databinding.FBookmarkBinding
import valmebex.punjabi.database.ModelConverterUtils
import valmebex.punjabi.domain.StationModel
import valmebex.punjabi.ui.A_Main
import valmebex.punjabi.ui.ext.clickVoice
import valmebex.punjabi.ui.playlist.EM_Playlist.Holder
import valmebex.punjabi.util.BroadcastUtil
import valmebex.punjabi.util.CST
import valmebex.punjabi.util.KeyboardUtils
import valmebex.punjabi.viewmodel.VM_Bookmark
import valmebex.punjabi.viewmodel.VM_Bookmark.VMF_Bookmark

class F_Bookmark : BaseFragment() {

    override fun getTAG() = javaClass.simpleName

    /**
     * Tells toggleToolbar which way to switch: true while the search container is shown instead of
     * the main toolbar.
     */
    var isSearchOpen = false
    /**
     * Chooses the branch in toggleSelectAll; the edit button sets it back to false.
     */
    var isSelectAll = false
    lateinit var bind: FBookmarkBinding
    lateinit var vm: VM_Bookmark
    lateinit var ecBookmark: EC_Bookmark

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
        // Inflates with no parent, so the layout's root gets no layout params from the container.
        bind = FBookmarkBinding.bind(
            LayoutInflater.from(
                context
            ).inflate(R.layout.f_bookmark, null)
        )
        return bind.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment and built through the VMF_Bookmark factory,
        // which needs a non-null context.
        vm = ViewModelProviders.of(
            this,
            VMF_Bookmark(context!!)
        ).get(VM_Bookmark::class.java)
        // In delete mode a tap or long press toggles the row's selection. Otherwise a tap plays
        // the station through clickVoice with the whole current list, and a long press first turns
        // delete mode on.
        val mCallback: EC_Bookmark.MCallback = object : EC_Bookmark.MCallback {
            override fun onLayoutClick(
                position: Int,
                model: StationModel,
                holder: Holder
            ) {
                if (isDeleteOn) {
                    setDelete(model, holder, position)
                } else {
                    val list = ecBookmark.currentData
                    if (list != null) {

                        clickVoice(list, model)
                    }
                }
            }

            override fun onLongClick(position: Int, model: StationModel, holder: Holder) {
                if (isDeleteOn) {
                    setDelete(model, holder, position)
                } else {
                    // Called only while delete mode is off, so the flip in setDeleteOn turns it on
                    // before the pressed row is selected.
                    setDeleteOn()
                    setDelete(model, holder, position)
                }
            }
        }
        ecBookmark = EC_Bookmark(context!!, null, mCallback)
        ecBookmark.setDebugLoggingEnabled(true)
        bind.rvBookmark.setController(ecBookmark)
        // ecBookmark must be assigned before these calls, because loading, searching and the
        // broadcast all call setData on it.
        onInitSomeUI()
        onlistener()
        getBookmarks()
        onClick()
        onBroadcastEvent()
        // The flags outlive the view (the fragment waits on the back stack, or is retained). A new
        // view opens search again, and leaves delete mode, as the list it loads has nothing
        // checked.
        if (isSearchOpen) {
            isSearchOpen = false
            bind.btnSearch.performClick()
        }
        if (isDeleteOn) {
            isDeleteOn = false
            someReset()
        }
    }

    // Reload the bookmarks whenever the bookmark broadcast arrives
    private fun onBroadcastEvent() {
        BroadcastUtil(
            activity,
            resources.getString(R.string.broadcast_bookmark_service)
        ) { _, _ -> getBookmarks() }
    }

    private fun onClick() {
        // Enters delete mode with nothing selected: visible rows show an empty check circle and
        // the select-all icon is reset.
        bind.btnEdit.setOnClickListener {
            setDeleteOn()

            // Only rows on screen are touched here; setData below rebuilds the rest with editMode
            // on.
            ecBookmark.visibleHolders.forEach { e ->
                setCheckViewDelete(e, false)
                e.ivCheck.visibility = View.VISIBLE
            }
            ecBookmark.editMode = true
            isSelectAll = false
            bind.ivSelectAll.setImageResource(R.drawable.ic_select_all)
            ecBookmark.setData(ecBookmark.currentData)
        }


        bind.btnSearch.setOnClickListener {
            KeyboardUtils.showKeyboard(it.context)
            bind.etSearch.requestFocus()
            toggleToolbar()
        }

        bind.btnCancelSearch.setOnClickListener {
            KeyboardUtils.hideKeyboard(it)
            toggleToolbar()
        }
        bind.btnDeleteKeyword.setOnClickListener {
            bind.etSearch.setText("")
        }
        // Leaves delete mode: hides the delete toolbar, clears the checked flag on every loaded
        // model, and empties the selection.
        bind.btnCancelDelete.setOnClickListener {
            bind.tbBookmarkMore.visibility = View.INVISIBLE
            bind.tbBookmark.visibility = View.VISIBLE
            bind.fakeStatusbarView.setBackgroundColor(resources.getColor(R.color.colorPrimary))
            // Flips the flag, which turns it from true to false while delete mode is on.
            isDeleteOn = !isDeleteOn
            ecBookmark.editMode = false
            ecBookmark.visibleHolders.forEach { e ->
                setCheckViewDelete(e, false)
                e.container.setBackgroundColor(resources.getColor(R.color.transparent))
            }
            ecBookmark.currentData?.forEach { e ->
                e.checked = false
            }
            ecBookmark.setData(ecBookmark.currentData)
            someReset()
        }

        // Deletes the selected stations as bookmark entities, then reads the table again and shows
        // what remains. The info text is only made visible when nothing is left; isDeleteOn and
        // the toolbars stay as they are.
        bind.tvDelete.setOnClickListener {
            coroutineScope.launch {

                val bookmark =
                    ModelConverterUtils.batchStationToBookmark(tempDelSelected)
                roomDB.bookmarkDao().deleteAllBookmark(bookmark)

                val ls = roomDB.bookmarkDao().getBookmark()

                ecBookmark.setData(ModelConverterUtils.batchBookmarkToStation(ls))
                if (ls.isEmpty()) {
                    bind.tvInfo.visibility = View.VISIBLE
                }
                someReset()
            }
        }
        bind.ivSelectAll.setOnClickListener {
            toggleSelectAll()
        }
    }

    /**
     * Mirrors tempDelSelected.size. setDelete moves it by one, toggleSelectAll sets it from the
     * size, and someReset sets it to zero.
     */
    var delCounter = 0
    /**
     * The stations the delete button removes; entries are added or removed as rows are toggled.
     */
    val tempDelSelected = mutableListOf<StationModel>()
    var isDeleteOn = false

    /**
     * Returns with no change when the controller has no data. With 5 rows loaded and isSelectAll
     * false, all 5 become checked and selected, the label reads "5 selected" and the flag turns
     * true; the next call clears them back to 0.
     */
    fun toggleSelectAll() {
        val model = ecBookmark.currentData ?: return
        if (isSelectAll) {
            ecBookmark.visibleHolders.forEach { e ->
                setCheckViewDelete(e, false)
                e.container.setBackgroundColor(resources.getColor(R.color.transparent))
            }
            tempDelSelected.clear()
            tempDelSelected
                .forEach { e ->
                    e.checked = false
                }
            model
                .forEach { e ->
                    e.checked = false
                }
            bind.ivSelectAll.setImageResource(R.drawable.ic_select_all)
        } else {
            ecBookmark.visibleHolders.forEach { e ->
                e.container.setBackgroundColor(resources.getColor(R.color.md_grey_900))
                setCheckViewDelete(e, true)
            }
            tempDelSelected.clear()
            // currentData is whatever was last set, so after a search only the matching rows are
            // selected.
            tempDelSelected.addAll(
                ecBookmark.currentData!!.toMutableList()
            )
            model
                .forEach { e ->
                    e.checked = true
                }
            bind.ivSelectAll.setImageResource(R.drawable.ic_unselect_all)
        }
        isSelectAll = !isSelectAll
        bind.tvDeleteCount.text = "${tempDelSelected.size} selected"
        delCounter = tempDelSelected.size
        ecBookmark.setData(model)
    }

    /**
     * Clears only the counter, its label and the selection list; the models' checked flags and the
     * select-all icon are left unchanged.
     */
    fun someReset() {
        bind.tvDeleteCount.text = "0 selected"
        delCounter = 0
        tempDelSelected.clear()
    }

    /**
     * Toggles one row. For example, with the row unchecked and the counter at 2, the counter
     * becomes 3, the label reads "3 selected", the model joins the selection and the row is
     * highlighted.
     */
    private fun setDelete(
        model: StationModel,
        holder: Holder,
        position: Int
    ) {
        if (!model.checked) {
            delCounter++
            bind.tvDeleteCount.text = "$delCounter selected"
            tempDelSelected.add(model)
            holder.container.setBackgroundColor(resources.getColor(R.color.md_grey_900))
            setCheckViewDelete(holder, true)
        } else {
            delCounter--
            bind.tvDeleteCount.text = "$delCounter selected"
            // Removes the first entry equal to the model.
            tempDelSelected.remove(model)
            holder.container.setBackgroundColor(
                resources.getColor(R.color.transparent)
            )
            setCheckViewDelete(holder, false)
        }
        val list = ecBookmark.currentData
        // Flips the model the row was bound with (an entry of the list, whatever position it now
        // has), then republishes the list so the controller rebuilds with the new checked state;
        // checked is read before this line in the branch above, so the counter and selection
        // follow the old state.
        model.checked = !model.checked
        ecBookmark.setData(list)
    }

    /**
     * Shows the delete toolbar and a darker status bar. isDeleteOn is flipped rather than set, so
     * this turns delete mode on only when it is off.
     */
    private fun setDeleteOn() {
        bind.tbBookmarkMore.visibility = View.VISIBLE
        bind.fakeStatusbarView.setBackgroundColor(resources.getColor(R.color.md_grey_800))
        isDeleteOn = !isDeleteOn
        ecBookmark.editMode = true

    }

    private fun onInitSomeUI() {
        // Shows the player bar only if the saved IS_PLAYING preference is true; the cast assumes
        // the host activity is A_Main.
        if (prefs.prefs.getBoolean(CST.IS_PLAYING, false)) {
            (activity as A_Main).bind.containerPlayer.visibility = View.VISIBLE
        } else {
            (activity as A_Main).bind.containerPlayer.visibility = View.GONE
        }
    }

    private fun onlistener() {
        // RxTextView.textChanges emits the current text on subscribe and on each edit, and each
        // value starts a new search in the coroutine scope.
        autoDispose(
            RxTextView.textChanges(bind.etSearch).map { keyword ->
                keyword.toString()
            }.subscribe { keyword ->
                coroutineScope.launch {
                    val list = vm.searchBookmark(keyword)
                    // An empty keyword shows the full bookmark list instead of the search result.
                    if (keyword.length >= 1) {
                        if (list.isEmpty()) {
                            showSearchNoResult(true)
                            bind.tvInfo.visibility = View.VISIBLE
                            bind.rvBookmark.visibility = View.INVISIBLE
                        } else {
                            showSearchNoResult(false)
                            bind.tvInfo.visibility = View.GONE
                            bind.rvBookmark.visibility = View.VISIBLE
                            ecBookmark.setData(list)
                        }
                    } else {
                        showSearchNoResult(false)
                        bind.tvInfo.visibility = View.GONE
                        bind.rvBookmark.visibility = View.VISIBLE
                        // The info text is hidden here even when there are no bookmarks.
                        ecBookmark.setData(vm.getBookmark())
                    }
                }
            }
        )
    }

    /**
     * tvInfo is shared by the empty-list message and the no-result message; this sets only its
     * text, while callers set its visibility.
     */
    fun showSearchNoResult(isVisible: Boolean) {
        if (isVisible) bind.tvInfo.setText("No result")
        else bind.tvInfo.setText("When you bookmark, they'll appear here")
    }

    /**
     * Loads every bookmark into the controller and shows the info text only when there are none.
     */
    private fun getBookmarks() {
        coroutineScope.launch {

            val bookmarks = vm.getBookmark()
            ecBookmark.setData(bookmarks)
            if (bookmarks.isEmpty()) {
                bind.tvInfo.visibility = View.VISIBLE
            } else {
                bind.tvInfo.visibility = View.GONE
            }

        }
    }

    /**
     * Swaps the search container and the main toolbar, then records which one is shown.
     */
    fun toggleToolbar() {
        if (isSearchOpen) {
            bind.containerSearch.visibility = View.INVISIBLE
            bind.tbBookmark.visibility = View.VISIBLE
        } else {
            bind.containerSearch.visibility = View.VISIBLE
            bind.tbBookmark.visibility = View.INVISIBLE
        }
        isSearchOpen = !isSearchOpen
    }

    companion object {
        /**
         * Changes only the check icon; callers set the row background themselves.
         */
        fun setCheckViewDelete(holder: Holder, isDelete: Boolean) {
            if (isDelete) {
                holder.ivCheck.setImageResource(R.drawable.ic_check_circle_24px)
            } else {
                holder.ivCheck.setImageResource(R.drawable.bg_circle_stroke_grey)
            }
        }
    }
}
