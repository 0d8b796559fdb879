package app.navigation

import uniffi.ferrostar.TripProgress
import uniffi.ferrostar.TripState
import uniffi.ferrostar.VisualInstruction

/** Reads of a navigating trip state, for callers that hold the state as a plain TripState. */
object TripStateHelper {
    fun tripProgress(state: TripState): TripProgress? = (state as? TripState.Navigating)?.progress

    fun visualInstruction(state: TripState): VisualInstruction? = (state as? TripState.Navigating)?.visualInstruction
}
