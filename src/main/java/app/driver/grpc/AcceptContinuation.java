/*
 * Suspension frame for DriverApiClient.uploadDocument, so that call can pause and later continue
 * where it stopped; it holds the owning client, one saved ConfigHolder, one saved int and the
 * state label.
 */
package app.driver.grpc;

import kotlin.coroutines.Continuation;
import app.vehicle.DriverApiClient;
import client.ConfigHolder;

public final class AcceptContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ConfigHolder L$0;
    public int I$0;
    public Object result;
    public int label;
    public final DriverApiClient this$0;

    public AcceptContinuation(DriverApiClient driverApiClient, Continuation continuation) {
        super(continuation);
        this.this$0 = driverApiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Keeps the value the awaited call resumed with, sets the sign bit of label to flag a
        // resume, and re-enters uploadDocument with this frame so it continues from label.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.uploadDocument(null, null, null, null, null, this);
    }
}
