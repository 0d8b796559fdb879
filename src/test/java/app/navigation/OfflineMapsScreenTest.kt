/*
 * Drives the offline maps screen in MainActivity the way a signed-in driver reaches it, clicking
 * region cards and checking both the card text and the files OfflineMapManager leaves in
 * filesDir/offline-maps. Each test starts a DispatchBackend and runs refresh so statuses match the
 * disk. It then adds a driver to the backend state, launches the activity, signs in through
 * signInFromWelcome and opens the Maps tab. Teardown closes the activity, clears the DataStore
 * preferences, stops the backend and resets TileRoutes pacing.
 */
package app.navigation

import backend.resetAppBackend
import backend.pointAppHere
import android.content.Context
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import app.viewmodel.dataStore
import backend.BackendState
import com.brirotix.driver.MainActivity
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import backend.DispatchBackend
import backend.TileRoutes
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The offline_maps route, opened from the launcher's Maps tab, against the stand-in's tile files: every region listed, download, pause and resume, delete. */
@RunWith(RobolectricTestRunner::class)
class OfflineMapsScreenTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * createEmptyComposeRule sets no content of its own; the UI it queries is the activity
     * launched in start.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    private lateinit var app: ActivityScenario<MainActivity>

    private lateinit var backend: DispatchBackend
    private val dir get() = File(context.filesDir, "offline-maps")
    /**
     * A getter, read afresh on each call, so waitUntil sees status changes as they happen.
     */
    private val syria get() = OfflineMapManager.downloadStatus.value["syria"]?.status

    @Before
    fun start() {
        backend = DispatchBackend().start()
        backend.pointAppHere()
        // Runs before the UI opens, so cards built from downloadStatus reflect what is already on
        // disk.
        runBlocking { OfflineMapManager.refresh(context) }
        // The driver must exist in the backend state before the activity signs in with these
        // credentials.
        backend.state.addDriver(BackendState.Driver("d1", "pw").apply { email = "d1@example.com" })
        // The launcher, signed in, then the Maps tab: the offline_maps route as the app opens it.
        app = ActivityScenario.launch(MainActivity::class.java)
        compose.signInFromWelcome("d1@example.com", "pw")
        // Matching both the text and a click action picks the tab rather than any other node
        // reading Maps.
        compose.onNode(hasText("Maps") and hasClickAction()).performClick()
    }

    @After
    fun stop() {
        app.close()
        // Clears whatever the app saved in its preferences store, so the next test's launch starts
        // from empty preferences.
        runBlocking { context.dataStore.edit { it.clear() } }
        backend.stop()
        resetAppBackend()
        TileRoutes.mbtilesPaceMs = 0
    }

    /** A region card's download button, beside the region's name. */
    private fun download(region: String) = compose.onNode(hasText("Download") and hasClickAction() and hasAnySibling(hasText(region)))

    /** Waits for Syria's [state], and for its card to offer that state's action. */
    private fun awaitStatus(state: DownloadState) = compose.waitUntil(10_000) {
        // Both halves are needed, because the status can change before the card recomposes. The
        // card must also show Delete for DOWNLOADED, or Download for any other state, beside the
        // Syria name.
        syria == state && compose.onAllNodes(hasText(if (state == DownloadState.DOWNLOADED) "Delete" else "Download") and hasAnySibling(hasText("Syria"))).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun everyRegionIsListedAndTheSecondDownloadsWithItsFilesOnDisk() {
        // Only checks that the first card exists; the second card may be off screen, so it is
        // scrolled to before the click.
        download("Syria").assertExists()
        download("US Northeast").performScrollTo().performClick()
        // Waits on the manager's status rather than the UI; the card text is checked right after.
        compose.waitUntil(10_000) { OfflineMapManager.downloadStatus.value["us-ne"]?.status == DownloadState.DOWNLOADED }

        // The card text pairs the state with the region's approximate size.
        compose.onNodeWithText("Downloaded · ~185 MB").assertExists()
        assertArrayEquals(TileRoutes.mbtiles("us-ne"), File(dir, "us-ne.mbtiles").readBytes())
        assertTrue(File(dir, "us-ne-signals.geojson").exists())
        assertTrue(File(dir, "styles/us-ne.json").exists())
        assertEquals("file://${File(dir, "styles/us-ne-night.json").absolutePath}", OfflineMapManager.styleUrl(context, "us-ne-night"))
    }

    @Test
    fun cancelPausesTheDownloadAndDownloadResumesIt() {
        // Slow, paced bytes keep the download running long enough for Cancel; every Range header
        // is recorded afresh for this test.
        TileRoutes.mbtilesPaceMs = 100
        TileRoutes.mbtilesRanges.clear()
        val part = File(dir, "syria.mbtiles.part")
        download("Syria").performClick()
        // Waits for the .part file to gain bytes, so Cancel interrupts a transfer in progress.
        compose.waitUntil(10_000) { part.length() > 0 }
        compose.onNodeWithText("Cancel").performClick()
        awaitStatus(DownloadState.NOT_DOWNLOADED)
        // Paused, not failed: the card reads as before the download.
        compose.onNodeWithText("Not downloaded · ~135 MB").assertExists()
        // Read after the paused state settles; the resumed request must start from exactly this
        // offset.
        val kept = part.length()

        TileRoutes.mbtilesPaceMs = 0
        download("Syria").performClick()
        awaitStatus(DownloadState.DOWNLOADED)
        // One full request, then one from the kept offset, and the joined file must equal the
        // served one.
        assertEquals(listOf("", "bytes=$kept-"), TileRoutes.mbtilesRanges.toList())
        assertArrayEquals(TileRoutes.mbtiles("syria"), File(dir, "syria.mbtiles").readBytes())
    }

    @Test
    fun deleteRemovesTheRegion() {
        download("Syria").performClick()
        awaitStatus(DownloadState.DOWNLOADED)
        compose.onNodeWithText("Delete").performClick()
        awaitStatus(DownloadState.NOT_DOWNLOADED)

        // After Delete, the card offers Download again, and the region's mbtiles and style file
        // are gone.
        download("Syria").assertExists()
        assertFalse(File(dir, "syria.mbtiles").exists())
        assertFalse(File(dir, "styles/syria.json").exists())
    }
}
