/*
 * Lays out a three-slot JNA structure ending in parseResponse. It is filled through the
 * constructor or from another table via uniffiSetValue, with UniffiByValue as the by-value form.
 */
package uniffi.ferrostar

import com.sun.jna.Structure

/**
 * Sets the memory order JNA uses for the three fields, and it must list every field name exactly.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "parseResponse")
open class UniffiVTableCallbackInterfaceRouteResponseParser(
    @JvmField var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField var parseResponse: UniffiCallbackInterfaceRouteResponseParserMethod0? = null,
) : Structure() {
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceRouteResponseParser) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        parseResponse = other.parseResponse
    }

    class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        parseResponse: UniffiCallbackInterfaceRouteResponseParserMethod0? = null,
    ) : UniffiVTableCallbackInterfaceRouteResponseParser(uniffiFree, uniffiClone, parseResponse), Structure.ByValue
}
