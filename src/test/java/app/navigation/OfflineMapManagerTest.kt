/*
 * Exercises OfflineMapManager against a DispatchBackend started for each test, whose TileRoutes
 * serve the region files. The three cases are a full download of the syria region, a download
 * paused mid-transfer and then resumed, and a delete. Setup starts the backend and calls
 * pointAppHere. Teardown stops it, calls resetAppBackend and sets TileRoutes.mbtilesPaceMs back to
 * zero, so a paced test cannot slow the next one. Results are read from two places: the files
 * under filesDir/offline-maps, and the per-region entry in OfflineMapManager.downloadStatus,
 * looked up through status.
 */
package app.navigation

import backend.resetAppBackend
import backend.pointAppHere
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import backend.DispatchBackend
import backend.TileRoutes
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.net.URI

/** Offline maps against the stand-in's tile routes: download, pause and resume, delete. */
@RunWith(RobolectricTestRunner::class)
class OfflineMapManagerTest {
    private lateinit var backend: DispatchBackend
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Looked up by id in the manager's region list; first throws if no region has the id "syria",
     * and that fails construction of the test class.
     */
    private val syria = OfflineMapManager.regions.first { it.id == "syria" }
    /**
     * A getter rather than a stored value, so each use builds the File from context.filesDir at
     * that moment.
     */
    private val dir get() = File(context.filesDir, "offline-maps")

    @Before
    fun start() {
        backend = DispatchBackend().start()
        backend.pointAppHere()
    }

    @After
    fun stop() {
        backend.stop()
        resetAppBackend()
        TileRoutes.mbtilesPaceMs = 0
    }

    /**
     * Null when the region has no entry in the status map, and null then fails an assertEquals
     * against any DownloadState.
     */
    private fun status(id: String) = OfflineMapManager.downloadStatus.value[id]?.status

    @Test
    fun downloadedRegionIsReadyAndItsStyleReadsLocalFiles() = runBlocking {
        // Called inside runBlocking, so the checks below run only after download returns.
        OfflineMapManager.download(context, syria)

        assertEquals(DownloadState.DOWNLOADED, status("syria"))
        val mbtiles = File(dir, "syria.mbtiles")
        // The saved file must equal, byte for byte, the mbtiles that TileRoutes serves for the
        // region.
        assertArrayEquals(TileRoutes.mbtiles("syria"), mbtiles.readBytes())
        // Opening the file read-only as an SQLite database shows the bytes form a usable mbtiles
        // file whose metadata name is Syria.
        SQLiteDatabase.openDatabase(mbtiles.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT value FROM metadata WHERE name = ?", arrayOf("name")).use { it.moveToFirst(); assertEquals("Syria", it.getString(0)) }
        }
        // Glyphs must exist under both the plain font stack name and its percent-encoded form,
        // with %20 for each space, so either spelling of the path resolves to a file.
        assertTrue(File(dir, "glyphs/Noto Sans Regular/0-255.pbf").exists())
        assertTrue(File(dir, "glyphs/Noto%20Sans%20Regular/0-255.pbf").exists())

        val styleUrl = OfflineMapManager.styleUrl(context, syria.styleUrls[1])
        assertTrue(styleUrl, styleUrl.startsWith("file://"))
        val style = JSONObject(File(URI(styleUrl)).readText())
        val sources = style.getJSONObject("sources")
        assertEquals("mbtiles://${mbtiles.absolutePath}", sources.getJSONObject("openmaptiles").getString("url"))
        assertFalse(sources.getJSONObject("openmaptiles").has("tiles"))
        // The signals source's data URL is read as a file and must match the region's downloaded
        // geojson.
        assertEquals(File(URI(sources.getJSONObject("signals").getString("data"))).readText(), File(dir, "syria-signals.geojson").readText())
        // The glyph template keeps the {fontstack} and {range} placeholders but is rooted at the
        // local glyphs folder.
        assertEquals("file://${dir.absolutePath}/glyphs/{fontstack}/{range}.pbf", style.getString("glyphs"))
        // All four sprite files (JSON index and PNG sheet, each plain and @2x) must exist next to
        // the sprite base URL.
        for (suffix in listOf(".json", ".png", "@2x.json", "@2x.png")) {
            assertTrue(suffix, File(URI(style.getString("sprite") + suffix)).exists())
        }

        // Statuses rebuilt from disk: the downloaded region stays ready, the other is not downloaded.
        OfflineMapManager.refresh(context)
        assertEquals(DownloadState.DOWNLOADED, status("syria"))
        // us-ne was never downloaded in this test, so refresh must leave it NOT_DOWNLOADED.
        assertEquals(DownloadState.NOT_DOWNLOADED, status("us-ne"))
    }

    @Test
    fun pausedDownloadResumesWithRangeToTheSameBytes() = runBlocking {
        // Pacing keeps the mbtiles response slow enough that the pause arrives mid-transfer.
        // mbtilesRanges records each request's Range header, and the first, full request is
        // recorded as an empty string.
        TileRoutes.mbtilesPaceMs = 100
        TileRoutes.mbtilesRanges.clear()
        // While a download is in flight, its bytes go to this .part file; syria.mbtiles does not
        // exist until the download finishes.
        val part = File(dir, "syria.mbtiles.part")
        // The download and pause buttons' actions.
        StartRegionJob(GlobalScope, syria, context, 0).invoke()
        // getValue throws if invoking StartRegionJob registered no job for the region.
        val job = OfflineMapManager.regionJobs.getValue("syria")
        val deadline = System.currentTimeMillis() + 10_000
        // Polls every 10 ms, for at most ten seconds, until the first bytes are on disk, so the
        // pause lands mid-transfer.
        while (part.length() == 0L && System.currentTimeMillis() < deadline) Thread.sleep(10)
        // EntryRemover for the same region is the pause action. join then waits for the cancelled
        // job to end before the file is measured.
        EntryRemover(syria, 0).invoke()
        job.join()

        val kept = part.length()
        // Some bytes are kept but not all: for a file of N bytes, kept lies between 1 and N-1.
        assertTrue(kept in 1 until TileRoutes.mbtiles("syria").size)
        assertFalse(File(dir, "syria.mbtiles").exists())
        // A paused region reads as not downloaded, not as failed.
        assertEquals(DownloadState.NOT_DOWNLOADED, status("syria"))

        TileRoutes.mbtilesPaceMs = 0
        OfflineMapManager.download(context, syria)
        // The resume request asks only for the rest; for example, with 40000 bytes kept, the
        // second header is bytes=40000-, and the joined file must still equal the whole.
        assertEquals(listOf("", "bytes=$kept-"), TileRoutes.mbtilesRanges.toList())
        assertArrayEquals(TileRoutes.mbtiles("syria"), File(dir, "syria.mbtiles").readBytes())
        assertEquals(DownloadState.DOWNLOADED, status("syria"))
    }

    @Test
    fun deleteRemovesTheFilesAndTheStatus() = runBlocking {
        OfflineMapManager.download(context, syria)
        // Deletes right after a completed download, so every file listed below existed first.
        OfflineMapManager.delete(context, syria)

        assertFalse(File(dir, "syria.mbtiles").exists())
        assertFalse(File(dir, "syria-signals.geojson").exists())
        assertFalse(File(dir, "styles/syria-nav.json").exists())
        assertEquals(DownloadState.NOT_DOWNLOADED, status("syria"))
        assertEquals(syria.styleUrls[0], OfflineMapManager.styleUrl(context, syria.styleUrls[0]))
    }
}
