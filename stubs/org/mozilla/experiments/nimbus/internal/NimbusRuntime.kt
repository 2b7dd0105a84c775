// Stand-in for the runtime part of the Nimbus bindings (the library and its native part are not
// served here), written from the converters and callbacks that call it: buffers live in JNA
// memory allocated and freed on this side, and the library that takes the callback vtable is a
// small object in place of the native one.
package org.mozilla.experiments.nimbus.internal

import com.sun.jna.Callback
import com.sun.jna.Memory
import com.sun.jna.Pointer
import com.sun.jna.Structure
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.CharBuffer
import java.nio.charset.CodingErrorAction
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

@Structure.FieldOrder("capacity", "len", "data")
open class RustBuffer : Structure() {
    @JvmField var capacity: Long = 0
    @JvmField var len: Long = 0
    @JvmField var data: Pointer? = null

    class ByValue : RustBuffer(), Structure.ByValue

    fun asByteBuffer(): ByteBuffer? = data?.getByteBuffer(0, len)?.order(ByteOrder.BIG_ENDIAN)

    companion object {
        private val live = ConcurrentHashMap<Long, Memory>()

        // Allocates JNA memory on the JVM side and records it so that free can find it, whereas
        // the real alloc asks the native library for the buffer. JNA's Memory rejects a size of 0,
        // so at least one byte is taken while capacity and len keep the requested size.
        fun alloc(size: ULong): ByValue = ByValue().apply {
            val memory = Memory(maxOf(size.toLong(), 1L))
            live[Pointer.nativeValue(memory)] = memory
            capacity = size.toLong()
            len = size.toLong()
            data = memory
        }

        // Throws when the buffer was not allocated by alloc here or was already freed, whereas the
        // real free hands the buffer to the native library. Clearing data here makes a second free
        // of the same struct fail its lookup.
        fun free(buf: ByValue) {
            val memory = buf.data?.let { live.remove(Pointer.nativeValue(it)) }
                ?: throw IllegalStateException("RustBuffer freed twice or not allocated here")
            memory.close()
            buf.data = null
            buf.len = 0
            buf.capacity = 0
        }
    }
}

public interface FfiConverter<KotlinType, FfiType> {
    fun lift(value: FfiType): KotlinType
    fun lower(value: KotlinType): FfiType
    fun read(buf: ByteBuffer): KotlinType
    fun allocationSize(value: KotlinType): ULong
    fun write(value: KotlinType, buf: ByteBuffer)

    fun lowerIntoRustBuffer(value: KotlinType): RustBuffer.ByValue {
        val rbuf = RustBuffer.alloc(allocationSize(value))
        val buf = rbuf.asByteBuffer()!!
        write(value, buf)
        rbuf.len = buf.position().toLong()
        return rbuf
    }

    fun liftFromRustBuffer(rbuf: RustBuffer.ByValue): KotlinType {
        try {
            val buf = rbuf.asByteBuffer()!!
            val item = read(buf)
            if (buf.hasRemaining()) throw RuntimeException("junk remaining in buffer after lifting, something is very wrong!!")
            return item
        } finally {
            RustBuffer.free(rbuf)
        }
    }
}

public interface FfiConverterRustBuffer<KotlinType> : FfiConverter<KotlinType, RustBuffer.ByValue> {
    override fun lift(value: RustBuffer.ByValue) = liftFromRustBuffer(value)
    override fun lower(value: KotlinType) = lowerIntoRustBuffer(value)
}

/** Inside a buffer a string is its UTF-8 byte count (4 bytes) and the bytes; alone, the whole buffer. */
public object FfiConverterString : FfiConverter<String, RustBuffer.ByValue> {
    override fun lift(value: RustBuffer.ByValue): String {
        try {
            val bytes = ByteArray(value.len.toInt())
            value.asByteBuffer()!!.get(bytes)
            return bytes.toString(Charsets.UTF_8)
        } finally {
            RustBuffer.free(value)
        }
    }

    override fun read(buf: ByteBuffer): String {
        val bytes = ByteArray(buf.getInt())
        buf.get(bytes)
        return bytes.toString(Charsets.UTF_8)
    }

    private fun toUtf8(value: String): ByteBuffer = Charsets.UTF_8.newEncoder()
        .onMalformedInput(CodingErrorAction.REPORT)
        .encode(CharBuffer.wrap(value))

    override fun lower(value: String): RustBuffer.ByValue {
        val bytes = toUtf8(value)
        val rbuf = RustBuffer.alloc(bytes.limit().toULong())
        rbuf.asByteBuffer()!!.put(bytes)
        return rbuf
    }

    override fun allocationSize(value: String) = 4UL + value.length.toULong() * 3UL

