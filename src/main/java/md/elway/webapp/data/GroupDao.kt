/*
 * Suspend Room access to groups, which are kept ordered by their position column.
 */
package md.elway.webapp.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import md.elway.webapp.data.entity.Group

@Dao
interface GroupDao {

    /**
     * Returns the row id SQLite assigns when the group's id is 0.
     */
    @Insert
    suspend fun insert(group: Group): Long

    @Query("SELECT * FROM groups ORDER BY position")
    suspend fun getAll(): List<Group>

    @Update
    suspend fun update(group: Group)

    @Delete
    suspend fun delete(group: Group)

    /**
     * Null when no group holds that position.
     */
    @Query("SELECT * FROM groups WHERE position = :position")
    suspend fun getByPosition(position: Int): Group?

}
