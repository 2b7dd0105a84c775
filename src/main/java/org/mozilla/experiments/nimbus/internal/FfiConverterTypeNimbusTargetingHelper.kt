/*
 * Moves NimbusTargetingHelper objects across the native boundary as raw pointers, and through
 * ByteBuffers as the pointer's 64-bit address.
 */
package org.mozilla.experiments.nimbus.internal

import com.sun.jna.Pointer

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterTypeNimbusTargetingHelper: FfiConverter<NimbusTargetingHelper, Pointer> {

    override fun lower(value: NimbusTargetingHelper): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): NimbusTargetingHelper {
        return NimbusTargetingHelper(value)
    }

    override fun read(buf: ByteBuffer): NimbusTargetingHelper {
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: NimbusTargetingHelper) = 8UL

    override fun write(value: NimbusTargetingHelper, buf: ByteBuffer) {
        // Writes the pointer obtained from lower as a long, which fills the 8 bytes that
        // allocationSize reports.
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
