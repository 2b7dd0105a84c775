/*
 * Routes metrics calls made from Rust to a Kotlin MetricsHandler through JNA callbacks. Each
 * nested callback object looks up the handler registered under the handle in
 * FfiConverterTypeMetricsHandler.handleMap and lifts the RustBuffer argument into Kotlin types. It
 * then invokes the matching handler method and reports any Exception back through the call status.
 * uniffiFree drops the handle from that shared map. register hands the vtable to the native
 * library, which has no way to reach these callbacks until it has that vtable.
 */
package org.mozilla.experiments.nimbus.internal

import com.sun.jna.Pointer

internal object uniffiCallbackInterfaceMetricsHandler {
    internal object recordEnrollmentStatuses : UniffiCallbackInterfaceMetricsHandlerMethod0 {
        override fun callback(
            uniffiHandle: Long,
            enrollmentStatusExtras: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            // The lookup sits outside the try, so anything it throws is not turned into a call
            // status.
            val uniffiObj = FfiConverterTypeMetricsHandler.handleMap.get(uniffiHandle)
            var makeCall = { ->
                uniffiObj.recordEnrollmentStatuses(
                    FfiConverterSequenceTypeEnrollmentStatusExtraDef.lift(enrollmentStatusExtras)
                )
            }
            // The handler methods return Unit, so writeReturn discards the result and
            // uniffiOutReturn is never written.
            var writeReturn = { _: Unit -> }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Report the failure back to Rust as an unexpected error
                uniffiCallStatus.code = 2
                // Only Exception is caught, so an Error still propagates. The message is
                // e.toString(): an IllegalStateException("x") becomes
                // "java.lang.IllegalStateException: x", lowered into a RustBuffer that the Rust
                // side reads.
                uniffiCallStatus.error_buf = FfiConverterString.lower(e.toString())
            }
        }
    }

    /**
     * Follows the same lookup, lift, call and error pattern as recordEnrollmentStatuses, but lifts
     * a single FeatureExposureExtraDef instead of a sequence.
     */
    internal object recordFeatureActivation : UniffiCallbackInterfaceMetricsHandlerMethod1 {
        override fun callback(
            uniffiHandle: Long,
            event: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeMetricsHandler.handleMap.get(uniffiHandle)
            var makeCall = { ->
                uniffiObj.recordFeatureActivation(
                    FfiConverterTypeFeatureExposureExtraDef.lift(event)
                )
            }
            var writeReturn = { _: Unit -> }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Report the failure back to Rust as an unexpected error
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(e.toString())
            }
        }
    }

    /**
     * Uses the same converter as recordFeatureActivation; only the handler method it calls
     * differs.
     */
    internal object recordFeatureExposure : UniffiCallbackInterfaceMetricsHandlerMethod2 {
        override fun callback(
            uniffiHandle: Long,
            event: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeMetricsHandler.handleMap.get(uniffiHandle)
            var makeCall = { ->
                uniffiObj.recordFeatureExposure(
                    FfiConverterTypeFeatureExposureExtraDef.lift(event)
                )
            }
            var writeReturn = { _: Unit -> }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Report the failure back to Rust as an unexpected error
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(e.toString())
            }
        }
    }

    /**
     * The argument is lifted with the malformed-feature-config converter rather than the exposure
     * one.
     */
    internal object recordMalformedFeatureConfig : UniffiCallbackInterfaceMetricsHandlerMethod3 {
        override fun callback(
            uniffiHandle: Long,
            event: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeMetricsHandler.handleMap.get(uniffiHandle)
            var makeCall = { ->
                uniffiObj.recordMalformedFeatureConfig(
                    FfiConverterTypeMalformedFeatureConfigExtraDef.lift(event)
                )
            }
            var writeReturn = { _: Unit -> }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Report the failure back to Rust as an unexpected error
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(e.toString())
            }
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // After removal, that handle no longer resolves in the callbacks above.
            FfiConverterTypeMetricsHandler.handleMap.remove(handle)
        }
    }

    /**
     * The argument order fixes each slot: the four methods in Method0 to Method3 order, then the
     * free callback last.
     */
    internal var vtable =
        UniffiVTableCallbackInterfaceMetricsHandler.UniffiByValue(
            recordEnrollmentStatuses,
            recordFeatureActivation,
            recordFeatureExposure,
            recordMalformedFeatureConfig,
            uniffiFree,
        )

    /**
     * Passes the vtable to Rust through the native init function.
     */
    internal fun register(lib: UniffiLib) {
        lib.uniffi_nimbus_fn_init_callback_vtable_metricshandler(vtable)
    }
}
