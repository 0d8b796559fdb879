package app.navigation;

import collections.CollectionFactory;
import concurrent.CoroutineScope;
import continuations.SuspendLambda;
import coroutines.Continuation;
import flow.LanguageState;
import functions.Function2;
import kotlin.Unit;
import util.MathUtils;

import android.content.Context;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Rebuilds downloadStatus for every known region from files on disk and keeps in-progress
 * downloads as they are.
 */
public final class RefreshRegionStatusesJob extends SuspendLambda implements Function2 {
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
        // Runs the body directly rather than through a dispatcher.
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        MathUtils.throwOnFailure(obj);
        // The LinkedHashMap keeps region order. Ids not in OfflineMapManager.regions drop out
        // because the whole map is replaced.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        Iterator it = OfflineMapManager.regions.iterator();
        while (it.hasNext()) {
            RegionSpec regionSpec = (RegionSpec) it.next();
            RegionState regionState = (RegionState) ((Map) OfflineMapManager.downloadStatus.getValue()).get(regionSpec.id);
            if ((regionState != null ? regionState.status : null) == DownloadState.DOWNLOADING) {
                // keep the in-progress entry as it is
                linkedHashMap.put(regionSpec.id, CollectionFactory.getValue(regionSpec.id, (Map) OfflineMapManager.downloadStatus.getValue()));
            } else {
                // An existing mbtiles file means DOWNLOADED at 1.0. A missing one means
                // NOT_DOWNLOADED at 0.0.
                linkedHashMap.put(regionSpec.id, OfflineMapManager.getMbtilesFile(this.context, regionSpec).exists() ? new RegionState(DownloadState.DOWNLOADED, 1.0f, null, 4) : new RegionState(DownloadState.NOT_DOWNLOADED, 0.0f, null, 6));
            }
        }
        LanguageState downloadStatus = OfflineMapManager.downloadStatus;
        downloadStatus.getClass();
        // Replaces the whole status map in a single update call.
        downloadStatus.update(null, linkedHashMap);
        return Unit.INSTANCE;
    }
}
