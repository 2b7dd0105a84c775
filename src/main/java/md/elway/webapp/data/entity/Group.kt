package md.elway.webapp.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * Deleting a group sets group_id to null on its web apps rather than deleting them.
 */
@Entity(tableName = "groups")
data class Group(
        @PrimaryKey(autoGenerate = true) val id: Int = 0,
        val name: String,
        val position: Int
) : Serializable
