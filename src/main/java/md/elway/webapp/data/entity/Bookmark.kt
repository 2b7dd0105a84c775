/*
 * Room entity for a bookmark: a named url owned by one web app through app_id.
 */
package md.elway.webapp.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * Deleting a web app cascades to its bookmarks; app_id is indexed for that and for per-app
 * lookups.
 */
@Entity(tableName = "bookmarks",
        indices = [Index(value = ["app_id"])],
        foreignKeys = [ForeignKey(
                entity = WebApp::class,
                parentColumns = arrayOf("id"),
                childColumns = arrayOf("app_id"),
                onDelete = ForeignKey.CASCADE)])
data class Bookmark(
        @PrimaryKey(autoGenerate = true) val id: Int = 0,
        @ColumnInfo(name = "app_id") val appId: Int,
        val name: String,
        val url: String
) : Serializable
