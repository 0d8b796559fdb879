package uniffi.ferrostar

import java.nio.ByteBuffer

/**
 * Tags: 1 is None (no payload), 2 is StaticThreshold (UShort, then Double), 3 is Custom (one
 * detector handle).
 */
public object FfiConverterTypeRouteDeviationTracking : FfiConverterRustBuffer<RouteDeviationTracking> {
  override fun read(buf: ByteBuffer): RouteDeviationTracking {
      return when(buf.getInt()) {
          1 -> RouteDeviationTracking.`None`
          // minimumHorizontalAccuracy comes before maxAcceptableDeviation, matching write.
          // Swapping them would misread the bytes.
          2 -> RouteDeviationTracking.`StaticThreshold`(
              FfiConverterUShort.read(buf),
              FfiConverterDouble.read(buf),
              )
          // The detector arrives as an 8-byte handle. Lifting a Kotlin-side handle removes its
          // handleMap entry.
          3 -> RouteDeviationTracking.`Custom`(
              FfiConverterTypeRouteDeviationDetector.read(buf),
              )
          else -> throw RuntimeException("invalid enum value, something is very wrong!!")
      }
  }

  /**
   * For example, Custom takes 4 bytes of tag plus 8 bytes of handle, 12 bytes in all.
   */
  override fun allocationSize(value: RouteDeviationTracking): ULong {
      return when(value) {
          is RouteDeviationTracking.`None` -> (
              // Add the size for the Int that specifies the variant plus the size needed for all fields
              4UL
          )
          is RouteDeviationTracking.`StaticThreshold` -> (
              // Add the size for the Int that specifies the variant plus the size needed for all fields
              4UL
              + FfiConverterUShort.allocationSize(value.`minimumHorizontalAccuracy`)
              + FfiConverterDouble.allocationSize(value.`maxAcceptableDeviation`)
          )
          is RouteDeviationTracking.`Custom` -> (
              // Add the size for the Int that specifies the variant plus the size needed for all fields
              4UL
              + FfiConverterTypeRouteDeviationDetector.allocationSize(value.`detector`)
          )
      }
  }

  override fun write(value: RouteDeviationTracking, buf: ByteBuffer) {
      when(value) {
          is RouteDeviationTracking.`None` -> {
              buf.putInt(1)
              Unit
          }
          is RouteDeviationTracking.`StaticThreshold` -> {
              buf.putInt(2)
              FfiConverterUShort.write(value.`minimumHorizontalAccuracy`, buf)
              FfiConverterDouble.write(value.`maxAcceptableDeviation`, buf)
              Unit
          }
          is RouteDeviationTracking.`Custom` -> {
              buf.putInt(3)
              // Writing lowers the detector, so a Kotlin implementation is inserted into handleMap
              // as a side effect.
              FfiConverterTypeRouteDeviationDetector.write(value.`detector`, buf)
              Unit
          }
      }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
  }


}
