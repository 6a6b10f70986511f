/*
 * Reads bookmarks from the Room database held by the application and turns each into a
 * StationModel. searchBookmark filters those by a case-insensitive match on the station name. The
 * factory casts the application context to BaseApp, and the database is taken from it when the
 * view model is built, so the application must be a BaseApp.
 */
package valmebex.punjabi.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import java.util.Locale
import kotlinx.coroutines.async
import valmebex.punjabi.base.BaseApp
import valmebex.punjabi.base.BaseViewModel
import valmebex.punjabi.database.ModelConverterUtils
import valmebex.punjabi.database.SpRoomDB
import valmebex.punjabi.domain.StationModel

class VM_Bookmark(private val context: Context) : BaseViewModel() {

    var roomDB: SpRoomDB = (context.applicationContext as BaseApp).roomDB

    class VMF_Bookmark(private val context: Context) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return VM_Bookmark(context) as T
        }
    }

    /**
     * Runs the read in viewModelScope and waits for it, so the caller suspends until every
     * bookmark is converted.
     */
    suspend fun getBookmark(): List<StationModel> {

        return viewModelScope.async {

            val bookmarkDao = roomDB.bookmarkDao()

            bookmarkDao.getBookmark().map {
                ModelConverterUtils.bookmarkToStation(it)
            }
        }.await()
    }


    suspend fun searchBookmark(keyword: String): MutableList<StationModel> {

        return viewModelScope.async {

            // Each search reads the database again through getBookmark; nothing is cached between
            // calls.
            getBookmark().filter { stationModel ->

                stationModel.name.lowercase(Locale.getDefault())
                    .contains(keyword
                        .lowercase(Locale.getDefault()))

            }.toMutableList().ifEmpty {

                mutableListOf()
            }
        }.await()
    }
}
