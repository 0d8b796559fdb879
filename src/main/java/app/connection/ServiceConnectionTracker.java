/*
 * Binds an intent to an Android service, but first refuses with false when the intent's explicit
 * component belongs to an installed package that is in the stopped state. When binding goes ahead,
 * the executor overload through BridgeHelper is used on API 29 and later if an executor is given;
 * otherwise the plain bindService call is used. Unbinding swallows the exceptions thrown for a
 * connection that is not, or no longer, registered.
 */
package app.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import app.navigation.bridge.BridgeHelper;

import binding.ServiceBinding;

import util.ContextHolder;

import java.util.NoSuchElementException;
import java.util.concurrent.Executor;

public final class ServiceConnectionTracker {
    public static volatile ServiceConnectionTracker instance;
    public static final Object lock = new Object();

    public final boolean bindTracked(Context context, String str, Intent intent, ServiceBinding serviceConnection, Executor executor) {
        // Only explicit intents carry a component, so implicit intents skip the stopped-package
        // check and go straight to binding.
        ComponentName component = intent.getComponent();
        if (component != null) {
            String packageName = component.getPackageName();
            "com.google.android.gms".equals(packageName);
            // If the package is not installed, NameNotFoundException is caught and ignored, and
            // binding is still attempted.
            try {
                // 0x200000 is ApplicationInfo.FLAG_STOPPED
                if ((ContextHolder.get(context).context.getPackageManager().getApplicationInfo(packageName, 0).flags & 2097152) != 0) {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    // False is the same result a failed bindService gives, so callers see a
                    // stopped package as an ordinary bind failure.
                    return false;
                }
            } catch (PackageManager.NameNotFoundException unused) {
            }
        }
        if (executor == null) {
            executor = null;
        }
        // The executor path needs API 29, where Context gained a bindService overload that takes
        // an Executor; older devices, or a null executor, fall back to the flag-based call.
        return Build.VERSION.SDK_INT >= 29 && executor != null ? BridgeHelper.bindWithExecutor(context, intent, executor, serviceConnection) : context.bindService(intent, serviceConnection, 4225);
    }

    public final void unbindTracked(Context context, ServiceBinding serviceConnection) {
        try {
            // The catch lets a second unbind, or an unbind after the connection was dropped,
            // return quietly instead of throwing.
            context.unbindService(serviceConnection);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException unused) {
        }
    }
}
