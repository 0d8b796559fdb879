package app.driver.grpc;

import continuations.Continuation;
import app.vehicle.DriverApiClient;
import api.ApiResponse;
import client.Client;
import java.util.Map;

/**
 * Resume frame for DriverApiClient.setActiveVehicle.
 */
public final class MapContinuation extends Continuation {
    public DriverApiClient L$0;
    public ApiResponse L$1;
    public String L$2;
    public Map<String, Object> L$3;
    public Exception L$4;
    public Client L$5;
    public int I$0;
    public int I$1;
    public int I$2;
    public int I$3;
    public Object result;
    public int label;
    public final DriverApiClient this$0;

    public MapContinuation(DriverApiClient driverApiClient, Continuation continuation) {
        super(continuation);
        this.this$0 = driverApiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit changes, so the low bits of label are preserved.
        this.label |= Integer.MIN_VALUE;
        // The nulls are not read here; setActiveVehicle gets this object back.
        return this.this$0.setActiveVehicle(null, null, this);
    }
}
