// Stand-in for the record types, converters and objects of the Nimbus bindings (not served
// here) that the first commit's converters and callbacks call.
package org.mozilla.experiments.nimbus.internal

import com.sun.jna.Pointer
import java.nio.ByteBuffer

data class EnrollmentStatusExtraDef(
    var slug: String?,
    var status: String?,
    var reason: String?,
    var branch: String?
) {
    companion object
}

data class FeatureExposureExtraDef(
    var branch: String?,
    var slug: String,
    var featureId: String
) {
    companion object
}

/** Receives the metrics that the native side records, through the callback vtable. */
interface MetricsHandler {
    fun recordEnrollmentStatuses(enrollmentStatusExtras: List<EnrollmentStatusExtraDef>)
    fun recordFeatureActivation(event: FeatureExposureExtraDef)
    fun recordFeatureExposure(event: FeatureExposureExtraDef)
    fun recordMalformedFeatureConfig(event: MalformedFeatureConfigExtraDef)
}

public object FfiConverterTypeEnrollmentStatusExtraDef : FfiConverterRustBuffer<EnrollmentStatusExtraDef> {
    override fun read(buf: ByteBuffer) = EnrollmentStatusExtraDef(
        FfiConverterOptionalString.read(buf),
        FfiConverterOptionalString.read(buf),
        FfiConverterOptionalString.read(buf),
        FfiConverterOptionalString.read(buf),
    )

    override fun allocationSize(value: EnrollmentStatusExtraDef) =
        listOf(value.slug, value.status, value.reason, value.branch).sumOf { FfiConverterOptionalString.allocationSize(it) }

    override fun write(value: EnrollmentStatusExtraDef, buf: ByteBuffer) {
        listOf(value.slug, value.status, value.reason, value.branch).forEach { FfiConverterOptionalString.write(it, buf) }
    }
}

/** A sequence is its item count (4 bytes), then the items. */
public object FfiConverterSequenceTypeEnrollmentStatusExtraDef : FfiConverterRustBuffer<List<EnrollmentStatusExtraDef>> {
    override fun read(buf: ByteBuffer) = List(buf.getInt()) { FfiConverterTypeEnrollmentStatusExtraDef.read(buf) }

    override fun allocationSize(value: List<EnrollmentStatusExtraDef>) =
        4UL + value.sumOf { FfiConverterTypeEnrollmentStatusExtraDef.allocationSize(it) }

    override fun write(value: List<EnrollmentStatusExtraDef>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { FfiConverterTypeEnrollmentStatusExtraDef.write(it, buf) }
    }
}

public object FfiConverterTypeFeatureExposureExtraDef : FfiConverterRustBuffer<FeatureExposureExtraDef> {
    override fun read(buf: ByteBuffer) = FeatureExposureExtraDef(
        FfiConverterOptionalString.read(buf),
        FfiConverterString.read(buf),
        FfiConverterString.read(buf),
    )

    override fun allocationSize(value: FeatureExposureExtraDef) = FfiConverterOptionalString.allocationSize(value.branch) +
        FfiConverterString.allocationSize(value.slug) + FfiConverterString.allocationSize(value.featureId)

    override fun write(value: FeatureExposureExtraDef, buf: ByteBuffer) {
        FfiConverterOptionalString.write(value.branch, buf)
        FfiConverterString.write(value.slug, buf)
        FfiConverterString.write(value.featureId, buf)
    }
}

public object FfiConverterTypeMalformedFeatureConfigExtraDef : FfiConverterRustBuffer<MalformedFeatureConfigExtraDef> {
    override fun read(buf: ByteBuffer) = MalformedFeatureConfigExtraDef(
        FfiConverterOptionalString.read(buf),
        FfiConverterOptionalString.read(buf),
        FfiConverterString.read(buf),
        FfiConverterString.read(buf),
    )

    override fun allocationSize(value: MalformedFeatureConfigExtraDef) = FfiConverterOptionalString.allocationSize(value.branch) +
        FfiConverterOptionalString.allocationSize(value.slug) + FfiConverterString.allocationSize(value.featureId) +
        FfiConverterString.allocationSize(value.part)

    override fun write(value: MalformedFeatureConfigExtraDef, buf: ByteBuffer) {
        FfiConverterOptionalString.write(value.branch, buf)
        FfiConverterOptionalString.write(value.slug, buf)
        FfiConverterString.write(value.featureId, buf)
        FfiConverterString.write(value.part, buf)
    }
}

/** A handler crosses the FFI as the handle under which it is kept until the native side frees it. */
public object FfiConverterTypeMetricsHandler : FfiConverter<MetricsHandler, Long> {
    internal val handleMap = UniffiHandleMap<MetricsHandler>()

    override fun lower(value: MetricsHandler) = handleMap.insert(value)
    override fun lift(value: Long) = handleMap.get(value)
    override fun read(buf: ByteBuffer) = lift(buf.getLong())
    override fun allocationSize(value: MetricsHandler) = 8UL
    override fun write(value: MetricsHandler, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}

/** A native object held by its handle; without the native part, the handle is its own clone. */
class NimbusStringHelper(private val pointer: Pointer) {
    /**
     * Returns the same pointer, whereas the real method calls the native clone function and
     * returns the new pointer it gives.
     */
    fun uniffiClonePointer(): Pointer = pointer
}

class NimbusTargetingHelper(private val pointer: Pointer) {
    fun uniffiClonePointer(): Pointer = pointer
}