    override fun write(value: String, buf: ByteBuffer) {
        val bytes = toUtf8(value)
        buf.putInt(bytes.limit())
        buf.put(bytes)
    }
}

public object FfiConverterOptionalString : FfiConverterRustBuffer<String?> {
    override fun read(buf: ByteBuffer) = if (buf.get().toInt() == 0) null else FfiConverterString.read(buf)
    override fun allocationSize(value: String?) = 1UL + (value?.let { FfiConverterString.allocationSize(it) } ?: 0UL)
    override fun write(value: String?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterString.write(value, buf)
        }
    }
}

@Structure.FieldOrder("code", "error_buf")
internal open class UniffiRustCallStatus : Structure() {
    @JvmField var code: Byte = 0
    @JvmField var error_buf: RustBuffer.ByValue = RustBuffer.ByValue()
}

interface UniffiRustCallStatusErrorHandler<E> {
    fun lift(error_buf: RustBuffer.ByValue): E
}

/** Objects handed across the FFI, each under a handle of its own until removed. */
internal class UniffiHandleMap<T : Any> {
    private val map = ConcurrentHashMap<Long, T>()
    private val counter = AtomicLong(0)

    fun insert(obj: T): Long = counter.getAndIncrement().also { map[it] = obj }

    fun get(handle: Long): T = map[handle] ?: throw InternalException("UniffiHandleMap.get: Invalid handle")

    fun remove(handle: Long): T = map.remove(handle) ?: throw InternalException("UniffiHandleMap: Invalid handle")
}

internal class InternalException(message: String) : Exception(message)

internal interface UniffiCallbackInterfaceFree : Callback {
    fun callback(handle: Long)
}

internal interface UniffiCallbackInterfaceMetricsHandlerMethod0 : Callback {
    fun callback(uniffiHandle: Long, enrollmentStatusExtras: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

internal interface UniffiCallbackInterfaceMetricsHandlerMethod1 : Callback {
    fun callback(uniffiHandle: Long, event: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

internal interface UniffiCallbackInterfaceMetricsHandlerMethod2 : Callback {
    fun callback(uniffiHandle: Long, event: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

internal interface UniffiCallbackInterfaceMetricsHandlerMethod3 : Callback {
    fun callback(uniffiHandle: Long, event: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

@Structure.FieldOrder("recordEnrollmentStatuses", "recordFeatureActivation", "recordFeatureExposure", "recordMalformedFeatureConfig", "uniffiFree")
internal open class UniffiVTableCallbackInterfaceMetricsHandler(
    @JvmField var recordEnrollmentStatuses: UniffiCallbackInterfaceMetricsHandlerMethod0? = null,
    @JvmField var recordFeatureActivation: UniffiCallbackInterfaceMetricsHandlerMethod1? = null,
    @JvmField var recordFeatureExposure: UniffiCallbackInterfaceMetricsHandlerMethod2? = null,
    @JvmField var recordMalformedFeatureConfig: UniffiCallbackInterfaceMetricsHandlerMethod3? = null,
    @JvmField var uniffiFree: UniffiCallbackInterfaceFree? = null,
) : Structure() {
    class UniffiByValue(
        recordEnrollmentStatuses: UniffiCallbackInterfaceMetricsHandlerMethod0? = null,
        recordFeatureActivation: UniffiCallbackInterfaceMetricsHandlerMethod1? = null,
        recordFeatureExposure: UniffiCallbackInterfaceMetricsHandlerMethod2? = null,
        recordMalformedFeatureConfig: UniffiCallbackInterfaceMetricsHandlerMethod3? = null,
        uniffiFree: UniffiCallbackInterfaceFree? = null,
    ) : UniffiVTableCallbackInterfaceMetricsHandler(
        recordEnrollmentStatuses, recordFeatureActivation, recordFeatureExposure, recordMalformedFeatureConfig, uniffiFree
    ), Structure.ByValue
}

/** The native library's entry points that this side calls. */
internal interface UniffiLib {
    fun uniffi_nimbus_fn_init_callback_vtable_metricshandler(vtable: UniffiVTableCallbackInterfaceMetricsHandler)

    companion object {
        /** In place of the native library: it keeps the vtable that it was given. */
        val INSTANCE: StandIn by lazy { StandIn().also { uniffiCallbackInterfaceMetricsHandler.register(it) } }
    }

    class StandIn : UniffiLib {
        var metricsHandlerVtable: UniffiVTableCallbackInterfaceMetricsHandler? = null

        /**
         * Only stores the vtable, so nothing ever calls back through it, whereas the real entry
         * point hands the vtable to the native library.
         */
        override fun uniffi_nimbus_fn_init_callback_vtable_metricshandler(vtable: UniffiVTableCallbackInterfaceMetricsHandler) {
            metricsHandlerVtable = vtable
        }
    }
}
