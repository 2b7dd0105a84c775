/*
 * Room schema migrations from version 1 up to 4, each moving one version forward. migration1 adds
 * bookmarks tied to web_apps, migration2 adds groups, and migration3 links web_apps to groups
 * through a nullable column.
 */
package md.elway.webapp.core

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object RoomMigrations {
    val migration1 = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // ON DELETE CASCADE removes an app's bookmarks when its web_apps row is deleted.
            database.execSQL(
                "CREATE TABLE `bookmarks` " +
                "(`id` INTEGER NOT NULL, " +
                "`app_id` INTEGER NOT NULL, " +
                "`name` TEXT NOT NULL, " +
                "`url` TEXT NOT NULL, " +
                "PRIMARY KEY(`id`), " +
                "FOREIGN KEY(`app_id`) REFERENCES `web_apps`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE)"
            )
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_bookmarks_app_id` ON `bookmarks` (`app_id`)")
        }
    }

    val migration2 = object : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "CREATE TABLE `groups` (" +
                "`id` INTEGER NOT NULL, " +
                "`name` TEXT NOT NULL, " +
                "`position` INTEGER NOT NULL, " +
                "PRIMARY KEY(`id`))"
            )
        }
    }

    val migration3 = object : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The new column defaults to NULL, so existing apps start with no group; deleting a
            // group sets its apps back to NULL.
            database.execSQL(
                "ALTER TABLE `web_apps` ADD COLUMN `group_id` INTEGER DEFAULT NULL " +
                "REFERENCES `groups`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL"
            )
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_web_apps_group_id` ON `web_apps` (`group_id`)")
        }
    }
}
