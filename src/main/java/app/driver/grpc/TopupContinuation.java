/*
 * Resume frame for DriverApiClient.postTopupRequest; along with the client, response, string,
 * exception and HttpClient slots it keeps a long in J$0 and the TopupRequestBody in L$3, so both
 * are still there once the call resumes.
 */
package app.driver.grpc;

import kotlin.coroutines.Continuation;
import app.vehicle.DriverApiClient;
import com.brirotix.driver.shared.api.TopupRequestBody;
import io.ktor.client.statement.HttpResponse;
import io.ktor.client.HttpClient;

public final class TopupContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    /**
     * Long local of postTopupRequest kept across a suspension.
     */
    public long J$0;
    public DriverApiClient L$0;
    public HttpResponse L$1;
    public String L$2;
    /**
     * Request body being sent, kept for use after a resume.
     */
    public TopupRequestBody L$3;
    public Exception L$4;
    public HttpClient L$5;
    public int I$0;
    public int I$1;
    public int I$2;
    public int I$3;
    public Object result;
    /**
     * Step to resume at; its sign bit is set only during a resume.
     */
    public int label;
    public final DriverApiClient this$0;

    public TopupContinuation(DriverApiClient driverApiClient, Continuation continuation) {
        super(continuation);
        this.this$0 = driverApiClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Saves the resumed value, flags the resume, and re-enters postTopupRequest with this
        // frame so it continues from label.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.postTopupRequest(null, null, 0L, null, null, this);
    }
}
