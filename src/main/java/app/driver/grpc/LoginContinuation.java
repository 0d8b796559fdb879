package app.driver.grpc;

import kotlin.coroutines.Continuation;
import app.vehicle.DriverApiClient;
import com.brirotix.driver.shared.models.LoginRequest;
import io.ktor.client.statement.HttpResponse;
import io.ktor.client.HttpClient;

/**
 * Resume frame for DriverApiClient.login; beyond the client, response, string, exception and
 * HttpClient slots kept by its sibling frames, it also keeps the LoginRequest in L$3 while login
 * is suspended.
 */
public final class LoginContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public DriverApiClient L$0;
    public HttpResponse L$1;
    public String L$2;
    /**
     * The request being sent, kept so login can still use it after it resumes.
     */
    public LoginRequest L$3;
    public Exception L$4;
    public HttpClient L$5;
    public int I$0;
    public int I$1;
    public int I$2;
    public int I$3;
    public Object result;
    /**
     * Step to resume at; the sign bit marks a resume.
     */
    public int label;
    public final DriverApiClient this$0;

    public LoginContinuation(DriverApiClient driverApiClient, Continuation continuation) {
        super(continuation);
        this.this$0 = driverApiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Saves the resumed value, flags the resume, and re-enters login with this frame so it
        // continues from label.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.login(null, null, this);
    }
}
