/*
 * Suspension frame for DriverApiClient.fetchDriverProfile; L$0 to L$4 keep the client, HTTP
 * response, a string, an exception and the HttpClient, and I$0 to I$3 keep int locals, while that
 * call waits.
 */
package app.driver.grpc;

import kotlin.coroutines.Continuation;
import app.vehicle.DriverApiClient;
import io.ktor.client.statement.HttpResponse;
import io.ktor.client.HttpClient;

public final class StartContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public DriverApiClient L$0;
    public HttpResponse L$1;
    public String L$2;
    public Exception L$3;
    public HttpClient L$4;
    public int I$0;
    public int I$1;
    public int I$2;
    public int I$3;
    public Object result;
    /**
     * Step of fetchDriverProfile to continue from; the sign bit is set only on resume.
     */
    public int label;
    public final DriverApiClient this$0;

    public StartContinuation(DriverApiClient driverApiClient, Continuation continuation) {
        super(continuation);
        this.this$0 = driverApiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Saves the resumed value, flags the resume, and re-enters fetchDriverProfile with this
        // frame.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchDriverProfile(null, this);
    }
}
