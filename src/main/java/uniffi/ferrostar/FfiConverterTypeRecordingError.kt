/*
 * Converts RecordingException to and from a byte buffer as a 4-byte variant tag followed by that
 * variant's fields. SerializationException (1) and DeserializationException (3) each carry one
 * string, while RecordingNotEnabled (2) has none and takes up only the tag. allocationSize and
 * write follow the same per-variant layout that read decodes.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeRecordingError : FfiConverterRustBuffer<RecordingException> {
  override fun read(buf: ByteBuffer): RecordingException {
      // Tags outside 1 to 3 throw a RuntimeException instead of producing a variant.
      return when(buf.getInt()) {
          1 -> RecordingException.SerializationException(
              FfiConverterString.read(buf)
              )
          2 -> RecordingException.RecordingNotEnabled()
          3 -> RecordingException.DeserializationException(
              FfiConverterString.read(buf)
              )
          else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
      }
  }

  /**
   * Example: RecordingNotEnabled needs 4 bytes, and either string variant needs 4 plus its
   * message's encoded size.
   */
  override fun allocationSize(value: RecordingException): ULong {
      return when(value) {
          is RecordingException.SerializationException -> (
              4UL
              + FfiConverterString.allocationSize(value.`error`)
          )
          is RecordingException.RecordingNotEnabled -> (
              // Add the size for the Int that specifies the variant plus the size needed for all fields
              4UL
          )
          is RecordingException.DeserializationException -> (
              4UL
              + FfiConverterString.allocationSize(value.`error`)
          )
        }
  }

  override fun write(value: RecordingException, buf: ByteBuffer) {
      when(value) {
          is RecordingException.SerializationException -> {
              buf.putInt(1)
              Unit
              FfiConverterString.write(value.`error`, buf)
              Unit
          }
          is RecordingException.RecordingNotEnabled -> {
              // No bytes follow the tag for this variant, and read likewise consumes nothing
              // further for tag 2.
              buf.putInt(2)
              Unit
          }
          is RecordingException.DeserializationException -> {
              buf.putInt(3)
              Unit
              FfiConverterString.write(value.`error`, buf)
              Unit
          }
      }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
  }


}
