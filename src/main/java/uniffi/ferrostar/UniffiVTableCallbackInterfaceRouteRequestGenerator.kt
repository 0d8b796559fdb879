/*
 * Lays out a three-slot JNA structure whose last slot is generateRequest, after the two leading
 * slots that every table here shares. The nested UniffiByValue subclass is the by-value form.
 */
package uniffi.ferrostar

import com.sun.jna.Structure

@Structure.FieldOrder("uniffiFree", "uniffiClone", "generateRequest")
open class UniffiVTableCallbackInterfaceRouteRequestGenerator(
    @JvmField var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField var generateRequest: UniffiCallbackInterfaceRouteRequestGeneratorMethod0? = null,
) : Structure() {
    /**
     * Assigns the three references from other. The callback objects themselves are not copied, so
     * both tables point at the same ones.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceRouteRequestGenerator) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        generateRequest = other.generateRequest
    }

    class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        generateRequest: UniffiCallbackInterfaceRouteRequestGeneratorMethod0? = null,
    ) : UniffiVTableCallbackInterfaceRouteRequestGenerator(uniffiFree, uniffiClone, generateRequest), Structure.ByValue
}
