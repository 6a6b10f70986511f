/*
 * A station as parsed by Gson and stored by Room in the DownloadModel table; it is Serializable so
 * it can be put in a Bundle.
 */
package valmebex.punjabi.domain

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Entity(tableName = "DownloadModel")
class StationModel : Serializable {
    @PrimaryKey(autoGenerate = true)
    var roomId:Int = 0
    @SerializedName("id") var id: String = ""
    @SerializedName("name") var name: String = ""
    @SerializedName("streamURL") var streamURL: String = ""
    @SerializedName("imageURL") var imageURL: String = ""
    @SerializedName("desc") var desc: String = ""
    @SerializedName("longDesc") var longDesc: String = ""
    /**
     * Gson still maps unannotated fields by name; absent keys keep these defaults.
     */
    var localUri: String = ""
    var checked:Boolean = false
}
