/*
 * Room converters that store a string map as JSON text and read it back, passing null through
 * unchanged.
 */
package md.elway.webapp.data.entity

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class MapTypeConverter {

    @TypeConverter
    fun stringToMap(value: String?): Map<String, String>? = if (value != null)
        /**
         * The TypeToken carries the generic map type Gson needs, so {"a":"b"} parses into a
         * one-entry map.
         */
        Gson().fromJson<Map<String, String>>(value, object : TypeToken<Map<String, String>>() {}.type)
    else null

    @TypeConverter
    fun mapToString(value: Map<String, String>?): String? = if (value != null) {
        Gson().toJson(value)
    } else null

}
