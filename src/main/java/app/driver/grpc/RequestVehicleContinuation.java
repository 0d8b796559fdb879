/*
 * Resume frame for DriverApiClient.registerVehicle; L$3 keeps the VehicleRequest, and the other L$
 * slots keep the client, HTTP response, a string, an exception and the HttpClient, while that call
 * is suspended.
 */
package app.driver.grpc;

import kotlin.coroutines.Continuation;
import app.vehicle.DriverApiClient;
import com.brirotix.driver.shared.models.VehicleRequest;
import io.ktor.client.statement.HttpResponse;
import io.ktor.client.HttpClient;

public final class RequestVehicleContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public DriverApiClient L$0;
    public HttpResponse L$1;
    public String L$2;
    /**
     * Vehicle request kept so registerVehicle can still use it after resuming.
     */
    public VehicleRequest L$3;
    public Exception L$4;
    public HttpClient L$5;
    public int I$0;
    public int I$1;
    public int I$2;
    public int I$3;
    public Object result;
    /**
     * Step to resume at; its sign bit is set on resume.
     */
    public int label;
    public final DriverApiClient this$0;

    public RequestVehicleContinuation(DriverApiClient driverApiClient, Continuation continuation) {
        super(continuation);
        this.this$0 = driverApiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Records the resumed value, sets the resume flag on label, and re-enters registerVehicle
        // with this frame so it continues where it paused.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.registerVehicle(null, null, this);
    }
}
