/*
 * Binds getActiveRide as a function value: invoke casts receiver to DriverServiceCoroutineImplBase
 * and calls getActiveRide with the GetActiveRideRequest and continuation, returning its result
 * unchanged; a non-null receiver of another type throws ClassCastException.
 */
package driver.v1

import F4.c_2
import O4.e_2
import kotlin.jvm.internal.j_2

internal class DriverServiceBindService9(
    o: Any?,
) : j_2(
        2,
        0,
        DriverServiceGrpcKt.DriverServiceCoroutineImplBase::class.java,
        o,
        "getActiveRide",
        "getActiveRide(Ldriver/v1/DriverOuterClass\$GetActiveRideRequest;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
    ),
    e_2<DriverOuterClass.GetActiveRideRequest, c_2<Any>, Any?> {
    override fun invoke(
        request: DriverOuterClass.GetActiveRideRequest,
        c: c_2<Any>,
    ): Any? = (receiver as DriverServiceGrpcKt.DriverServiceCoroutineImplBase).getActiveRide(request, c)
}
