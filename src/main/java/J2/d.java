/*
 * Configures a binder service client for the IClientTelemetryService interface. The constructor
 * passes the fixed id 270 and both callbacks to the superclass. The overrides supply the interface
 * descriptor, the start action, an empty extras bundle, a fixed int from j() and the array P2.d.b.
 */
package J2;

import G2.r_2;

import H2.k_2;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class d extends com.google.android.gms.common.internal.a_2 {
    public final k_2 y;

    public d(final Context context, final Looper looper, final A0.c_2 clientSettings, final k_2 options, final r_2 connectionCallbacks, final r_2 connectionFailedListener) {
        super(context, looper, 270, clientSettings, connectionCallbacks, connectionFailedListener);
        this.y = options;
    }

    @Override
    public final Bundle p() {
        // getClass throws NullPointerException when options is null; no option values go into the
        // bundle.
        this.y.getClass();
        return new Bundle();
    }

    @Override
    public final E2.c_2[] o() {
        return P2.d.b;
    }

    @Override
    public final int j() {
        return 203400000;
    }

    @Override
    public final String r() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final IInterface n(final IBinder binder) {
        // A null binder gives null. A local interface that is an a_2 is returned directly, and any
        // other binder is wrapped in a new a_2 with the same descriptor.
        if (binder == null) {
            return null;
        }
        final IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        if (queryLocalInterface instanceof a_2) {
            return (IInterface) queryLocalInterface;
        }
        return new a_2(binder, "com.google.android.gms.common.internal.service.IClientTelemetryService", 0);
    }

    @Override
    public final String s() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean t() {
        return true;
    }
}
