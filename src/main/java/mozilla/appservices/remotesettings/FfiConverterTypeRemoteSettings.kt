/*
 * Passes a RemoteSettings object across the boundary as a raw native pointer. lower and lift
 * convert between the object and its pointer, while read and write store that pointer's address in
 * a buffer as an 8-byte long.
 */
package mozilla.appservices.remotesettings

import com.sun.jna.Pointer
import java.nio.ByteBuffer

public object FfiConverterTypeRemoteSettings: FfiConverter<RemoteSettings, Pointer> {
    override fun lower(value: RemoteSettings): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): RemoteSettings {
        return RemoteSettings(value)
    }

    override fun read(buf: ByteBuffer): RemoteSettings {
        // Pointers are read as 8 bytes.
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: RemoteSettings) = 8UL

    override fun write(value: RemoteSettings, buf: ByteBuffer) {
        // Pointers are written as 8 bytes.
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
