/*
 * Checks the app's database on a Robolectric device. The first test stores apps with and without
 * metadata, then deletes an app and a group to see bookmarks cascade and apps lose their group.
 * The second writes a bare version-1 file by hand and expects the same rules to hold after the
 * database opens it.
 */
package md.elway.webapp

import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.runBlocking
import md.elway.webapp.data.entity.Bookmark
import md.elway.webapp.data.entity.Group
import md.elway.webapp.data.entity.WebApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DatabaseTest {
    @Test
    fun foreignKeysCascadeBookmarksAndUngroupAppsAndMetadataIsJson() = runBlocking {
        val db = db()
        // insert returns the new row id as a Long, converted here for use as the apps' group id.
        val groupId = db.groups().insert(Group(name = "G", position = 1)).toInt()
        db.apps().insert(WebApp(0, "a", "A", "https://a.org/", null, 0, groupId, mapOf("dark-mode" to "1", "user-agent" to "x")))
        db.apps().insert(WebApp(0, "b", "B", "https://b.org/", null, 0, groupId, null))
        // The destructuring takes the first two rows as a and b, so the asserts below expect
        // getAll to list them in insertion order.
        val (a, b) = db.apps().getAll()
        assertEquals(mapOf("dark-mode" to "1", "user-agent" to "x"), a.metadata)
        assertNull(b.metadata)
        db.bookmarks().insert(Bookmark(appId = a.id, name = "Home", url = a.url))
        db.bookmarks().insert(Bookmark(appId = b.id, name = "Home", url = b.url))

        db.apps().delete(a)
        assertTrue(db.bookmarks().getByApp(a.id).isEmpty())
        assertEquals(1, db.bookmarks().getByApp(b.id).size)

        // Deleting the group keeps app b but clears its groupId, and no group is left at position
        // 1.
        db.groups().delete(db.groups().getAll().single())
        assertNull(db.apps().getById(b.id)!!.groupId)
        assertNull(db.groups().getByPosition(1))
    }

    @Test
    fun aVersionOneFileIsMigratedToTheCurrentSchema() = runBlocking {
        // Version 1 held the web apps alone.
        val file = RuntimeEnvironment.getApplication().getDatabasePath("web-app-db").apply { parentFile!!.mkdirs() }
        // Plain SQLite with only the web_apps table, so the file holds nothing else until the
        // database upgrades it.
        SQLiteDatabase.openOrCreateDatabase(file, null).use {
            it.execSQL("CREATE TABLE `web_apps` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` TEXT NOT NULL, " +
                "`name` TEXT NOT NULL, `url` TEXT NOT NULL, `icon` TEXT, `position` INTEGER NOT NULL, `metadata` TEXT)")
            it.execSQL("INSERT INTO `web_apps` (`code`, `name`, `url`, `position`) VALUES (?, ?, ?, ?)", arrayOf("a", "A", "https://a.org/", 0))
            // The stored version of 1 makes the next open treat the file as old and upgrade it.
            it.version = 1
        }
        val db = db()
        val app = db.apps().getAll().single()
        val groupId = db.groups().insert(Group(name = "G", position = 1)).toInt()
        db.apps().update(app.copy(groupId = groupId))
        db.bookmarks().insert(Bookmark(appId = app.id, name = "Home", url = app.url))
        db.groups().delete(db.groups().getAll().single())
        assertNull(db.apps().getById(app.id)!!.groupId)
        db.apps().delete(app)
        assertTrue(db.bookmarks().getByApp(app.id).isEmpty())
    }
}
