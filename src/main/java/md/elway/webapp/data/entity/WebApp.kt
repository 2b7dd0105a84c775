/*
 * Room entity for a web app, sorted by position and optionally placed in a group.
 */
package md.elway.webapp.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * Deleting a group sets group_id to null in its apps instead of deleting them, which is why
 * groupId is nullable.
 */
@Entity(tableName = "web_apps",
        indices = [Index(value = ["group_id"])],
        foreignKeys = [ForeignKey(
                entity = Group::class,
                parentColumns = arrayOf("id"),
                childColumns = arrayOf("group_id"),
                onDelete = ForeignKey.SET_NULL)])
/**
 * metadata is stored as JSON text through MapTypeConverter.
 */
data class WebApp(
        @PrimaryKey(autoGenerate = true) val id: Int = 0,
        val code: String,
        val name: String,
        val url: String,
        val icon: String?,
        val position: Int,
        @ColumnInfo(name = "group_id") val groupId: Int?,
        var metadata: Map<String, String>?
) : Serializable
