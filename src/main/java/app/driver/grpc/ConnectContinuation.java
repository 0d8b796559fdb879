/*
 * Frame that lets DriverGrpcClient.callWithRetry suspend and be re-entered, keeping a Function1
 * and one more object between steps.
 */
package app.driver.grpc;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Resume frame for DriverGrpcClient.callWithRetry, which is re-entered on the owning client.
 */
public final class ConnectContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Function1 L$0;
    public Object L$1;
    public int label;
    public final DriverGrpcClient this$0;

    public ConnectContinuation(DriverGrpcClient driverGrpcClient, Continuation continuation) {
        super(continuation);
        this.this$0 = driverGrpcClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Unlike the other frames here, the resumed value goes into L$1, since this frame has no
        // result field, before label is flagged and callWithRetry is re-entered.
        this.L$1 = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.callWithRetry(null, this);
    }
}
