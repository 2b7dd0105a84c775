/*
 * Writes an Attachment into a byte buffer as four length-prefixed UTF-8 strings followed by its
 * size, and reads it back in that same order. read, write and allocationSize must list the fields
 * identically, because the bytes carry no field names.
 */
package mozilla.appservices.remotesettings

import java.nio.ByteBuffer

public object FfiConverterTypeAttachment: FfiConverterRustBuffer<Attachment> {
    override fun read(buf: ByteBuffer): Attachment {
        return Attachment(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterULong.read(buf),
        )
    }

    /**
     * Gives an upper bound, not the exact size: each string counts 4 length bytes plus 3 per
     * character, so a 5-character filename reserves 19.
     */
    override fun allocationSize(value: Attachment): ULong {
        return (
            FfiConverterString.allocationSize(value.`filename`) +
                FfiConverterString.allocationSize(value.`mimetype`) +
                FfiConverterString.allocationSize(value.`location`) +
                FfiConverterString.allocationSize(value.`hash`) +
                FfiConverterULong.allocationSize(value.`size`)
        )

    }

    override fun write(value: Attachment, buf: ByteBuffer) {
        FfiConverterString.write(value.`filename`, buf)
        FfiConverterString.write(value.`mimetype`, buf)
        FfiConverterString.write(value.`location`, buf)
        FfiConverterString.write(value.`hash`, buf)
        FfiConverterULong.write(value.`size`, buf)
    }
}
