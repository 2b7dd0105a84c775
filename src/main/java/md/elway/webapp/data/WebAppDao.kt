/*
 * Room queries over web apps, all suspending except one blocking id lookup; list results are
 * ordered by position except the group query.
 */
package md.elway.webapp.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import md.elway.webapp.data.entity.WebApp

@Dao
interface WebAppDao {

    /**
     * Inserts every given app in one call; an id of 0 lets SQLite assign one.
     */
    @Insert
    suspend fun insert(vararg webApps: WebApp)

    @Query("SELECT * FROM web_apps ORDER BY position")
    suspend fun getAll(): List<WebApp>

    /**
     * Null when no app has this id.
     */
    @Query("SELECT * FROM web_apps WHERE id = :id")
    suspend fun getById(id: Int): WebApp?

    @Query("SELECT * FROM web_apps WHERE id = :id")
    fun getByIdBlocking(id: Int): WebApp?

    @Query("SELECT * FROM web_apps WHERE code = :code ORDER BY position")
    suspend fun getWithCode(code: String): List<WebApp>

    @Query("SELECT * FROM web_apps WHERE name = :name ORDER BY position")
    suspend fun getWithName(name: String): List<WebApp>

    /**
     * Apps whose group_id is null never match.
     */
    @Query("SELECT * FROM web_apps WHERE group_id = :groupId")
    suspend fun getWithGroup(groupId: Int): List<WebApp>

    @Update
    suspend fun update(webApp: WebApp)

    @Delete
    suspend fun delete(webApp: WebApp)

}
