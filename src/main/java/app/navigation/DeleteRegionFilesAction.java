/*
 * Coroutine body that removes a region's offline map data from disk. It deletes the mbtiles file,
 * the same path with ".part" appended, the signals file, and one style JSON file per style URL,
 * then sets the region's status in OfflineMapManager to NOT_DOWNLOADED with progress 0. The
 * results of File.delete are ignored, so missing files are not an error, and the body returns
 * Boolean.TRUE either way.
 */
package app.navigation;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.text.StringsKt;
import kotlin.ResultKt;

import android.content.Context;

import java.io.File;
import java.util.List;

public final class DeleteRegionFilesAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final RegionSpec region;

    /**
     * The continuation comes first and the context last, the reverse of the field order;
     * StartRegionJob passes null here, and launch supplies a real continuation through create.
     */
    public DeleteRegionFilesAction(Continuation continuation, RegionSpec regionSpec, Context context) {
        super(2, continuation);
        this.context = context;
        this.region = regionSpec;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        Context context = this.context;
        RegionSpec regionSpec = this.region;
        return new DeleteRegionFilesAction(continuation, regionSpec, context);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The body has no suspension point, so invokeSuspend runs to the end before TRUE is
        // returned.
        DeleteRegionFilesAction deleteRegionFilesAction = (DeleteRegionFilesAction) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        deleteRegionFilesAction.invokeSuspend(unit);
        return Boolean.TRUE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the value the coroutine was resumed with is a failure result.
        ResultKt.throwOnFailure(obj);
        RegionSpec regionSpec = this.region;
        Context context = this.context;
        OfflineMapManager.getMbtilesFile(context, regionSpec).delete();
        // The partially downloaded file shares the mbtiles path plus ".part", so an interrupted
        // download is removed as well.
        new File(OfflineMapManager.getMbtilesFile(context, regionSpec).getPath().concat(".part")).delete();
        OfflineMapManager.getSignalsFile(context, regionSpec).delete();
        for (String str : (List<String>) regionSpec.styleUrls) {
            File mapsDir = OfflineMapManager.getMapsDir(context);
            File stylesDir = new File(mapsDir, "styles");
            // For "a/b/dark.json", the part after the last '/' is "dark.json"; stripping ".json"
            // gives "dark", and appending it again gives "dark.json". A URL with no '/' is used
            // whole, and "a/b/dark" also maps to "dark.json".
            String str2 = StringsKt.removeSuffix(StringsKt.substringAfterLast(str, '/', str), ".json").concat(".json");
            new File(stylesDir, str2).delete();
        }
        String str3 = regionSpec.id;
        // Writing the status last means observers only see NOT_DOWNLOADED after the deletions have
        // been attempted.
        OfflineMapManager.setStatus(str3, new RegionState(DownloadState.NOT_DOWNLOADED, 0.0f, null));
        return Boolean.TRUE;
    }
}
