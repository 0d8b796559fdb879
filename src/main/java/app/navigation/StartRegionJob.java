/*
 * Zero-argument callback that starts region work in the given scope. Modes 0 and 2 launch
 * TrafficSyncCoroutine for the region with no extra context and store the returned Job in
 * OfflineMapManager.regionJobs under the region id. Mode 1 and every other mode launch
 * DeleteRegionFilesAction on Dispatchers.IO; that Job is not stored. The two constructors differ
 * only in the order of context and region.
 */
package app.navigation;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import android.content.Context;

public final class StartRegionJob implements Function0 {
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
                job = BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TrafficSyncCoroutine(regionSpec, context));
                // An earlier Job stored under the same id is replaced in the map, and nothing here
                // cancels it.
                OfflineMapManager.regionJobs.put(regionSpec.id, job);
                break;
            case 1:
                // The deletion Job is not recorded, so it cannot be looked up through regionJobs.
                BuildersKt.launch(coroutineScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new DeleteRegionFilesAction(null, regionSpec, context));
                break;
            case 2:
                job = BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TrafficSyncCoroutine(regionSpec, context));
                OfflineMapManager.regionJobs.put(regionSpec.id, job);
                break;
            default:
                // Mode 3, and any mode not listed above, also deletes the files.
                BuildersKt.launch(coroutineScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new DeleteRegionFilesAction(null, regionSpec, context));
                break;
        }
        return unit;
    }

    /**
     * Same fields as the first constructor, with context before region.
     */
    public StartRegionJob(CoroutineScope coroutineScope, Context context, RegionSpec regionSpec, int i2) {
        this.mode = i2;
        this.scope = coroutineScope;
        this.context = context;
        this.region = regionSpec;
    }
}
