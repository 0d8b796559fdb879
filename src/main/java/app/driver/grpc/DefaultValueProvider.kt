/*
 * Acts as a no-argument function whose result is picked by the [type] fixed at construction, so
 * one instance always takes the same branch; branches return serializers, fixed values or fresh
 * mutable containers, or throw.
 */
package app.driver.grpc

import app.driver.screens.TripScreenView
import com.brirotix.driver.shared.api.MapRegion
import com.brirotix.driver.shared.api.TopupMethod
import com.brirotix.driver.shared.models.ActiveRide
import com.brirotix.driver.shared.models.DriverProfile
import com.brirotix.driver.shared.models.RoutePoint
import com.brirotix.driver.shared.models.VehicleDetail
import com.brirotix.driver.work.PendingAction
import com.brirotix.driver.work.PendingDriverAction

/**
 * Supplies the default or initial value selected by [type].
 */
class DefaultValueProvider(val type: Int): () -> Any? {
    /**
     * Any type outside 0 to 28, negative values included, falls to the else branch.
     */
    override fun invoke(): Any? = when (type) {
        0 -> p5.d(MapRegion.serializer(), 0)
        1 -> p5.d(TopupMethod.serializer(), 0)
        2 -> p5.d(RoutePoint.serializer(), 0)
        3 -> ActiveRide.routePointListSerializer
        4 -> DriverProfile.fieldSerializer
        5 -> VehicleDetail.documentsSerializer
        // Cases 6, 14, 17, 18 and 19 read a value only to discard it, then return Unit or null.
        6 -> {
            TripScreenView.stateAbbreviations
            Unit
        }
        // Types 7 and 8 share one result.
        7, 8 -> N.y_2.u(false)
        9 -> N.y_2.u("")
        10 -> N.s_2.d("Unexpected call to default provider")

        11 -> N3.b_2.g
        // The subclass and serializer arrays are written in the same order, one
        // PendingDriverAction type per index, so an added action needs an entry at the same
        // position in both.
        12 ->
            l5.e_2(
                PendingAction::class,
                arrayOf(
                    PendingDriverAction.AcceptRide::class,
                    PendingDriverAction.ArriveAtPickup::class,
                    PendingDriverAction.CancelRide::class,
                    PendingDriverAction.CompleteRide::class,
                    PendingDriverAction.StartRide::class,
                    PendingDriverAction.UpdateStatus::class,
                ),
                arrayOf(
                    PendingDriverAction.AcceptRide.serializer(),
                    PendingDriverAction.ArriveAtPickup.serializer(),
                    PendingDriverAction.CancelRide.serializer(),
                    PendingDriverAction.CompleteRide.serializer(),
                    PendingDriverAction.StartRide.serializer(),
                    PendingDriverAction.UpdateStatus.serializer(),
                ),
                emptyArray<Annotation>(),
            )

        // error throws IllegalStateException, so types 13 and 22 never return a value.
        13 -> error("CompositionLocal LocalLifecycleOwner not present")
        14 -> {
            T1.a_2.a
            null
        }
        15 -> r4.d()
        16 -> W.d(LinkedHashMap())
        17 -> {
            W.h.a
            null
        }
        18 -> {
            Y.e_2.a
            null
        }
        19 -> {
            Y.g_2.a
            null
        }
        20 -> t5.s_2(t5.r_2())
        21 -> Unit
        22 -> error("CompositionLocal LocalSavedStateRegistryOwner not present")
        // Types 23 to 25 build a new, empty container on every call, so callers never share one
        // instance.
        23 -> LinkedHashMap<Any?, Any?>()
        24 -> ArrayList<Any?>()
        25 -> ArrayList<Any?>()
        26 -> t5.s_2()
        27 -> null
        28 -> q5.y_2.b
        else -> q5.v_2.b
    }
}
