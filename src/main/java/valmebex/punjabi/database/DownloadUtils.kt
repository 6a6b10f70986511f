/*
 * Wraps DownloadDao calls in GlobalScope coroutines, which run on the default background
 * dispatcher. It switches to the main thread before invoking any callback.
 */
package valmebex.punjabi.database

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import valmebex.punjabi.domain.StationModel

object DownloadUtils {

    /**
     * Fire-and-forget: the caller gets no result and no failure signal.
     */
    fun insertTask(db: SpRoomDB, d: StationModel) {
        GlobalScope.launch {
            db.downloadDao().insert(d)
        }
    }

    fun getDownload(db: SpRoomDB, callback: (list: List<StationModel>) -> Unit) {
        GlobalScope.launch {
            val list = db.downloadDao().getDownload()
            withContext(Dispatchers.Main) {
                callback(list)
            }
        }
    }

    /**
     * Gives true with the found model, or false with null; the lookup matches on streamURL.
     */
    fun isDownloaded(db: SpRoomDB, audioName: String, callback: (value: Boolean, StationModel?) -> Unit) {
        GlobalScope.launch {
            val model = db.downloadDao().searchByName(audioName)
            withContext(Dispatchers.Main) {
                if (model == null) {
                    callback(false, null)
                } else {
                    callback(true, model)
                }
            }
        }
    }

}
