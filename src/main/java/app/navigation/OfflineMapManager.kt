package app.navigation

import android.content.Context
import android.util.Log
import com.brirotix.driver.BackendConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.job
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONObject
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.geometry.LatLngBounds
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.ZipInputStream

/**
 * Per-region offline download machinery: unpacks the font glyphs, downloads
 * the sprite atlas, and rewrites a region's style JSON so the map renders
 * from local files.
 */
object OfflineMapManager {
    /**
     * Each region's bounds come from two corner points. Style file names come from the last URL
     * segment into one shared folder, so they must differ across regions, e.g. "syria-night" and
     * "us-ne-night".
     */
    @JvmField
    val regions: List<DownloadItem> = listOf(
        DownloadItem(
            "syria",
            "Syria",
            "~135 MB",
            LatLngBounds.Builder()
                .include(LatLng(37.322390, 42.383830))
                .include(LatLng(32.306600, 35.277100))
                .build(),
            listOf(
                "https://tiles.maps.example/styles/syria.json",
                "https://tiles.maps.example/styles/syria-night.json",
                "https://tiles.maps.example/styles/syria-nav.json",
            ),
        ),
        DownloadItem(
            "us-ne",
            "US Northeast",
            "~185 MB",
            LatLngBounds.Builder()
                .include(LatLng(45.526240, -65.621620))
                .include(LatLng(40.158180, -73.971000))
                .build(),
            listOf(
                "https://tiles.maps.example/styles/us-ne.json",
                "https://tiles.maps.example/styles/us-ne-night.json",
                "https://tiles.maps.example/styles/us-ne-nav.json",
            ),
        ),
    )

    /**
     * The map is replaced, never mutated, so collectors see every change. A region with no entry
     * has had no status reported.
     */
    @JvmField
    internal val _downloadStatus = MutableStateFlow<Map<String, DownloadInfo>>(emptyMap())

    /** Download status of every region, keyed by region id. */
    @JvmField
    val downloadStatus: StateFlow<Map<String, DownloadInfo>> = _downloadStatus

    @JvmField val regionJobs = mutableMapOf<String, Job>()

    /**
     * Downloads and unpacks the shared glyph PBFs once. A single zip serves
     * every region; a marker file makes later calls free.
     */
    internal fun ensureGlyphs(context: Context): Boolean {
        // The marker is written only after every entry is unpacked. While it is missing, each call
        // downloads and unpacks the zip again.
        val done = File(File(offlineMapsDir(context), "glyphs"), ".v2-done")
        if (done.exists()) return true

        // downloadFile adds its own ".part": bytes land in "glyphs.zip.part.part", then are
        // renamed to "glyphs.zip.part".
        val zipFile = File(offlineMapsDir(context), "glyphs.zip.part")
        val ok = downloadFile("https://tiles.maps.example/mbtiles/glyphs.zip", zipFile) { /* glyph progress ignored */ }
        // No marker is written, so the next call tries again.
        if (!ok) return false

        return try {
            val outDir = File(offlineMapsDir(context), "glyphs")
            outDir.mkdirs()
            ZipInputStream(zipFile.inputStream().buffered()).use { zis ->
                var entry = zis.nextEntry
                while (entry != null) {
                    if (!entry.isDirectory) {
                        val rawName = entry.name
                        val outFile = File(outDir, rawName)
                        // Entries whose canonical path resolves outside outDir, such as
                        // "../x.pbf", are skipped rather than written.
                        if (isInsideDir(outDir, outFile)) {
                            outFile.parentFile?.mkdirs()
                            // Reads only the current entry. The bytes are kept in memory so the
                            // alias can be written without reading again.
                            val bytes = zis.readBytes()
                            outFile.outputStream().use { it.write(bytes) }
                            // Also write a copy with spaces encoded as %20 so
                            // lookups find the glyph with either encoding.
                            if (" " in rawName) {
                                // For example "Noto Sans Regular/0-255.pbf" also becomes
                                // "Noto%20Sans%20Regular/0-255.pbf".
                                val encodedName = rawName.replace(" ", "%20")
                                val aliasFile = File(outDir, encodedName)
                                // The alias is a different path, so it is checked on its own.
                                if (isInsideDir(outDir, aliasFile)) {
                                    aliasFile.parentFile?.mkdirs()
                                    aliasFile.outputStream().use { it.write(bytes) }
                                }
                            }
                        } else {
                            Log.w("OfflineMapManager", "skipping glyph entry outside glyphs dir: $rawName")
                        }
                    }
                    entry = zis.nextEntry
                }
            }
            zipFile.delete()
            // The marker is written last. A failure part way leaves no marker, so a later call
            // redoes the whole unpack.
            done.writeText("ok")
            true
        } catch (e: Exception) {
            Log.e("OfflineMapManager", "glyph unzip failed", e)
            false
        }
    }

