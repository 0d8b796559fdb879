// Stand-in of the ferrostar core (the Rust navigation library behind uniffi.ferrostar, which no
// registry serves): the uniffi runtime pieces the generated converters build on. Buffers really
// serialize; what the native library would own (objects behind handles) lives in UniffiLib.
package uniffi.ferrostar

import com.sun.jna.Callback
import com.sun.jna.Native
import com.sun.jna.Pointer
import com.sun.jna.Structure
import java.lang.ref.Cleaner
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * Moves a Kotlin value across the boundary: [lower]/[lift] convert to and from the FFI form,
 * [write]/[read] to and from the big-endian byte layout that compound values use.
 */
interface FfiConverter<KotlinType, FfiType> {
    fun lift(value: FfiType): KotlinType
    fun lower(value: KotlinType): FfiType
    fun read(buf: ByteBuffer): KotlinType

    /** An upper bound of the bytes [write] emits (strings count 3 bytes per UTF-16 unit). */
    fun allocationSize(value: KotlinType): ULong
    fun write(value: KotlinType, buf: ByteBuffer)

    fun lowerIntoRustBuffer(value: KotlinType): RustBuffer.ByValue {
        val rbuf = RustBuffer.alloc(allocationSize(value))
        try {
            val bbuf = rbuf.data!!.getByteBuffer(0, rbuf.capacity).order(ByteOrder.BIG_ENDIAN)
            write(value, bbuf)
            // allocationSize may over-estimate, so the length is what write really used.
            rbuf.len = bbuf.position().toLong()
            return rbuf
        } catch (e: Throwable) {
            RustBuffer.free(rbuf)
            throw e
        }
    }

    /** Reads one value and frees the buffer; bytes left over mean the two sides disagree. */
    fun liftFromRustBuffer(rbuf: RustBuffer.ByValue): KotlinType {
        val byteBuf = rbuf.asByteBuffer()!!
        try {
            val item = read(byteBuf)
            if (byteBuf.hasRemaining()) {
                throw RuntimeException("junk remaining in buffer after lifting, something is very wrong!!")
            }
            return item
        } finally {
            RustBuffer.free(rbuf)
        }
    }
}

/** Converters of compound values, whose FFI form is a whole [RustBuffer]. */
interface FfiConverterRustBuffer<KotlinType> : FfiConverter<KotlinType, RustBuffer.ByValue> {
    override fun lift(value: RustBuffer.ByValue) = liftFromRustBuffer(value)
    override fun lower(value: KotlinType) = lowerIntoRustBuffer(value)
}

/**
 * A byte buffer in native memory, laid out as the Rust side's `RustBuffer`. Without the native
 * library, alloc and free go to the C heap through JNA.
 */
@Structure.FieldOrder("capacity", "len", "data")
open class RustBuffer : Structure() {
    @JvmField var capacity: Long = 0
    @JvmField var len: Long = 0
    @JvmField var data: Pointer? = null

    class ByValue : RustBuffer(), Structure.ByValue
    class ByReference : RustBuffer(), Structure.ByReference

    fun asByteBuffer(): ByteBuffer? = data?.getByteBuffer(0L, len)?.order(ByteOrder.BIG_ENDIAN)

    companion object {
        /** A zero-filled buffer of [size] bytes whose len is already [size], as Rust allocates it. */
        fun alloc(size: ULong = 0UL): ByValue {
            val bytes = size.toLong()
            // malloc(0) may answer null, which reads as a failed allocation.
            val peer = Native.malloc(maxOf(bytes, 1L))
            if (peer == 0L) throw RuntimeException("RustBuffer.alloc() returned null data pointer (size=$size)")
            return ByValue().apply {
                data = Pointer(peer).also { it.setMemory(0L, maxOf(bytes, 1L), 0) }
                capacity = bytes
                len = bytes
            }
        }

        fun free(buf: ByValue) {
            buf.data?.let { Native.free(Pointer.nativeValue(it)) }
            buf.data = null
        }
    }
}

/** The status every callback reports back: code 0 is success, the buffer holds an error. */
@Structure.FieldOrder("code", "error_buf")
open class UniffiRustCallStatus : Structure() {
    @JvmField var code: Byte = 0
    @JvmField var error_buf: RustBuffer.ByValue = RustBuffer.ByValue()
}

/** Marks the constructors that wrap an existing handle instead of creating a new object. */
object UniffiWithHandle

/**
 * Kotlin objects handed across the boundary by key. Keys are odd, so a handle tells whether it
 * belongs to this side (odd) or to the library (even, see [UniffiLib]).
 */
class UniffiHandleMap<T : Any> {
    private val map = ConcurrentHashMap<Long, T>()
    private val counter = AtomicLong(1)

    val size: Int get() = map.size

    fun insert(obj: T): Long {
        val handle = counter.getAndAdd(2)
        map[handle] = obj
        return handle
    }

    fun clone(handle: Long): Long = insert(get(handle))

    fun get(handle: Long): T = map[handle] ?: throw IllegalStateException("UniffiHandleMap.get: invalid handle $handle")

    fun remove(handle: Long): T = map.remove(handle) ?: throw IllegalStateException("UniffiHandleMap: invalid handle $handle")
}

/**
 * Stands in for the native library: it owns the objects that Rust would keep behind an Arc,
 * under even handles, and counts the references each clone hands out.
 */
internal object UniffiLib {
    private class Entry(val obj: Any, var refs: Int)

    private val objects = HashMap<Long, Entry>()
    private var next = 2L

    @Synchronized
    fun insert(obj: Any): Long {
        val handle = next
        next += 2
        objects[handle] = Entry(obj, 1)
        return handle
    }

    @Synchronized
    fun get(handle: Long): Any = entry(handle).obj

    @Synchronized
    fun clone(handle: Long): Long {
        entry(handle).refs++
        return handle
    }

    @Synchronized
    fun free(handle: Long) {
        if (--entry(handle).refs == 0) objects.remove(handle)
    }

    private fun entry(handle: Long) = objects[handle] ?: throw IllegalStateException("ferrostar object $handle was already freed")
}

/**
 * The Kotlin face of an object the library owns: it holds one reference to the handle, which
 * [destroy] (or [close]) gives back, or else the garbage collector once the face is unreachable.
 */
abstract class UniffiObject(@Suppress("UNUSED_PARAMETER") withHandle: UniffiWithHandle, val handle: Long) : AutoCloseable {
    // The action must not capture this object, or it would never become unreachable.
    private val cleanable = CLEANER.register(this, FreeHandle(handle))

    /** A new reference to the same object, for the side that lifts it. */
    fun uniffiCloneHandle(): Long = UniffiLib.clone(handle)

    @Suppress("UNCHECKED_CAST")
    internal fun <T> core(): T = UniffiLib.get(handle) as T

    /** Runs at most once, whether called here or by the cleaner. */
    open fun destroy() = cleanable.clean()

    override fun close() = destroy()

    private class FreeHandle(private val handle: Long) : Runnable {
        override fun run() = UniffiLib.free(handle)
    }

    private companion object {
        val CLEANER: Cleaner = Cleaner.create()
    }
}

// Callback slots of the vtables through which the library would call Kotlin implementations.
interface UniffiCallbackInterfaceFree : Callback { fun callback(handle: Long) }
interface UniffiCallbackInterfaceClone : Callback { fun callback(handle: Long): Long }
