/*
 * Downloads one offline map region in four steps (glyphs, vector tiles, signals, style),
 * publishing its state through OfflineMapManager after each step and returning true only when all
 * succeed. A failed step marks the region failed with its own message and stops. Tile and signal
 * files already on disk are skipped, so a retry reuses earlier downloads.
 */
package app.navigation

import android.content.Context
import android.util.Log
import app.callbacks.RegionProgressListener
import app.listeners.DownloadProgressListener
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.runInterruptible

suspend fun downloadRegion(region: DownloadItem, context: Context): Boolean {
  val id = region.id
  // 1. Glyphs
  OfflineMapManager.updateStatus(id, RegionState(DownloadState.DOWNLOADING, 0f))
  // Early returns inside the try leave the function directly, so the try's value is only the final
  // true.
  return try {
    OfflineMapManager.offlineMapsDir(context).mkdirs()
    if (!OfflineMapManager.ensureGlyphs(context)) {
      OfflineMapManager.markFailed(region, "Glyphs download failed")
      return false
    }

    // 2. Vector Tiles
    OfflineMapManager.updateStatus(id, RegionState(DownloadState.DOWNLOADING, 0.03f))
    val mbtilesFile = OfflineMapManager.mbtilesFile(context, region)
    if (!mbtilesFile.exists()) {
      val url = "https://tiles.example/mbtiles/$id.mbtiles"
      // runInterruptible runs the blocking download so that cancelling the coroutine can interrupt
      // it mid-transfer.
      if (!runInterruptible { OfflineMapManager.downloadFile(url, mbtilesFile, RegionProgressListener(region, 3)) }) {
        OfflineMapManager.markFailed(region, "Map download failed \u2014 tap to retry")
        return false
      }
    }

    // 3. Signals
    OfflineMapManager.updateStatus(id, RegionState(DownloadState.DOWNLOADING, 0.9f))
    val signalsFile = OfflineMapManager.signalsFile(context, region)
    if (!signalsFile.exists()) {
      val url = "https://tiles.example/mbtiles/$id-signals.geojson"
      if (!OfflineMapManager.downloadFile(url, signalsFile, DownloadProgressListener(16))) {
        OfflineMapManager.markFailed(region, "Signals download failed \u2014 tap to retry")
        return false
      }
    }

    // 4. Style
    OfflineMapManager.updateStatus(id, RegionState(DownloadState.DOWNLOADING, 0.92f))
    if (!OfflineMapManager.prepareStyle(context, region)) {
      OfflineMapManager.markFailed(region, "Style download failed")
      return false
    }

    OfflineMapManager.updateStatus(id, RegionState(DownloadState.DOWNLOADED, 1f))
    true
  } catch (e: CancellationException) {
    // Paused (OfflineMapManager.cancel): the region can be downloaded again, resuming its partial files.
    OfflineMapManager.updateStatus(id, RegionState(DownloadState.NOT_DOWNLOADED))
    // Rethrowing keeps coroutine cancellation working; this handler must stay before the generic
    // Exception one, which would otherwise swallow it.
    throw e
  } catch (e: Exception) {
    Log.e("OfflineMapManager", "download $id crashed", e)
    OfflineMapManager.markFailed(region, "Download failed: ${e.message}")
    false
  }
}
