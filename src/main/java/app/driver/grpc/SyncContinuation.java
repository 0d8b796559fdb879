/*
 * Frame for DriverApiClient.fetchBalance; it keeps the client, HTTP response, a string, an
 * exception and the HttpClient in its L$ slots, and four ints in its I$ slots, over a suspension.
 */
package app.driver.grpc;

import kotlin.coroutines.Continuation;
import app.vehicle.DriverApiClient;
import io.ktor.client.statement.HttpResponse;
import io.ktor.client.HttpClient;

public final class SyncContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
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
     * Step of fetchBalance to continue from; its sign bit is set on resume.
     */
    public int label;
    public final DriverApiClient this$0;

    public SyncContinuation(DriverApiClient driverApiClient, Continuation continuation) {
        super(continuation);
        this.this$0 = driverApiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the resumed value, flags the resume, and re-enters fetchBalance with this frame
        // as its continuation.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchBalance(null, this);
    }
}
