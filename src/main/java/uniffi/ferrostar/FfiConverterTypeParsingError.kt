/*
 * Converts ParsingException values to and from a flat byte buffer. Each value starts with a 4-byte
 * Int tag naming the variant (1 to 5), followed by that variant's string fields in declaration
 * order. allocationSize adds up the tag and field sizes so a buffer can be sized before write
 * fills it. write emits the same tag numbers and field order that read decodes, so the three
 * methods must change together.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeParsingError : FfiConverterRustBuffer<ParsingException> {
  override fun read(buf: ByteBuffer): ParsingException {
      // The tag is consumed first, which leaves the buffer positioned at the variant's fields; an
      // unrecognized tag throws instead of falling back to a default variant.
      return when(buf.getInt()) {
          1 -> ParsingException.InvalidRouteObject(
              FfiConverterString.read(buf)
              )
          2 -> ParsingException.InvalidGeometry(
              FfiConverterString.read(buf)
              )
          3 -> ParsingException.MalformedAnnotations(
              FfiConverterString.read(buf)
              )
          // The code string is read before the optional description, matching the order write uses
          // for this variant.
          4 -> ParsingException.InvalidStatusCode(
              FfiConverterString.read(buf), 
              FfiConverterOptionalString.read(buf)
              )
          5 -> ParsingException.UnknownParsingException()
          else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
      }
  }

  /**
   * Example: InvalidStatusCode needs 4 bytes plus the code's encoded size plus the optional
   * description's size, while UnknownParsingException has no fields and needs only 4.
   */
  override fun allocationSize(value: ParsingException): ULong {
      return when(value) {
          is ParsingException.InvalidRouteObject -> (
              4UL
              + FfiConverterString.allocationSize(value.`error`)
          )
          is ParsingException.InvalidGeometry -> (
              4UL
              + FfiConverterString.allocationSize(value.`error`)
          )
          is ParsingException.MalformedAnnotations -> (
              4UL
              + FfiConverterString.allocationSize(value.`error`)
          )
          is ParsingException.InvalidStatusCode -> (
              4UL
              + FfiConverterString.allocationSize(value.`code`)
              + FfiConverterOptionalString.allocationSize(value.`description`)
          )
          is ParsingException.UnknownParsingException -> (
              // Add the size for the Int that specifies the variant plus the size needed for all fields
              4UL
          )
        }
  }

  override fun write(value: ParsingException, buf: ByteBuffer) {
      when(value) {
          is ParsingException.InvalidRouteObject -> {
              // Each branch writes the tag number that read maps back to this variant; renumbering
              // on one side alone would decode values as the wrong variant.
              buf.putInt(1)
              Unit
              FfiConverterString.write(value.`error`, buf)
              Unit
          }
          is ParsingException.InvalidGeometry -> {
              buf.putInt(2)
              Unit
              FfiConverterString.write(value.`error`, buf)
              Unit
          }
          is ParsingException.MalformedAnnotations -> {
              buf.putInt(3)
              Unit
              FfiConverterString.write(value.`error`, buf)
              Unit
          }
          is ParsingException.InvalidStatusCode -> {
              buf.putInt(4)
              Unit
              FfiConverterString.write(value.`code`, buf)
              FfiConverterOptionalString.write(value.`description`, buf)
              Unit
          }
          is ParsingException.UnknownParsingException -> {
              buf.putInt(5)
              Unit
          }
      }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
  }


}
