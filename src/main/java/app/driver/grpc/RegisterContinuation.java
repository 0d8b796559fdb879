/*
 * Frame for DriverApiClient.register; it keeps the DriverRegistrationRequest in L$3 together with
 * the client, HTTP response, a string, an exception and the HttpClient, and four int locals, while
 * register is suspended.
 */
package app.driver.grpc;

import kotlin.coroutines.Continuation;
import app.vehicle.DriverApiClient;
import com.brirotix.driver.shared.models.DriverRegistrationRequest;
import io.ktor.client.statement.HttpResponse;
import io.ktor.client.HttpClient;

public final class RegisterContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public DriverApiClient L$0;
    public HttpResponse L$1;
    public String L$2;
    /**
     * Registration request kept so register can still read it after a resume.
     */
    public DriverRegistrationRequest L$3;
    public Exception L$4;
    public HttpClient L$5;
    public int I$0;
    public int I$1;
    public int I$2;
    public int I$3;
    public Object result;
    /**
     * Step to resume at; the sign bit is set only during a resume.
     */
    public int label;
    public final DriverApiClient this$0;

    public RegisterContinuation(DriverApiClient driverApiClient, Continuation continuation) {
        super(continuation);
        this.this$0 = driverApiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the resumed value, flags the resume, and re-enters register with this frame so it
        // continues from label.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.register(null, this);
    }
}
