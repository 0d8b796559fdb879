/*
 * Binds getHeatmap as a function value: invoke casts receiver to DriverServiceCoroutineImplBase
 * and calls getHeatmap with the GetHeatmapRequest and continuation, returning its result
 * unchanged; a non-null receiver of another type throws ClassCastException.
 */
package driver.v1

import F4.c_2
import O4.e_2
import kotlin.jvm.internal.j_2

internal class DriverServiceBindService16(
    o: Any?,
) : j_2(
        2,
        0,
        DriverServiceGrpcKt.DriverServiceCoroutineImplBase::class.java,
        o,
        "getHeatmap",
        "getHeatmap(Ldriver/v1/DriverOuterClass\$GetHeatmapRequest;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
    ),
    e_2<DriverOuterClass.GetHeatmapRequest, c_2<Any>, Any?> {
    override fun invoke(
        request: DriverOuterClass.GetHeatmapRequest,
        c: c_2<Any>,
    ): Any? = (receiver as DriverServiceGrpcKt.DriverServiceCoroutineImplBase).getHeatmap(request, c)
}
