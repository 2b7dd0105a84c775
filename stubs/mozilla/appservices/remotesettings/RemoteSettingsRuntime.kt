// Stand-in for the runtime part of application-services' remote-settings bindings (the library
// and its native part are not served here), written from the converters that call it: the
// buffer that crosses the FFI lives in JNA memory that this side allocates and frees.
package mozilla.appservices.remotesettings

import com.sun.jna.Memory
import com.sun.jna.Pointer
import com.sun.jna.Structure
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.ConcurrentHashMap

@Structure.FieldOrder("capacity", "len", "data")
open class RustBuffer : Structure() {
    @JvmField var capacity: Long = 0
    @JvmField var len: Long = 0
    @JvmField var data: Pointer? = null

    class ByValue : RustBuffer(), Structure.ByValue

    fun asByteBuffer(): ByteBuffer? = data?.getByteBuffer(0, len)?.order(ByteOrder.BIG_ENDIAN)

    companion object {
        private val live = ConcurrentHashMap<Long, Memory>()

        // Each allocation is recorded by its address, with at least one byte since JNA Memory
        // rejects size zero; generated bindings instead get the buffer from the Rust library.
        fun alloc(size: ULong): ByValue = ByValue().apply {
            val memory = Memory(maxOf(size.toLong(), 1L))
            live[Pointer.nativeValue(memory)] = memory
            capacity = size.toLong()
            len = size.toLong()
            data = memory
        }

        // Throws for any buffer alloc did not record, such as one made by native code or one
        // already freed; generated bindings hand every buffer to Rust to free.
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

public object FfiConverterULong : FfiConverter<ULong, Long> {
    override fun lift(value: Long) = value.toULong()
    override fun lower(value: ULong) = value.toLong()
    override fun read(buf: ByteBuffer) = lift(buf.getLong())
    override fun allocationSize(value: ULong) = 8UL
    override fun write(value: ULong, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}

public object FfiConverterBoolean : FfiConverter<Boolean, Byte> {
    override fun lift(value: Byte) = value.toInt() != 0
    override fun lower(value: Boolean): Byte = if (value) 1 else 0
    override fun read(buf: ByteBuffer) = lift(buf.get())
    override fun allocationSize(value: Boolean) = 1UL
    override fun write(value: Boolean, buf: ByteBuffer) {
        buf.put(lower(value))
    }
}

/** An optional value is a one-byte flag, 0 for none or 1, then the value. */
public open class FfiConverterOptional<T>(private val inner: FfiConverter<T, *>) : FfiConverterRustBuffer<T?> {
    override fun read(buf: ByteBuffer): T? = if (buf.get().toInt() == 0) null else inner.read(buf)
    override fun allocationSize(value: T?) = 1UL + (value?.let { inner.allocationSize(it) } ?: 0UL)
    override fun write(value: T?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            inner.write(value, buf)
        }
    }
}

public object FfiConverterOptionalString : FfiConverterOptional<String>(FfiConverterString)
public object FfiConverterOptionalTypeAttachment : FfiConverterOptional<Attachment>(FfiConverterTypeAttachment)
public object FfiConverterOptionalTypeRemoteSettingsServer : FfiConverterOptional<RemoteSettingsServer>(FfiConverterTypeRemoteSettingsServer)

/** A JSON object, carried as its text. */
typealias RsJsonObject = String

public object FfiConverterTypeRsJsonObject : FfiConverter<RsJsonObject, RustBuffer.ByValue> by FfiConverterString
