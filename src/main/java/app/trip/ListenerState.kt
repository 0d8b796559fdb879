/*
 * Bundles two reference objects with the shared smoothing state for one registered listener.
 */
package app.trip

import kotlin.jvm.internal.u_2
import kotlin.jvm.internal.x_2

class ListenerState(
    val xRef: x_2,
    val yRef: u_2,
    val smoothing: SharedState
)