    /**
     * Fetches a region's style JSONs, points every tile-server source at the
     * region's local `.mbtiles` and signals file, and the glyphs and sprite at
     * local copies, then writes the rewritten style to `offline-maps/styles/`.
     * A style is skipped when it and the region's `.mbtiles` already exist.
     */
    @JvmStatic
    suspend fun prepareStyle(context: Context, download: DownloadItem): Boolean {
        val outDir = File(offlineMapsDir(context), "styles")
        outDir.mkdirs()

        for (url in download.styleUrls) {
            // For example ".../styles/syria-night.json" becomes "syria-night" and is written to
            // styles/syria-night.json.
            val localName = url.substringAfterLast('/').removeSuffix(".json")
            val outFile = File(outDir, "$localName.json")
            // Both files must exist. If the region's .mbtiles is missing, the style is fetched and
            // rewritten again.
            if (outFile.exists() && mbtilesFile(context, download).exists()) continue

            // A failed fetch stops the whole call. Styles earlier in the list stay written.
            val json = fetchText(url) ?: return false
            try {
                val doc = JSONObject(json)

                val sources = doc.getJSONObject("sources")
                sources.keys().forEach { name ->
                    val source = sources.getJSONObject(name)
                    // optString gives "" for a missing key, so a source without "url" is left as
                    // it is.
                    val sourceUrl = source.optString("url")
                    if (sourceUrl.contains(hosted(TILES))) {
                        source.put("url", "mbtiles://${mbtilesFile(context, download).absolutePath}")
                        // Drop the remote `tiles` template so only the local
                        // `url` is used.
                        source.remove("tiles")
                    }
                    val dataUrl = source.optString("data")
                    if (dataUrl.contains(hosted(TILES))) {
                        // For example the region "syria" reads
                        // "…/offline-maps/syria-signals.geojson".
                        source.put("data", "file://${signalsFile(context, download).absolutePath}")
                    }
                }

                if (doc.has("glyphs")) {
                    // The {fontstack} and {range} tokens stay in place for the renderer to fill
                    // from the unpacked glyph folders.
                    doc.put("glyphs", "file://${File(offlineMapsDir(context), "glyphs").absolutePath}/{fontstack}/{range}.pbf")
                }

                if (doc.has("sprite")) {
                    val spriteBase = doc.getString("sprite")
                    // The sprite must be local before the style points at it. A failed sprite
                    // download leaves the style unwritten.
                    if (!downloadSprite(context, spriteBase)) return false
                    // Without a '/', the whole value is the name. For example ".../sprites/basic"
                    // gives "basic", stored under offline-maps/sprite/.
                    val spriteName = spriteBase.substringAfterLast('/', spriteBase)
                    doc.put("sprite", "file://${File(File(offlineMapsDir(context), "sprite"), spriteName).absolutePath}")
                }

                // The file is written only after every rewrite succeeded, so its presence can be
                // used by the skip check above.
                outFile.writeText(doc.toString())
            } catch (e: Exception) {
                Log.e("OfflineMapManager", "style rewrite failed for $url", e)
                return false
            }
        }
        return true
    }

    private fun isInsideDir(dir: File, file: File): Boolean {
        val base = dir.canonicalFile.path
        val target = file.canonicalFile.path
        // The separator keeps a sibling like "glyphs2" from matching "glyphs". The directory
        // itself does not count as inside.
        return target.startsWith(base + File.separator)
    }

