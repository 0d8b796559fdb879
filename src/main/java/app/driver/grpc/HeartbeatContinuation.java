package app.driver.grpc;

import kotlin.coroutines.Continuation;

/**
 * Suspension frame for DriverGrpcClient.fetchList; it holds no saved locals, only the resumed
 * result and the state label.
 */
public final class HeartbeatContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final DriverGrpcClient this$0;

    public HeartbeatContinuation(DriverGrpcClient driverGrpcClient, Continuation continuation) {
        super(continuation);
        this.this$0 = driverGrpcClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Saves the resumed value, sets label's sign bit, then re-enters fetchList with this frame
        // so it continues from label.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchList(null, this);
    }
}
