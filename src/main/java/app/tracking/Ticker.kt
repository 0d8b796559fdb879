package app.tracking

import kotlinx.coroutines.flow.Flow
import uniffi.ferrostar.UserLocation

/**
 * A source of the device's position as the navigation core takes it. NavManager collects one flow
 * per trip and feeds every fix to its session, so the trip state follows the driver.
 */
interface Ticker {
    /** Fixes at most about every [intervalMillis] ms, until the collector is cancelled. */
    fun createFlow(intervalMillis: Long): Flow<UserLocation>
}