    internal fun markFailed(download: DownloadItem, message: String?) {
        updateStatus(download.id, DownloadInfo(DownloadState.NOT_DOWNLOADED, error = message))
    }

    @JvmStatic @JvmName("getMapsDir")
    internal fun offlineMapsDir(context: Context): File =
        File(context.filesDir, "offline-maps")

    @JvmStatic @JvmName("getMbtilesFile")
    internal fun mbtilesFile(context: Context, download: DownloadItem): File =
        File(offlineMapsDir(context), "${download.id}.mbtiles")

    @JvmStatic @JvmName("getSignalsFile")
    internal fun signalsFile(context: Context, download: DownloadItem): File =
        File(offlineMapsDir(context), "${download.id}-signals.geojson")

    @JvmStatic @JvmName("setStatus")
    internal fun updateStatus(id: String, info: DownloadInfo) {
        // Each id keeps only its latest info.
        _downloadStatus.value = _downloadStatus.value + (id to info)
    }

    private suspend fun downloadSprite(context: Context, spriteBase: String): Boolean {
        val outDir = File(offlineMapsDir(context), "sprite")
        outDir.mkdirs()
        val spriteName = spriteBase.substringAfterLast('/', spriteBase)
        // One marker covers the whole sprite folder. With it present, only missing files are
        // fetched; without it, all four are fetched again.
        val doneMarker = File(outDir, ".v2-done")
        val alreadyDone = doneMarker.exists()
        for (suffix in listOf(".json", ".png", "@2x.json", "@2x.png")) {
            val out = File(outDir, "$spriteName$suffix")
            if (alreadyDone && out.exists()) continue
            val ok = downloadFile("$spriteBase$suffix", out) { /* sprites are tiny; progress not worth tracking separately */ }
            // The first failure stops the loop, and the marker is not written.
            if (!ok) return false
        }
        doneMarker.writeText("ok")
        return true
    }

    /**
     * Streams [url] to [out] via a `.part` file, resuming with an HTTP
     * `Range` header if a previous attempt was cut off, reporting a 0f..1f
     * progress fraction if the server reports a content length.
     */
    internal fun downloadFile(url: String, out: File, onProgress: (Float) -> Unit): Boolean {
        // For example out "basic.png" downloads into "basic.png.part".
        val tmp = File("${out.path}.part")
        return try {
            val resumeFrom = if (tmp.exists()) tmp.length() else 0L
            val conn = URL(hosted(url)).openConnection() as HttpURLConnection
            conn.connectTimeout = 15_000
            conn.readTimeout = 60_000
            // For example a 1048576-byte .part sends "bytes=1048576-".
            if (resumeFrom > 0L) conn.setRequestProperty("Range", "bytes=$resumeFrom-")

            val code = conn.responseCode
            // A 200 reply to a Range request carries the full body. The .part is then overwritten
            // and counting restarts at 0.
            val resuming = code == HttpURLConnection.HTTP_PARTIAL
            if (code != HttpURLConnection.HTTP_OK && !resuming) {
                Log.e("OfflineMapManager", "download $url → HTTP $code")
                conn.disconnect()
                return false
            }

            // On 206 the Content-Length counts only the rest. For example 4 MB already saved plus
            // 6 MB remaining gives a total of 10 MB.
            val total = if (resuming) conn.contentLength + resumeFrom else conn.contentLength.toLong()
            tmp.parentFile?.mkdirs()
            val output = FileOutputStream(tmp, resuming)
            val input = conn.inputStream.buffered()
            val buffer = ByteArray(64 * 1024)
            var downloaded = if (resuming) resumeFrom else 0L
            try { output.use {
                while (true) {
                    // The interrupt check below runs only after a read returns, so a stalled read
                    // waits up to readTimeout.
                    val n = input.read(buffer)
                    if (n < 0) break
                    // Stop between chunks once the thread is interrupted.
                    if (Thread.currentThread().isInterrupted) return false
                    it.write(buffer, 0, n)
                    downloaded += n
                    // A total of 0 or less means no Content-Length, so no progress is reported.
                    if (total > 0L) {
                        // For example 5 MB of 10 MB gives 0.5f. The clamp caps extra bytes beyond
                        // the declared length at 1f.
                        onProgress((downloaded.toFloat() / total).coerceIn(0f, 1f))
                    }
                }
            } } finally {
                input.close()
                conn.disconnect()
            }
            // A cut-off stream ends like a complete one, so compare the byte
            // count with Content-Length.
            if (total > 0L && downloaded < total) {
                Log.w("OfflineMapManager", "download $url incomplete: $downloaded/$total")
                // The .part is kept, so the next call resumes from its length.
                return false
            }
            // out only appears through this rename, after the full byte count arrived.
            tmp.renameTo(out)
            true
        } catch (e: Exception) {
            // The partial `.part` file is kept so the next attempt can resume.
            Log.e("OfflineMapManager", "downloadFile $url failed", e)
            false
        }
    }

