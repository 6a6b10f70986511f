/*
 * Declares the Room database with station, bookmark and notification tables and keeps one shared
 * instance in the companion. Whichever getter runs first builds it, and later calls to either
 * getter return that same object until destroyInstance clears it. With schema version 1 and
 * destructive fallback, a version change without a migration drops the tables and their data.
 */
package valmebex.punjabi.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import valmebex.punjabi.base.BaseApp
import valmebex.punjabi.domain.BookmarkModel
import valmebex.punjabi.domain.NotificationModel
import valmebex.punjabi.domain.StationModel

@Database(
        entities = [StationModel::class, BookmarkModel::class, NotificationModel::class],
        version = 1,
        exportSchema = false
)
abstract class SpRoomDB : RoomDatabase() {

    abstract fun downloadDao(): DownloadDao
    abstract fun bookmarkDao(): BookmarkDao
    abstract fun notifDao(): NotifDao

    companion object {

        private var INSTANCE: SpRoomDB? = null
        private val DB_NAME: String = "wiz-database"

        /**
         * Casts the application context to BaseApp, which throws if the app's Application class is
         * another type.
         */
        fun getAppDatabase(context: Context): SpRoomDB {
            if (INSTANCE == null) {
                INSTANCE = Room.databaseBuilder(
                        context.applicationContext as BaseApp,
                        SpRoomDB::class.java,
                        DB_NAME
                )
                        .fallbackToDestructiveMigration()
                        .build()
            }
            return INSTANCE as SpRoomDB
        }

        /**
         * Same build as getAppDatabase but passes the given context without the BaseApp cast.
         */
        fun getAppDatabaseInFirebaseService(context: Context): SpRoomDB {
            if (INSTANCE == null) {
                INSTANCE = Room.databaseBuilder(
                        context,
                        SpRoomDB::class.java,
                        DB_NAME
                )
                        .fallbackToDestructiveMigration()
                        .build()
            }
            return INSTANCE as SpRoomDB
        }


        /**
         * Only drops the reference and does not close the database; the next getter call builds a
         * new instance.
         */
        fun destroyInstance() {
            INSTANCE = null
        }
    }

}
