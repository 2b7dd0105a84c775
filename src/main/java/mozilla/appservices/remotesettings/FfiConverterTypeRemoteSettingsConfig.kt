/*
 * Serializes a RemoteSettingsConfig as a required collection name, two optional strings (bucket
 * name and server URL) and an optional server choice, and reads them back. Each field's converter
 * appends its bytes in turn, so read must call the converters in exactly the sequence write uses.
 */
package mozilla.appservices.remotesettings

import java.nio.ByteBuffer

public object FfiConverterTypeRemoteSettingsConfig: FfiConverterRustBuffer<RemoteSettingsConfig> {
    override fun read(buf: ByteBuffer): RemoteSettingsConfig {
        return RemoteSettingsConfig(
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalTypeRemoteSettingsServer.read(buf),
        )
    }

    /**
     * Sums the per-field bounds; the collection name alone reserves 4 bytes plus 3 per character,
     * e.g. 16 for a 4-character name.
     */
    override fun allocationSize(value: RemoteSettingsConfig): ULong {
        return (
            FfiConverterString.allocationSize(value.`collectionName`) +
                FfiConverterOptionalString.allocationSize(value.`bucketName`) +
                FfiConverterOptionalString.allocationSize(value.`serverUrl`) +
                FfiConverterOptionalTypeRemoteSettingsServer.allocationSize(value.`server`)
        )

    }

    override fun write(value: RemoteSettingsConfig, buf: ByteBuffer) {
        FfiConverterString.write(value.`collectionName`, buf)
        FfiConverterOptionalString.write(value.`bucketName`, buf)
        FfiConverterOptionalString.write(value.`serverUrl`, buf)
        FfiConverterOptionalTypeRemoteSettingsServer.write(value.`server`, buf)
    }
}
