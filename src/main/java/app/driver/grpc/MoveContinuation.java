package app.driver.grpc;

import kotlin.coroutines.Continuation;
import app.vehicle.DriverApiClient;

/**
 * Frame for DriverApiClient.fetchHeatmap; it keeps two double locals in D$0 and D$1 and an int in
 * I$0 while that call waits.
 */
public final class MoveContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public double D$0;
    public double D$1;
    public int I$0;
    public Object result;
    public int label;
    public final DriverApiClient this$0;

    public MoveContinuation(DriverApiClient driverApiClient, Continuation continuation) {
        super(continuation);
        this.this$0 = driverApiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Saves the resumed value, sets label's sign bit to mark the resume, and re-enters
        // fetchHeatmap with this frame so it continues at label.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchHeatmap(null, 0.0d, 0.0d, 0, this);
    }
}
