package app.navigation;

import concurrent.CoroutineScope;
import concurrent.Delay;
import concurrent.Job;
import functions.ActionCallback;
import kotlin.Unit;

import android.content.Context;

import app.driver.screens.DocumentLoader;
import app.driver.screens.QueueLoader;

/**
 * Launches a region coroutine in scope, with mode choosing the worker. Only modes 0 and 2 record
 * their job in regionJobs.
 */
public final class StartRegionJob implements ActionCallback {
    public final int mode;
    public final CoroutineScope scope;
    public final RegionSpec region;
    public final Context context;

    public StartRegionJob(CoroutineScope coroutineScope, RegionSpec regionSpec, Context context, int i2) {
        this.mode = i2;
        this.scope = coroutineScope;
        this.region = regionSpec;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        Job job;
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = this.scope;
        Context context = this.context;
        RegionSpec regionSpec = this.region;
        switch (this.mode) {
            case 0:
                job = Delay.launch(coroutineScope, null, null, new TrafficSyncCoroutine(null, regionSpec, context), 3);
                // Stored under the region id, and mode 1 and 3 jobs are never kept.
                OfflineMapManager.regionJobs.put(regionSpec.id, job);
                break;
            case 1:
                Delay.launch(coroutineScope, null, null, new LabelLoadCoroutine(null, regionSpec, context), 3);
                break;
            case 2:
                job = Delay.launch(coroutineScope, null, null, new QueueLoader(null, regionSpec, context), 3);
                OfflineMapManager.regionJobs.put(regionSpec.id, job);
                break;
            default:
                Delay.launch(coroutineScope, null, null, new DocumentLoader(null, regionSpec, context), 3);
                break;
        }
        return unit;
    }

    /**
     * The second constructor takes context before region but sets the same fields.
     */
    public StartRegionJob(CoroutineScope coroutineScope, Context context, RegionSpec regionSpec, int i2) {
        this.mode = i2;
        this.scope = coroutineScope;
        this.context = context;
        this.region = regionSpec;
    }
}
