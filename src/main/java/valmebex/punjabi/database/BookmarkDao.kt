/*
 * Room data access for the BookmarkModel table; every method suspends, so it must be called from a
 * coroutine. Lookups return the first matching row or null, and inserts overwrite any conflicting
 * row.
 */
package valmebex.punjabi.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import valmebex.punjabi.domain.BookmarkModel

@Dao
interface BookmarkDao {

    @Query("SELECT * FROM BookmarkModel ")
    suspend fun getBookmark(): List<BookmarkModel>

    @Query("SELECT * FROM BookmarkModel WHERE id=:id LIMIT 1")
    suspend fun searchById(id: Int?): BookmarkModel?

    @Query("SELECT * FROM BookmarkModel WHERE name=:name LIMIT 1")
    suspend fun searchByName(name: String): BookmarkModel?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun inserts(d: List<BookmarkModel>): LongArray

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(d: BookmarkModel): Long

    @Delete
    suspend fun deleteAllBookmark(list: List<BookmarkModel>)

    /**
     * Returns how many rows were removed, so 0 means no bookmark had that name.
     */
    @Query("DELETE FROM BookmarkModel WHERE name=:name")
    suspend fun unBookmark(name: String): Int

}
