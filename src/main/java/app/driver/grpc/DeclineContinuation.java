/*
 * Suspension frame for DriverApiClient.uploadVehicleDocument; it keeps a ConfigHolder, one int,
 * the resumed result and the state label between the steps of that call.
 */
package app.driver.grpc;

import kotlin.coroutines.Continuation;
import app.vehicle.DriverApiClient;
import client.ConfigHolder;

public final class DeclineContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ConfigHolder L$0;
    public int I$0;
    public Object result;
    public int label;
    public final DriverApiClient this$0;

    public DeclineContinuation(DriverApiClient driverApiClient, Continuation continuation) {
        super(continuation);
        this.this$0 = driverApiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Records the resumed value, sets label's sign bit to mark a resume, and hands this frame
        // back to uploadVehicleDocument so it continues from its saved state.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.uploadVehicleDocument(null, null, null, null, null, null, this);
    }
}
