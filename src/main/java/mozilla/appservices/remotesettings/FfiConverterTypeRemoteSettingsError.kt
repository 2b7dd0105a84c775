/*
 * Maps RemoteSettingsException variants to a 4-byte variant number, 1 through 8 in the order
 * listed, and back. read takes the number and then a length-prefixed UTF-8 message string, and
 * builds the matching exception with that message. write emits only the variant number, and
 * allocationSize reserves just those 4 bytes to match.
 */
package mozilla.appservices.remotesettings

import java.nio.ByteBuffer

public object FfiConverterTypeRemoteSettingsError : FfiConverterRustBuffer<RemoteSettingsException> {
    override fun read(buf: ByteBuffer): RemoteSettingsException {
        
        // The leading Int picks the variant, e.g. 5 yields a BackoffException whose message is the
        // string that follows; any value outside 1 to 8 throws RuntimeException without reading
        // further.
        return when(buf.getInt()) {
            1 -> RemoteSettingsException.JsonException(
                FfiConverterString.read(buf)
                )
            2 -> RemoteSettingsException.FileException(
                FfiConverterString.read(buf)
                )
            3 -> RemoteSettingsException.RequestException(
                FfiConverterString.read(buf)
                )
            4 -> RemoteSettingsException.UrlParsingException(
                FfiConverterString.read(buf)
                )
            5 -> RemoteSettingsException.BackoffException(
                FfiConverterString.read(buf)
                )
            6 -> RemoteSettingsException.ResponseException(
                FfiConverterString.read(buf)
                )
            7 -> RemoteSettingsException.AttachmentsUnsupportedException(
                FfiConverterString.read(buf)
                )
            8 -> RemoteSettingsException.ConfigException(
                FfiConverterString.read(buf)
                )
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }

        
    }

    /**
     * Fixed at 4 bytes whatever the variant, since write stores no message.
     */
    override fun allocationSize(value: RemoteSettingsException): ULong {
        return 4UL
    }

    override fun write(value: RemoteSettingsException, buf: ByteBuffer) {
        // These case numbers must stay the same as those read uses, or a written variant would be
        // read back as a different one.
        when (value) {
            is RemoteSettingsException.JsonException -> {
                buf.putInt(1)
                Unit
            }
            is RemoteSettingsException.FileException -> {
                buf.putInt(2)
                Unit
            }
            is RemoteSettingsException.RequestException -> {
                buf.putInt(3)
                Unit
            }
            is RemoteSettingsException.UrlParsingException -> {
                buf.putInt(4)
                Unit
            }
            is RemoteSettingsException.BackoffException -> {
                buf.putInt(5)
                Unit
            }
            is RemoteSettingsException.ResponseException -> {
                buf.putInt(6)
                Unit
            }
            is RemoteSettingsException.AttachmentsUnsupportedException -> {
                buf.putInt(7)
                Unit
            }
            is RemoteSettingsException.ConfigException -> {
                buf.putInt(8)
                Unit
            }
        }.let { /* makes the `when` an expression, so it must be exhaustive */ }

    }


}
