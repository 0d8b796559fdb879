/*
 * Lays out a six-slot native table of nullable callback fields for a navigation observer as a JNA
 * structure. Callers fill it through the constructor or by copying another table with
 * uniffiSetValue. The nested UniffiByValue subclass hands the same layout across by value instead
 * of by pointer.
 */
package uniffi.ferrostar

import com.sun.jna.Structure

/**
 * Slots sit in memory by position, so reordering these names or the fields shifts every slot after
 * the change.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "onGetInitialState", "onUserLocationUpdate", "onAdvanceToNextStep", "onRouteAvailable")
open class UniffiVTableCallbackInterfaceNavigationObserver(
    @JvmField var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField var onGetInitialState: UniffiCallbackInterfaceNavigationObserverMethod0? = null,
    @JvmField var onUserLocationUpdate: UniffiCallbackInterfaceNavigationObserverMethod1? = null,
    @JvmField var onAdvanceToNextStep: UniffiCallbackInterfaceNavigationObserverMethod2? = null,
    @JvmField var onRouteAvailable: UniffiCallbackInterfaceNavigationObserverMethod3? = null,
) : Structure() {
    /**
     * Assigns each of the six fields from other. This changes only the Kotlin-side fields; JNA
     * copies them to native memory when the structure is written.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceNavigationObserver) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        onGetInitialState = other.onGetInitialState
        onUserLocationUpdate = other.onUserLocationUpdate
        onAdvanceToNextStep = other.onAdvanceToNextStep
        onRouteAvailable = other.onRouteAvailable
    }

    class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        onGetInitialState: UniffiCallbackInterfaceNavigationObserverMethod0? = null,
        onUserLocationUpdate: UniffiCallbackInterfaceNavigationObserverMethod1? = null,
        onAdvanceToNextStep: UniffiCallbackInterfaceNavigationObserverMethod2? = null,
        onRouteAvailable: UniffiCallbackInterfaceNavigationObserverMethod3? = null,
    ) : UniffiVTableCallbackInterfaceNavigationObserver(uniffiFree, uniffiClone, onGetInitialState, onUserLocationUpdate, onAdvanceToNextStep, onRouteAvailable), Structure.ByValue
}
