/*
 * Binds arrivedAtPickup as a function value: invoke casts receiver to
 * DriverServiceCoroutineImplBase and calls arrivedAtPickup with the RideActionRequest and
 * continuation, returning its result unchanged; a non-null receiver of another type throws
 * ClassCastException.
 */
package driver.v1

import F4.c_2
import O4.e_2
import kotlin.jvm.internal.j_2

internal class DriverServiceBindService11(
    o: Any?,
) : j_2(
        2,
        0,
        DriverServiceGrpcKt.DriverServiceCoroutineImplBase::class.java,
        o,
        "arrivedAtPickup",
        "arrivedAtPickup(Ldriver/v1/DriverOuterClass\$RideActionRequest;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
    ),
    e_2<DriverOuterClass.RideActionRequest, c_2<Any>, Any?> {
    override fun invoke(
        request: DriverOuterClass.RideActionRequest,
        c: c_2<Any>,
    ): Any? = (receiver as DriverServiceGrpcKt.DriverServiceCoroutineImplBase).arrivedAtPickup(request, c)
}
