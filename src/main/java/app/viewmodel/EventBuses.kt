package app.viewmodel

import kotlinx.coroutines.flow.MutableSharedFlow

/*
 * Process-wide signals between the view models. Each keeps up to 8 unseen signals, so tryEmit from
 * the event stream never suspends; a signal carries nothing but the fact that something changed.
 */

/** A vehicle was reviewed: the account reloads the profile and its vehicles. */
object VehicleReviewEvents {
    val events = MutableSharedFlow<Unit>(extraBufferCapacity = 8)
}

/** A top-up request was reviewed: the wallet reloads its request list. */
object TopupReviewEvents {
    val events = MutableSharedFlow<Unit>(extraBufferCapacity = 8)
}

/** The profile changed (active vehicle chosen, stream reconnected, changed at the backend): the account reloads it. */
object ProfileRefreshBus {
    val events = MutableSharedFlow<Unit>(extraBufferCapacity = 8)
}

/** The drive state was reloaded after the event stream (re)connected. */
object DriveRefreshBus {
    val events = MutableSharedFlow<Unit>(extraBufferCapacity = 8)
}
