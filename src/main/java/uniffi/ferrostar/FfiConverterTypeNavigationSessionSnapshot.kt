/*
 * Serializes a NavigationSessionSnapshot as its saved-at time, its route and an optional trip
 * state, in that order, each through its own converter.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeNavigationSessionSnapshot: FfiConverterRustBuffer<NavigationSessionSnapshot> {
    override fun read(buf: ByteBuffer): NavigationSessionSnapshot {
        return NavigationSessionSnapshot(
            FfiConverterTypeUtcDateTime.read(buf),
            FfiConverterTypeRoute.read(buf),
            FfiConverterOptionalTypeTripState.read(buf),
        )
    }

    /**
     * Adds the sizes each field's converter reports, matching the three writes below.
     */
    override fun allocationSize(value: NavigationSessionSnapshot): ULong = (
            FfiConverterTypeUtcDateTime.allocationSize(value.savedAt) +
                    FfiConverterTypeRoute.allocationSize(value.route) +
                    FfiConverterOptionalTypeTripState.allocationSize(value.tripState)
            )

    /**
     * Must mirror read's order, time then route then trip state, or reads pull the wrong bytes.
     */
    override fun write(value: NavigationSessionSnapshot, buf: ByteBuffer) {
        FfiConverterTypeUtcDateTime.write(value.savedAt, buf)
        FfiConverterTypeRoute.write(value.route, buf)
        FfiConverterOptionalTypeTripState.write(value.tripState, buf)
    }
}
