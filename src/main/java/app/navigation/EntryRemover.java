/*
 * Function0 that, when invoked, removes the entry stored under a region's id in
 * OfflineMapManager.regionJobs and cancels the coroutine Job it held. Both kinds run exactly the
 * same steps, so the kind value does not change the outcome.
 */
package app.navigation;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.Job;

public final /* synthetic */ class EntryRemover implements Function0 {
    public final int kind;
    /**
     * Region whose id is the key looked up in regionJobs.
     */
    public final /* synthetic */ RegionSpec $tmp0;

    public /* synthetic */ EntryRemover(RegionSpec download_api, int kind) {
        this.kind = kind;
        this.$tmp0 = download_api;
    }

    // Cancels and forgets the running job of this entry.
    @Override
    public final Object invoke() {
        RegionSpec download_api = this.$tmp0;
        switch (this.kind) {
            case 0: {
                List regions = OfflineMapManager.regions;
                String id = download_api.id;
                // remove returns null when no job is stored for the id, so a repeated invoke or an
                // unknown id does nothing and throws nothing.
                Job job = (Job)OfflineMapManager.regionJobs.remove(id);
                if (job != null) {
                    job.cancel(null);
                }
                return Unit.INSTANCE;
            }
            default: {
                List regions = OfflineMapManager.regions;
                String id = download_api.id;
                Job job = (Job)OfflineMapManager.regionJobs.remove(id);
                if (job != null) {
                    job.cancel(null);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
