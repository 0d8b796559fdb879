/*
 * Binds cancelRide as a function value: invoke casts receiver to DriverServiceCoroutineImplBase
 * and calls cancelRide with the CancelRideRequest and continuation, returning its result
 * unchanged; a non-null receiver of another type throws ClassCastException.
 */
package driver.v1

import F4.c_2
import O4.e_2
import kotlin.jvm.internal.j_2

internal class DriverServiceBindService14(
    o: Any?,
) : j_2(
        2,
        0,
        DriverServiceGrpcKt.DriverServiceCoroutineImplBase::class.java,
        o,
        "cancelRide",
        "cancelRide(Ldriver/v1/DriverOuterClass\$CancelRideRequest;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
    ),
    e_2<DriverOuterClass.CancelRideRequest, c_2<Any>, Any?> {
    override fun invoke(
        request: DriverOuterClass.CancelRideRequest,
        c: c_2<Any>,
    ): Any? = (receiver as DriverServiceGrpcKt.DriverServiceCoroutineImplBase).cancelRide(request, c)
}
