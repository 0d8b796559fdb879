package app.driver.grpc;

import kotlin.coroutines.Continuation;
import app.vehicle.DriverApiClient;
import io.ktor.client.statement.HttpResponse;
import io.ktor.client.HttpClient;
import java.util.Map;

/**
 * Suspension frame for DriverApiClient.setActiveVehicle; it carries the client, HTTP response, a
 * string, a String-to-Object map, an exception and the HttpClient in its L$ slots, and four ints,
 * across each suspension.
 */
public final class MapContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public DriverApiClient L$0;
    public HttpResponse L$1;
    public String L$2;
    /**
     * Map local that setActiveVehicle needs again after it resumes.
     */
    public Map<String, Object> L$3;
    public Exception L$4;
    public HttpClient L$5;
    public int I$0;
    public int I$1;
    public int I$2;
    public int I$3;
    public Object result;
    /**
     * Step of setActiveVehicle to continue from; its sign bit is set on resume.
     */
    public int label;
    public final DriverApiClient this$0;

    public MapContinuation(DriverApiClient driverApiClient, Continuation continuation) {
        super(continuation);
        this.this$0 = driverApiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Records the resumed value, flags the resume, and calls setActiveVehicle again with this
        // frame.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.setActiveVehicle(null, null, this);
    }
}
