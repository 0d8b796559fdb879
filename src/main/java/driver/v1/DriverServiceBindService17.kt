package driver.v1

import O4.c_2
import c5.h
import kotlin.jvm.internal.j_2

internal class DriverServiceBindService17(
    o: Any?,
) : j_2(
        1,
        0,
        DriverServiceGrpcKt.DriverServiceCoroutineImplBase::class.java,
        o,
        "streamDriverEvents",
        "streamDriverEvents(Lkotlinx/coroutines/flow/Flow;)Lkotlinx/coroutines/flow/Flow;",
    ),
    c_2<h<*>, h<*>> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: h<*>): h<*> {
        // The element type is not checked; the flow is handed on as it is.
        p0 as h<Nothing>
        // Unlike the other bindings, this passes only the incoming flow, with no continuation, and
        // returns the response flow directly.
        return (receiver as DriverServiceGrpcKt.DriverServiceCoroutineImplBase).streamDriverEvents(p0)
    }
}
