package app.callbacks

import app.navigation.DownloadState
import app.navigation.OfflineMapManager
import app.navigation.RegionSpec
import app.navigation.RegionState

/**
 * Reports a region's `.mbtiles` download, the bulk of its bytes, as overall progress: the file's
 * 0..1 fraction fills the span from [startPercent] up to 90 %, where the signals step begins.
 */
class RegionProgressListener(private val region: RegionSpec, private val startPercent: Int) : (Float) -> Unit {
    override fun invoke(fraction: Float) {
        val percent = startPercent + fraction * (90 - startPercent)
        OfflineMapManager.updateStatus(region.id, RegionState(DownloadState.DOWNLOADING, percent / 100f))
    }
}
