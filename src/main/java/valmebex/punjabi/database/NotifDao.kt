/*
 * Room data access for the NotificationModel table; every method suspends, so callers need a
 * coroutine.
 */
package valmebex.punjabi.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import valmebex.punjabi.domain.NotificationModel

@Dao
interface NotifDao {
    @Query("SELECT * FROM NotificationModel ")
    suspend fun getNotif(): List<NotificationModel>

    /**
     * Rows whose hasOpened column equals 0 count as unread.
     */
    @Query("SELECT * FROM NotificationModel where hasOpened=0")
    suspend fun getUnreadNotif(): List<NotificationModel>

    @Query("SELECT * FROM NotificationModel WHERE id=:id LIMIT 1")
    suspend fun searchById(id: Int?): NotificationModel?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun inserts(d: List<NotificationModel>): LongArray

    /**
     * REPLACE swaps out a conflicting row and returns the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(d: NotificationModel): Long

    @Delete
    suspend fun deleteAllNotif(list: List<NotificationModel>)

    /**
     * Room matches the row by primary key; if no row matches, nothing changes.
     */
    @Update()
    suspend fun updateNotif(notificationModel: NotificationModel)

    /**
     * Returns the number of rows deleted, 0 when no notification has that id.
     */
    @Query("DELETE FROM NotificationModel WHERE id=:id")
    suspend fun deleteNotif(id:Int):Int

}
