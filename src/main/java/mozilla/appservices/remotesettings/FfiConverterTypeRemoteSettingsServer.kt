/*
 * Encodes which server to use as a 4-byte variant number, 1 to 4 for Prod, Stage, Dev and Custom,
 * with Custom followed by its URL as a length-prefixed UTF-8 string. read, write and
 * allocationSize must agree on both the numbers and that trailing string.
 */
package mozilla.appservices.remotesettings

import java.nio.ByteBuffer

public object FfiConverterTypeRemoteSettingsServer: FfiConverterRustBuffer<RemoteSettingsServer> {
    override fun read(buf: ByteBuffer): RemoteSettingsServer {
        
        // A value outside 1 to 4 throws RuntimeException; only 4 goes on to read a string.
        return when(buf.getInt()) {
            1 -> RemoteSettingsServer.Prod
            2 -> RemoteSettingsServer.Stage
            3 -> RemoteSettingsServer.Dev
            4 -> RemoteSettingsServer.Custom(
                FfiConverterString.read(buf)
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
        
    }

    override fun allocationSize(value: RemoteSettingsServer): ULong {
        // The fieldless variants take only the 4-byte number; a Custom URL of 10 characters adds 4
        // length bytes plus 30, for 38 in all.
        return when(value) {
            is RemoteSettingsServer.Custom -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`url`)
            )
            is RemoteSettingsServer.Prod,
            is RemoteSettingsServer.Stage,
            is RemoteSettingsServer.Dev -> 4UL
        }
    }

    override fun write(value: RemoteSettingsServer, buf: ByteBuffer) {
        when(value) {
            is RemoteSettingsServer.Prod -> {
                buf.putInt(1)
                Unit
            }
            is RemoteSettingsServer.Stage -> {
                buf.putInt(2)
                Unit
            }
            is RemoteSettingsServer.Dev -> {
                buf.putInt(3)
                Unit
            }
            is RemoteSettingsServer.Custom -> {
                buf.putInt(4)
                FfiConverterString.write(value.`url`, buf)
                Unit
            }
        }.let { /* makes the `when` an expression, so it must be exhaustive */ }
    }
}
