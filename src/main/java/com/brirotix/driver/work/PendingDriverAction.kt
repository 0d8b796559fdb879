/*
 * Describes driver actions that can be serialized. Each one carries an actionId, the driver, and
 * either a ride or an online flag. Because the class is sealed, kotlinx.serialization can encode
 * and decode every variant through the base type.
 */
package com.brirotix.driver.work

import kotlinx.serialization.Serializable

@Serializable
sealed class PendingDriverAction {
    /**
     * Every variant must supply this id, and it is the only property readable from the base type.
     */
    abstract val actionId: String

    @Serializable
    data class AcceptRide(
        override val actionId: String,
        val driverId: String,
        val rideId: String
    ) : PendingDriverAction()

    @Serializable
    data class ArriveAtPickup(
        override val actionId: String,
        val driverId: String,
        val rideId: String
    ) : PendingDriverAction()

    /**
     * Because reason has a default, input that lacks it decodes to driver_cancelled.
     */
    @Serializable
    data class CancelRide(
        override val actionId: String,
        val driverId: String,
        val rideId: String,
        val reason: String = "driver_cancelled"
    ) : PendingDriverAction()

    @Serializable
    data class CompleteRide(
        override val actionId: String,
        val driverId: String,
        val rideId: String
    ) : PendingDriverAction()

    @Serializable
    data class StartRide(
        override val actionId: String,
        val driverId: String,
        val rideId: String
    ) : PendingDriverAction()

    /**
     * This is the only variant without a rideId; it carries an online flag instead.
     */
    @Serializable
    data class UpdateStatus(
        override val actionId: String,
        val driverId: String,
        val online: Boolean
    ) : PendingDriverAction()
}
