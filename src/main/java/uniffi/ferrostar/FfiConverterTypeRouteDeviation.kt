package uniffi.ferrostar

import java.nio.ByteBuffer

/**
 * Tag 1 is NoDeviation with no payload. Tag 2 is Deviation, followed by its DeviationKind
 * encoding.
 */
public object FfiConverterTypeRouteDeviation : FfiConverterRustBuffer<RouteDeviation> {
  override fun read(buf: ByteBuffer): RouteDeviation {
      return when(buf.getInt()) {
          // NoDeviation carries nothing, so only the 4-byte tag is consumed.
          1 -> RouteDeviation.NoDeviation
          2 -> RouteDeviation.Deviation(
              FfiConverterTypeDeviationKind.read(buf)
              )
          else -> throw RuntimeException("invalid enum value, something is very wrong!!")
      }
  }

  /**
   * For example, NoDeviation needs 4 bytes, and Deviation needs 4 plus the size of its kind.
   */
  override fun allocationSize(value: RouteDeviation): ULong {
      return when(value) {
          is RouteDeviation.NoDeviation -> (
              // Add the size for the Int that specifies the variant plus the size needed for all fields
              4UL
          )
          is RouteDeviation.Deviation -> (
              4UL
              + FfiConverterTypeDeviationKind.allocationSize(value.`kind`)
          )
      }
  }

  override fun write(value: RouteDeviation, buf: ByteBuffer) {
      when(value) {
          is RouteDeviation.NoDeviation -> {
              buf.putInt(1)
              Unit
          }
          is RouteDeviation.Deviation -> {
              buf.putInt(2)
              Unit
              FfiConverterTypeDeviationKind.write(value.`kind`, buf)
              Unit
          }
      }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
  }


}
