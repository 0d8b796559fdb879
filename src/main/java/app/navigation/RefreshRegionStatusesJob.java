/*
 * Coroutine body that rebuilds OfflineMapManager's download-status map from disk. For each region
 * in OfflineMapManager.regions, an entry whose status is DOWNLOADING is kept unchanged; any other
 * region becomes DOWNLOADED with progress 1.0 if its mbtiles file exists, or NOT_DOWNLOADED with
 * progress 0 if it does not. The new map replaces the old one in a single setValue, so ids that
 * are not in the region list are dropped. There is no suspension point, so invoke finishes the
 * work before returning.
 */
package app.navigation;

import kotlin.ResultKt;
import kotlin.collections.MapsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

import android.content.Context;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RefreshRegionStatusesJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;

    public RefreshRegionStatusesJob(Context context, Continuation continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RefreshRegionStatusesJob(this.context, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        RefreshRegionStatusesJob refreshRegionStatusesJob = (RefreshRegionStatusesJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        refreshRegionStatusesJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // A LinkedHashMap keeps entries in the same order as the region list.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        Iterator it = OfflineMapManager.regions.iterator();
        while (it.hasNext()) {
            RegionSpec regionSpec = (RegionSpec) it.next();
            // A region with no entry yet yields null, which takes the disk-check branch below.
            RegionState regionState = (RegionState) ((Map) OfflineMapManager.downloadStatus.getValue()).get(regionSpec.id);
            if ((regionState != null ? regionState.status : null) == DownloadState.DOWNLOADING) {
                // keep the in-progress entry as it is
                linkedHashMap.put(regionSpec.id, MapsKt.getValue((Map) OfflineMapManager.downloadStatus.getValue(), regionSpec.id));
            } else {
                // Only the finished mbtiles file counts; a region that has nothing but a ".part"
                // file is reported as NOT_DOWNLOADED.
                linkedHashMap.put(regionSpec.id, OfflineMapManager.getMbtilesFile(this.context, regionSpec).exists() ? new RegionState(DownloadState.DOWNLOADED, 1.0f, null) : new RegionState(DownloadState.NOT_DOWNLOADED, 0.0f, null));
            }
        }
        MutableStateFlow downloadStatus = OfflineMapManager._downloadStatus;
        // getClass acts as a null check on the flow before it is written.
        downloadStatus.getClass();
        // Assigning a new map, instead of changing the old one, means collectors see one complete
        // update.
        downloadStatus.setValue(linkedHashMap);
        return Unit.INSTANCE;
    }
}
