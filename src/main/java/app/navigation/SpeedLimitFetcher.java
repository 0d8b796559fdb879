/*
 * Runs as a coroutine body that posts one coordinate as JSON to the /locate endpoint of the
 * backend vendor URL and reads the edges of the first returned location. The edge with the
 * smallest distance supplies the value written to NavigationManager.speedLimitKmph. The HTTP call
 * uses the shared NavigationManager.httpClient and blocks, so the coroutine's thread waits for the
 * response. create and invoke build a fresh instance with the same coordinates per call, and
 * invokeSuspend does all the work in one pass without suspending.
 */
package app.navigation;

import android.util.Log;
import com.brirotix.driver.BackendConfig;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stores the speed limit at one coordinate in NavigationManager.speedLimitKmph. A zero or missing
 * limit stores null, and any failure leaves the stored value unchanged.
 */
public final class SpeedLimitFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final /* synthetic */ double $lat;
    public final /* synthetic */ double $lon;

    public SpeedLimitFetcher(double d, double d2, Continuation continuation) {
        super(2, continuation);
        this.$lat = d;
        this.$lon = d2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SpeedLimitFetcher(this.$lat, this.$lon, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SpeedLimitFetcher)create((CoroutineScope)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = obj;
        CoroutineSingletons coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows at once if the coroutine was resumed with a failure, before any request is
        // built.
        kotlin.ResultKt.throwOnFailure(obj2);
        try {
            // Coordinates use Java's double-to-string form; lat 52.5 and lon 13.4 give
            // "lat":52.5,"lon":13.4, and the locations array holds exactly one entry.
            String json = "{\"locations\":[{\"lat\":" + this.$lat + ",\"lon\":" + this.$lon + "}]"
                    + ",\"verbose\":true,\"costing\":\"auto\"}";

            RequestBody body = RequestBody.create(json, MediaType.get("application/json"));

            Request.Builder requestbuilder = new Request.Builder();
            String vendorUrl = BackendConfig.INSTANCE.getVendorUrl();
            // When getVendorUrl returns null a fixed default host is used; /locate is appended in
            // both cases.
            requestbuilder.url((vendorUrl != null ? vendorUrl : "https://nav.vendor.example") + "/locate");
            requestbuilder.method("POST", body);
            Request request = requestbuilder.build();

            Response response = NavigationManager.httpClient.newCall(request).execute();
            try {
                if (response.isSuccessful()) {
                    ResponseBody responsebody = response.body();
                    if (responsebody != null) {
                        String string = responsebody.string();
                        if (string != null) {
                            // The body must be a JSON array; a JSON object or malformed text
                            // throws JSONException, which the outer catch logs.
                            JSONArray array = new JSONArray(string);
                            JSONObject first = array.optJSONObject(0);
                            if (first != null) {
                                JSONArray edges = first.optJSONArray("edges");
                                if (edges != null) {
                                    // Keep the speed limit of the nearest edge.
                                    int speed = 0;
                                    double minDist = Double.MAX_VALUE;
                                    int length = edges.length();
                                    for (int i = 0; i < length; i++) {
                                        JSONObject edge = edges.optJSONObject(i);
                                        if (edge != null) {
                                            // Edges without a distance count as Double.MAX_VALUE
                                            // and are never chosen, since the comparison is
                                            // strict; ties keep the earlier edge. Example:
                                            // distances 12.0 then 3.5 yield the second edge's
                                            // limit.
                                            double dist = edge.optDouble("distance", Double.MAX_VALUE);
                                            if (dist < minDist) {
                                                minDist = dist;
                                                JSONObject edgeInfo = edge.optJSONObject("edge_info");
                                                // A missing edge_info or speed_limit gives 0 for a
                                                // nearer edge, replacing any limit taken from a
                                                // farther edge seen earlier.
                                                speed = edgeInfo != null ? edgeInfo.optInt("speed_limit", 0) : 0;
                                            }
                                        }
                                    }
                                    NavigationManager navMan = NavigationManager.instance;
                                    NavigationManager.speedLimitKmph = speed > 0 ? Integer.valueOf(speed) : null;
                                }
                            }
                        }
                    }
                }
            } catch (Throwable failure) {
                // closeFinally receives the response on both paths: with the failure before
                // rethrowing, and with null after a normal end.
                CloseableKt.closeFinally(response, failure);
                throw failure;
            }
            CloseableKt.closeFinally(response, null);
        } catch (Exception ex) {
            // Only the message is logged; an Exception here does not propagate, so the coroutine
            // completes with Unit and the stored limit keeps its old value.
            Log.d("FerrostarNavManager", "speed-limit locate failed: " + ex.getMessage());
        }
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