    /**
     * Any status other than 200 gives null. The whole body is held in memory and there is no
     * resume.
     */
    private fun fetchText(url: String): String? = try {
        val conn = URL(hosted(url)).openConnection() as HttpURLConnection
        conn.connectTimeout = 15_000
        conn.readTimeout = 30_000
        try {
            if (conn.responseCode == HttpURLConnection.HTTP_OK) {
                conn.inputStream.bufferedReader().use { it.readText() }
            } else null
        } finally {
            conn.disconnect()
        }
    } catch (e: Exception) {
        Log.e("OfflineMapManager", "fetchText $url failed", e)
        null
    }
    /** The code's own tile hosts: styles, glyphs and sprites come from the first, a region's `.mbtiles` and signals from the second. */
    internal const val TILES_MAPS = "https://tiles.maps.example"
    internal const val TILES = "https://tiles.example"

    /** [url] on the tile host BackendConfig names in place of the code's own, where one is set. */
    internal fun hosted(url: String): String = when {
        url.startsWith(TILES_MAPS) -> (BackendConfig.tilesMapsUrl ?: TILES_MAPS) + url.removePrefix(TILES_MAPS)
        url.startsWith(TILES) -> (BackendConfig.tilesUrl ?: TILES) + url.removePrefix(TILES)
        else -> url
    }

    /**
     * The style the map loads for [url] (a region's style URL, or just its name such as
     * "syria-night"): the rewritten local copy once its region is downloaded, else [url] itself.
     */
    fun styleUrl(context: Context, url: String): String {
        val name = url.substringAfterLast('/').removeSuffix(".json")
        val region = regions.firstOrNull { r -> r.styleUrls.any { it.substringAfterLast('/').removeSuffix(".json") == name } }
            ?: return url
        val local = File(File(offlineMapsDir(context), "styles"), "$name.json")
        val ready = downloadStatus.value[region.id]?.status == DownloadState.DOWNLOADED
        return if (ready && local.exists()) "file://${local.absolutePath}" else url
    }

    /** The region with [id] (e.g. "syria"), one of [regions]. */
    fun region(id: String): RegionSpec = regions.first { it.id == id }

    /**
     * Downloads [region] in the calling coroutine, whose job is kept so [cancel] can pause it; a
     * later call resumes from the partial files.
     */
    suspend fun download(context: Context, region: RegionSpec) {
        regionJobs[region.id] = currentCoroutineContext().job
        runTrafficSync(region, context)
    }

    /** Pauses [region]'s running download (EntryRemover); its partial files stay for a resume. */
    fun cancel(region: RegionSpec) {
        EntryRemover(region, 0).invoke()
    }

    /** Deletes [region]'s files and resets its status (DeleteRegionFilesAction), off the main thread. */
    @Suppress("UNCHECKED_CAST")
    suspend fun delete(context: Context, region: RegionSpec) {
        withContext(Dispatchers.IO, DeleteRegionFilesAction(null, region, context) as suspend CoroutineScope.() -> Any?)
    }

    /** Rebuilds every region's status from the files on disk (RefreshRegionStatusesJob), off the main thread. */
    @Suppress("UNCHECKED_CAST")
    suspend fun refresh(context: Context) {
        withContext(Dispatchers.IO, RefreshRegionStatusesJob(context, null) as suspend CoroutineScope.() -> Any?)
    }
}
