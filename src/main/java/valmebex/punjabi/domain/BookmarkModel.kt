/*
 * Room entity for a bookmarked station; roomId is left at 0 so Room generates it on insert.
 */
package valmebex.punjabi.domain

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class BookmarkModel {
    @PrimaryKey(autoGenerate = true)
    var roomId: Int = 0
    var id: String = ""
    var name: String = ""
    var streamURL: String = ""
    var imageURL: String = ""
    var desc: String = ""
    var longDesc: String = ""
    var localUri: String = ""
    var checked:Boolean = false
}
