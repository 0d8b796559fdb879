/*
 * Binds rejectRide as a function value: invoke casts receiver to DriverServiceCoroutineImplBase
 * and calls rejectRide with the RejectRideRequest and continuation, returning its result
 * unchanged; a non-null receiver of another type throws ClassCastException.
 */
package driver.v1

import F4.c_2
import O4.e_2
import kotlin.jvm.internal.j_2

internal class DriverServiceBindService10(
    o: Any?,
) : j_2(
        2,
        0,
        DriverServiceGrpcKt.DriverServiceCoroutineImplBase::class.java,
        o,
        "rejectRide",
        "rejectRide(Ldriver/v1/DriverOuterClass\$RejectRideRequest;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
    ),
    e_2<DriverOuterClass.RejectRideRequest, c_2<Any>, Any?> {
    override fun invoke(
        request: DriverOuterClass.RejectRideRequest,
        c: c_2<Any>,
    ): Any? = (receiver as DriverServiceGrpcKt.DriverServiceCoroutineImplBase).rejectRide(request, c)
}
