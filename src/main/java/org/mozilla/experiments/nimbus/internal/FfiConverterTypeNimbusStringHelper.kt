/*
 * Moves NimbusStringHelper objects across the native boundary as raw pointers, and through
 * ByteBuffers as the pointer's 64-bit address.
 */
package org.mozilla.experiments.nimbus.internal

import com.sun.jna.Pointer

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterTypeNimbusStringHelper: FfiConverter<NimbusStringHelper, Pointer> {

    override fun lower(value: NimbusStringHelper): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): NimbusStringHelper {
        return NimbusStringHelper(value)
    }

    override fun read(buf: ByteBuffer): NimbusStringHelper {
        // Reads an 8-byte address, which matches allocationSize, and wraps it in a new
        // NimbusStringHelper.
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: NimbusStringHelper) = 8UL

    override fun write(value: NimbusStringHelper, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
