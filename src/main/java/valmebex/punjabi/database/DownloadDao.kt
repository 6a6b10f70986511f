/*
 * Room data access for downloaded stations, read from the DownloadModel table as StationModel
 * rows. The methods block instead of suspending, so Room rejects calls made on the main thread;
 * searchByName matches the streamURL column, not the name.
 */
package valmebex.punjabi.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import valmebex.punjabi.domain.StationModel

@Dao
interface DownloadDao {

    @Query("SELECT * FROM DownloadModel ")
    fun getDownload(): List<StationModel>

    @Query("SELECT * FROM DownloadModel WHERE id=:id LIMIT 1")
    fun searchById(id: Int?): StationModel?

    @Query("SELECT * FROM DownloadModel WHERE streamURL=:name LIMIT 1")
    fun searchByName(name: String): StationModel?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun inserts(d: List<StationModel>): LongArray

    /**
     * REPLACE overwrites a conflicting row and returns the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(d: StationModel): Long

}
