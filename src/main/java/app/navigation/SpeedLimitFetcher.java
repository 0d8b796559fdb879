package app.navigation;

import android.util.Log;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stores the speed limit at one coordinate in NavigationManager.lastStepIndex. A zero or missing
 * limit stores null, and any failure leaves the stored value unchanged.
 */
public final class SpeedLimitFetcher extends SuspendLambda implements Function2 {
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
        N2.a_2.T(obj2);
        try {
            int timeouts = t5.v_2.a;

            // Coordinates use Java's double formatting, so 0.0001 is written as 1.0E-4, which JSON
            // accepts. NaN or infinite values would make the body invalid JSON.
            String json = "{\"locations\":[{\"lat\":" + this.$lat + ",\"lon\":" + this.$lon + "}]"
                    + ",\"verbose\":true,\"costing\":\"auto\"}";

            W4.i_2 mediatype = t5.q_2.c;
            t5.u_2 body = Y4.b_2.S(json, Y0.g_2.v("application/json"));

            A5.o_2 requestbuilder = new A5.o_2();
            requestbuilder.q("https://nav.vendor.example/locate");
            requestbuilder.o("POST", body);
            G5.a_2 request = new G5.a_2(requestbuilder);

            t5.x_2 response = NavigationManager.httpClient.a(request).f();
            try {
                // A non-success response, an absent body, an empty array, or a first element
                // without edges all end quietly without touching the stored limit.
                if (response.t) {
                    t5.z_2 responsebody = response.j;
                    if (responsebody != null) {
                        String string = responsebody.t();
                        if (string != null) {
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
                                            // An edge without a distance defaults to
                                            // Double.MAX_VALUE and never wins, because the
                                            // comparison is strict. On equal distances the earlier
                                            // edge is kept.
                                            double dist = edge.optDouble("distance", Double.MAX_VALUE);
                                            if (dist < minDist) {
                                                minDist = dist;
                                                JSONObject edgeInfo = edge.optJSONObject("edge_info");
                                                // The nearest edge wins even without a limit, so
                                                // speed can end at 0 although a farther edge carries
                                                // one.
                                                speed = edgeInfo != null ? edgeInfo.optInt("speed_limit", 0) : 0;
                                            }
                                        }
                                    }
                                    NavigationManager navMan = NavigationManager.instance;
                                    NavigationManager.lastStepIndex = speed > 0 ? Integer.valueOf(speed) : null;
                                }
                            }
                        }
                    }
                }
            } catch (Throwable failure) {
                // L5.b_2.j receives the response on both paths: with the failure before
                // rethrowing, and with null after a normal end.
                L5.b_2.j(response, failure);
                throw failure;
            }
            L5.b_2.j(response, null);
        } catch (Exception ex) {
            // Exceptions are logged and swallowed, so this always returns Unit. A Throwable that
            // is not an Exception still escapes.
            Log.d("FerrostarNavManager", "speed-limit locate failed: " + ex.getMessage());
        }
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
