/*
 * Room row for one message. An id of 0 counts as unset, so an insert generates one. checked is not
 * a column, so it is false again after every load.
 */
package valmebex.punjabi.domain

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * A received push message; seen is stored as hasOpened (0 = unread).
 */
@Entity
class NotificationModel(
    var title: String? = null,
    var body: String? = null,
    var createdAt: Long = 0
) : Serializable {
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
    @ColumnInfo(name = "hasOpened")
    var seen: Int = 0
    @Ignore
    var checked: Boolean = false
}
