/*
 * Lays out a six-slot native table for a navigator as a JNA structure, and its first two slots
 * match every other callback table here. The fields stay null until the constructor,
 * uniffiSetValue or direct assignment fills them. UniffiByValue is the form used where the struct
 * travels by value.
 */
package uniffi.ferrostar

import com.sun.jna.Structure

@Structure.FieldOrder("uniffiFree", "uniffiClone", "route", "getInitialState", "advanceToNextStep", "updateUserLocation")
open class UniffiVTableCallbackInterfaceNavigator(
    @JvmField var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField var route: UniffiCallbackInterfaceNavigatorMethod0? = null,
    @JvmField var getInitialState: UniffiCallbackInterfaceNavigatorMethod1? = null,
    @JvmField var advanceToNextStep: UniffiCallbackInterfaceNavigatorMethod2? = null,
    @JvmField var updateUserLocation: UniffiCallbackInterfaceNavigatorMethod3? = null,
) : Structure() {
    /**
     * Copies field by field. Any slot added to the class must also be added here, or it keeps its
     * old value.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceNavigator) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        route = other.route
        getInitialState = other.getInitialState
        advanceToNextStep = other.advanceToNextStep
        updateUserLocation = other.updateUserLocation
    }

    /**
     * Forwards its arguments by position to the parent, so the parameter order must stay the same
     * as the parent's.
     */
    class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        route: UniffiCallbackInterfaceNavigatorMethod0? = null,
        getInitialState: UniffiCallbackInterfaceNavigatorMethod1? = null,
        advanceToNextStep: UniffiCallbackInterfaceNavigatorMethod2? = null,
        updateUserLocation: UniffiCallbackInterfaceNavigatorMethod3? = null,
    ) : UniffiVTableCallbackInterfaceNavigator(uniffiFree, uniffiClone, route, getInitialState, advanceToNextStep, updateUserLocation), Structure.ByValue
}
