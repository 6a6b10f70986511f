/*
 * Copies the same eight fields between StationModel and BookmarkModel, so a station can be saved
 * as a bookmark and read back as a station. Each single converter fills a new object built by the
 * no-arg constructor. The batch versions convert items in order into a new list, so an empty input
 * gives an empty list.
 */
package valmebex.punjabi.database

import valmebex.punjabi.domain.BookmarkModel
import valmebex.punjabi.domain.StationModel

object ModelConverterUtils {

    fun bookmarkToStation(bookmarkModel: BookmarkModel): StationModel {
        // Any other StationModel fields keep the values the constructor gives them.
        val d = StationModel()
        d.desc = bookmarkModel.desc
        d.id = bookmarkModel.id
        d.imageURL = bookmarkModel.imageURL
        d.localUri = bookmarkModel.localUri
        d.longDesc = bookmarkModel.longDesc
        d.roomId = bookmarkModel.roomId
        d.name = bookmarkModel.name
        d.streamURL = bookmarkModel.streamURL
        return d
    }

    fun stationToBookmark(station: StationModel): BookmarkModel {
        val d = BookmarkModel()
        d.desc = station.desc
        d.id = station.id
        d.imageURL = station.imageURL
        d.localUri = station.localUri
        d.longDesc = station.longDesc
        d.roomId = station.roomId
        d.name = station.name
        d.streamURL = station.streamURL
        return d
    }

    fun batchStationToBookmark(list: List<StationModel>): List<BookmarkModel> {
        val l = arrayListOf<BookmarkModel>()
        list.forEach { stationModel ->
            l.add(stationToBookmark(stationModel))
        }
        return l
    }

    fun batchBookmarkToStation(list: List<BookmarkModel>): List<StationModel> {
        val l = arrayListOf<StationModel>()
        list.forEach { bookmarkModel ->
            l.add(bookmarkToStation(bookmarkModel))
        }
        return l
    }

}
