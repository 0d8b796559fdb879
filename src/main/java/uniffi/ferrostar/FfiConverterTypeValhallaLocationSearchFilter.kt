/*
 * Converts a ValhallaLocationSearchFilter whose nine fields are all optional: six Boolean
 * exclusion flags, a minimum and a maximum road class, and a Float level. read, allocationSize and
 * write walk the fields in one fixed order and hand each to its optional converter, so all three
 * methods must be changed together.
 */
package uniffi.ferrostar

import java.nio.ByteBuffer

public object FfiConverterTypeValhallaLocationSearchFilter: FfiConverterRustBuffer<ValhallaLocationSearchFilter> {
    /**
     * Arguments are passed by name, but Kotlin evaluates them in the order written. The order of
     * these lines, not the parameter names, therefore defines which bytes feed which field.
     */
    override fun read(buf: ByteBuffer): ValhallaLocationSearchFilter {
        return ValhallaLocationSearchFilter(
            excludeTunnel = FfiConverterOptionalBoolean.read(buf),
            excludeBridge = FfiConverterOptionalBoolean.read(buf),
            excludeTolls = FfiConverterOptionalBoolean.read(buf),
            excludeFerry = FfiConverterOptionalBoolean.read(buf),
            excludeRamp = FfiConverterOptionalBoolean.read(buf),
            excludeClosures = FfiConverterOptionalBoolean.read(buf),
            minRoadClass = FfiConverterOptionalTypeValhallaRoadClass.read(buf),
            maxRoadClass = FfiConverterOptionalTypeValhallaRoadClass.read(buf),
            level = FfiConverterOptionalFloat.read(buf),
        )
    }

    /**
     * This is the sum of the nine optional field sizes, and it must equal what write produces for
     * the same value.
     */
    override fun allocationSize(value: ValhallaLocationSearchFilter) = (
            FfiConverterOptionalBoolean.allocationSize(value.excludeTunnel) +
            FfiConverterOptionalBoolean.allocationSize(value.excludeBridge) +
            FfiConverterOptionalBoolean.allocationSize(value.excludeTolls) +
            FfiConverterOptionalBoolean.allocationSize(value.excludeFerry) +
            FfiConverterOptionalBoolean.allocationSize(value.excludeRamp) +
            FfiConverterOptionalBoolean.allocationSize(value.excludeClosures) +
            FfiConverterOptionalTypeValhallaRoadClass.allocationSize(value.minRoadClass) +
            FfiConverterOptionalTypeValhallaRoadClass.allocationSize(value.maxRoadClass) +
            FfiConverterOptionalFloat.allocationSize(value.level)
    )

    /**
     * The six flags share one converter, so swapping two of these lines would not fail; it would
     * only exchange, for example, excludeTolls and excludeFerry on the other side. minRoadClass
     * and maxRoadClass must likewise keep this order relative to read.
     */
    override fun write(value: ValhallaLocationSearchFilter, buf: ByteBuffer) {
        FfiConverterOptionalBoolean.write(value.excludeTunnel, buf)
        FfiConverterOptionalBoolean.write(value.excludeBridge, buf)
        FfiConverterOptionalBoolean.write(value.excludeTolls, buf)
        FfiConverterOptionalBoolean.write(value.excludeFerry, buf)
        FfiConverterOptionalBoolean.write(value.excludeRamp, buf)
        FfiConverterOptionalBoolean.write(value.excludeClosures, buf)
        FfiConverterOptionalTypeValhallaRoadClass.write(value.minRoadClass, buf)
        FfiConverterOptionalTypeValhallaRoadClass.write(value.maxRoadClass, buf)
        FfiConverterOptionalFloat.write(value.level, buf)
    }
}
