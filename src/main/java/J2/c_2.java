/*
 * Holds a static API descriptor named ClientTelemetry.API, built once at class load; the
 * constructor passes context, API, options and settings unchanged to the superclass.
 */
package J2;

import E.w_2;

import F2.e_2;
import F2.f_2;

import android.content.Context;

public final class c_2 extends f_2 {
    public static final w_2 i;

    static {
        final o3.f_2 key = new o3.f_2(5);
        final b_2 client = new b_2(0);
        i = new w_2("ClientTelemetry.API", client, key);
    }

    public c_2(final Context context, final w_2 api, final F2.b_2 options, final e_2 settings) {
        super(context, api, options, settings);
    }
}
