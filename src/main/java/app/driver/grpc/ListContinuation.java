package app.driver.grpc;

import kotlin.coroutines.Continuation;
import app.vehicle.DriverApiClient;
import io.ktor.client.statement.HttpResponse;
import io.ktor.client.HttpClient;

/**
 * Frame for DriverApiClient.getPendingSupportMessages: it keeps the client, HTTP response, a
 * string, an exception and the HttpClient in L$0 to L$4, and four ints in I$0 to I$3, while that
 * call is suspended.
 */
public final class ListContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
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
     * Step of getPendingSupportMessages to continue from; the sign bit is set only on resume.
     */
    public int label;
    public final DriverApiClient this$0;

    public ListContinuation(DriverApiClient driverApiClient, Continuation continuation) {
        super(continuation);
        this.this$0 = driverApiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the resumed value, flags the resume, and calls getPendingSupportMessages again
        // with this frame as its continuation.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getPendingSupportMessages(this);
    }
}
