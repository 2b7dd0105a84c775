/*
 * Room database for web apps, groups and bookmarks; map fields go through MapTypeConverter, and
 * each accessor returns the DAO for one table.
 */
package md.elway.webapp.data

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import md.elway.webapp.data.entity.Bookmark
import md.elway.webapp.data.entity.Group
import md.elway.webapp.data.entity.MapTypeConverter
import md.elway.webapp.data.entity.WebApp

/**
 * Schema export is off, so no schema JSON is written.
 */
@Database(entities = [WebApp::class, Group::class, Bookmark::class], version = 4, exportSchema = false)
@TypeConverters(MapTypeConverter::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun apps(): WebAppDao
    abstract fun groups(): GroupDao
    abstract fun bookmarks(): BookmarkDao
}
