/*
 * Binds getRoute as a function value: invoke casts receiver to DriverServiceCoroutineImplBase and
 * calls getRoute with the GetRouteRequest and continuation, returning its result unchanged; a
 * non-null receiver of another type throws ClassCastException.
 */
package driver.v1

import F4.c_2
import O4.e_2
import kotlin.jvm.internal.j_2

internal class DriverServiceBindService15(
    o: Any?,
) : j_2(
        2,
        0,
        DriverServiceGrpcKt.DriverServiceCoroutineImplBase::class.java,
        o,
        "getRoute",
        "getRoute(Ldriver/v1/DriverOuterClass\$GetRouteRequest;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
    ),
    e_2<DriverOuterClass.GetRouteRequest, c_2<Any>, Any?> {
    override fun invoke(
        request: DriverOuterClass.GetRouteRequest,
        c: c_2<Any>,
    ): Any? = (receiver as DriverServiceGrpcKt.DriverServiceCoroutineImplBase).getRoute(request, c)
}
