// Stand-in for the record, enum and error types of application-services' remote-settings
// bindings (not served here), with the fields their converters read and write.
package mozilla.appservices.remotesettings

import com.sun.jna.Pointer

data class Attachment(
    var filename: String,
    var mimetype: String,
    var location: String,
    var hash: String,
    var size: ULong
)

data class RemoteSettingsConfig(
    var collectionName: String,
    var bucketName: String? = null,
    var serverUrl: String? = null,
    var server: RemoteSettingsServer? = null
)

data class RemoteSettingsRecord(
    var id: String,
    var lastModified: ULong,
    var deleted: Boolean,
    var attachment: Attachment?,
    var fields: RsJsonObject
)

sealed class RemoteSettingsServer {
    object Prod : RemoteSettingsServer()
    object Stage : RemoteSettingsServer()
    object Dev : RemoteSettingsServer()
    data class Custom(val url: String) : RemoteSettingsServer()
}

sealed class RemoteSettingsException(message: String) : Exception(message) {
    class JsonException(message: String) : RemoteSettingsException(message)
    class FileException(message: String) : RemoteSettingsException(message)
    class RequestException(message: String) : RemoteSettingsException(message)
    class UrlParsingException(message: String) : RemoteSettingsException(message)
    class BackoffException(message: String) : RemoteSettingsException(message)
    class ResponseException(message: String) : RemoteSettingsException(message)
    class AttachmentsUnsupportedException(message: String) : RemoteSettingsException(message)
    class ConfigException(message: String) : RemoteSettingsException(message)
}

/** A client object held by its native handle; without the native part, the handle is its own clone. */
class RemoteSettings(private val pointer: Pointer) {
    fun uniffiClonePointer(): Pointer = pointer
}
