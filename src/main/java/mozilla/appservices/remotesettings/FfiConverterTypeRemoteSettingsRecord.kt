/*
 * Serializes a RemoteSettingsRecord as its id string, last-modified value, deleted flag, an
 * optional attachment and a JSON object of fields, each appended by its own converter. It rebuilds
 * the record by reading those parts back in the same sequence.
 */
package mozilla.appservices.remotesettings

import java.nio.ByteBuffer

public object FfiConverterTypeRemoteSettingsRecord: FfiConverterRustBuffer<RemoteSettingsRecord> {
    override fun read(buf: ByteBuffer): RemoteSettingsRecord {
        return RemoteSettingsRecord(
            FfiConverterString.read(buf),
            FfiConverterULong.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterOptionalTypeAttachment.read(buf),
            FfiConverterTypeRsJsonObject.read(buf),
        )
    }

    /**
     * Totals each field converter's bound so the caller can size the buffer before write; the id
     * alone reserves 4 bytes plus 3 per character, e.g. 34 for a 10-character id.
     */
    override fun allocationSize(value: RemoteSettingsRecord): ULong {
        return (
            FfiConverterString.allocationSize(value.`id`) +
                FfiConverterULong.allocationSize(value.`lastModified`) +
                FfiConverterBoolean.allocationSize(value.`deleted`) +
                FfiConverterOptionalTypeAttachment.allocationSize(value.`attachment`) +
                FfiConverterTypeRsJsonObject.allocationSize(value.`fields`)
        )

    }

    override fun write(value: RemoteSettingsRecord, buf: ByteBuffer) {
        FfiConverterString.write(value.`id`, buf)
        FfiConverterULong.write(value.`lastModified`, buf)
        FfiConverterBoolean.write(value.`deleted`, buf)
        FfiConverterOptionalTypeAttachment.write(value.`attachment`, buf)
        FfiConverterTypeRsJsonObject.write(value.`fields`, buf)
    }
}
