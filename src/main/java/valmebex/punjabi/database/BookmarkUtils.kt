/*
 * Reports whether any bookmark row has the given name, suspending while the lookup runs.
 */
package valmebex.punjabi.database

object BookmarkUtils {

    suspend fun isBookmarked(db: SpRoomDB, audioName: String): Boolean {
        return db.bookmarkDao().searchByName(audioName) != null
    }

}
