/*
 * Suspend Room queries for bookmarks, each scoped by owning app id or by primary key.
 */
package md.elway.webapp.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import md.elway.webapp.data.entity.Bookmark

@Dao
interface BookmarkDao {

    @Insert
    suspend fun insert(vararg bookmarks: Bookmark)

    /**
     * Alphabetical by name; the list is empty when the app has no bookmarks.
     */
    @Query("SELECT * FROM bookmarks WHERE app_id = :appId ORDER BY name")
    suspend fun getByApp(appId: Int): List<Bookmark>

    /**
     * Returns a list because nothing makes app and url unique together; an empty result means no
     * match.
     */
    @Query("SELECT * FROM bookmarks WHERE app_id = :appId AND url = :url")
    suspend fun getByAppAndUrl(appId: Int, url: String): List<Bookmark>

    @Query("SELECT * FROM bookmarks WHERE id = :id")
    suspend fun getById(id: Int): Bookmark

    @Update
    suspend fun update(bookmark: Bookmark)

    @Delete
    suspend fun delete(bookmark: Bookmark)

}
