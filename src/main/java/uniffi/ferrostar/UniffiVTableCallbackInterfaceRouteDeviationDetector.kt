/*
 * Lays out a three-slot native table as a JNA structure: the two leading slots shared with the
 * other callback tables, then a checkRouteDeviation slot. uniffiSetValue copies another table's
 * three references, and UniffiByValue passes the layout by value.
 */
package uniffi.ferrostar

import com.sun.jna.Structure

@Structure.FieldOrder("uniffiFree", "uniffiClone", "checkRouteDeviation")
open class UniffiVTableCallbackInterfaceRouteDeviationDetector(
    @JvmField var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField var checkRouteDeviation: UniffiCallbackInterfaceRouteDeviationDetectorMethod0? = null,
) : Structure() {
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceRouteDeviationDetector) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        checkRouteDeviation = other.checkRouteDeviation
    }

    /**
     * All three slots default to null when omitted.
     */
    class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        checkRouteDeviation: UniffiCallbackInterfaceRouteDeviationDetectorMethod0? = null,
    ) : UniffiVTableCallbackInterfaceRouteDeviationDetector(uniffiFree, uniffiClone, checkRouteDeviation), Structure.ByValue
}
