package app.navigation

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.performSemanticsAction
import java.io.ByteArrayInputStream
import java.io.FileNotFoundException
import java.util.Base64
import android.content.pm.PackageManager
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import com.brirotix.driver.MainActivity
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.datastore.preferences.core.edit
import app.viewmodel.dataStore
import app.viewmodel.DriveViewModel
import androidx.lifecycle.ViewModelProvider
import backend.BackendState
import backend.DispatchBackend
import backend.pointAppHere
import backend.resetAppBackend
import com.brirotix.driver.shared.api.TopupRequest
import com.brirotix.driver.shared.models.VehicleDetail
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import androidx.compose.ui.text.TextLayoutResult
import org.robolectric.util.ReflectionHelpers

/**
 * The account-side routes through the launcher activity, against the stand-in backend
 * started in-process: sign-in, language, registration, top-up, the account and the support chat,
 * each screen reached through the app's own navigation.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp")
class AccountScreensTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private lateinit var backend: DispatchBackend
    private lateinit var app: ActivityScenario<MainActivity>

    @Before
    fun start() {
        backend = DispatchBackend(heartbeatMs = 200).start()
        backend.pointAppHere()
        backend.state.addDriver(BackendState.Driver("d1", "s3cret", "Sami", "Khoury").apply { email = "sami@example.com" })
        // The launcher, started once the stand-in holds the driver: it opens on welcome.
        app = ActivityScenario.launch(MainActivity::class.java)
    }

    @After
    fun reset() {
        app.close()
        backend.stop()
        resetAppBackend()
        runBlocking { RuntimeEnvironment.getApplication().dataStore.edit { it.clear() } }
    }

    private fun button(label: String) = rule.onNode(hasText(label) and hasClickAction())
    private fun field(label: String) = rule.onNode(hasText(label) and hasSetTextAction())
    private fun await(matcher: SemanticsMatcher) = rule.waitUntil(10_000) { rule.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }
    /** Signed in, the app's redirect lands on drive, where the bottom bar shows the tabs. */
    private fun awaitDrive() = await(hasText("Earnings") and hasClickAction())

    private fun signIn(password: String) {
        button("Sign In").performClick()
        field("Email").performTextInput("sami@example.com")
        field("Password").performTextInput(password)
        button("Sign In").performClick()
    }

    /** The clickable controls on a vehicle's row, in order: its photo, then its buttons. */
    private fun vehicleRowControls(name: String) = await(hasText(name)).let { rule.onAllNodes(hasClickAction() and hasAnyAncestor(hasText(name))) }

    /**
     * Answers the picker the app just opened with [name], a one-pixel PNG the content resolver serves
     * (or fails to open, if not [readable]); the camera's photo goes to the uri the app handed it.
     */
    private fun pickFile(name: String, readable: Boolean = true) {
        val uri = Uri.parse("content://picked.files/$name")
        val png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==")
        app.onActivity { activity ->
            // A permission dialog asked for is started as an activity too.
            val request = generateSequence { shadowOf(activity).nextStartedActivityForResult }
                .first { it.intent.action != "android.content.pm.action.REQUEST_PERMISSIONS" }
            val target = request.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT) ?: uri
            shadowOf(activity.contentResolver).registerInputStreamSupplier(target) { if (readable) ByteArrayInputStream(png) else throw FileNotFoundException(name) }
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        }
    }

    /** The permission dialog last answered, so that a wait sees the next one. */
    private var answered: Any? = null

    /** Waits for the app's permission dialog asking for [permission]. */
    private fun awaitPermissionDialog(permission: String) = rule.waitUntil(10_000) {
        var asked = false
        app.onActivity { shadowOf(it).lastRequestedPermission?.let { r -> asked = r !== answered && permission in r.requestedPermissions } }
        asked
    }

    /** The driver answers the dialog on screen, if any, allowing [allowed] and denying the rest. */
    private fun answerPermissions(vararg allowed: String) {
        app.onActivity { activity ->
            val request = shadowOf(activity).lastRequestedPermission?.takeIf { it !== answered } ?: return@onActivity
            answered = request
            shadowOf(activity.application).grantPermissions(*allowed)
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, request.requestedPermissions
                .map { if (it in allowed) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }.toIntArray())
            // As the system's answer does: the request is over, so the activity may ask again.
            ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false)
        }
    }

    /** Signs in from a signed-out start, which passes through drive on its way to welcome and may have asked there already. */
    private fun signInAfterTheStart() {
        rule.waitForIdle()
        answerPermissions()
        signIn("s3cret")
        awaitDrive()
    }

    /**
     * Time for the app to act on an answer (a stream opened or a service started would have reached the backend),
     * or to finish the loads a screen starts on opening.
     */
    private fun settle() {
        rule.waitForIdle()
        Thread.sleep(3_000)
        rule.waitForIdle()
    }

    private val tabs = mapOf("earnings" to "Earnings", "account" to "Account", "support" to "Support")

    /** Signed in and on [route], once the loads the screen starts on opening are done: a late one would put back what it read before the test's change. */
    private fun signedInAt(route: String) {
        signIn("s3cret")
        awaitDrive()
        button(tabs.getValue(route)).performClick()
        settle()
    }

    @Test
    fun registeredDriverSignsInAndLandsOnDrive() {
        signIn("s3cret")
        awaitDrive()
    }

    @Test
    fun driverSignsInWithThePhoneForm() {
        backend.state.drivers["d1"]!!.phone = "+963911000111"
        button("Sign In").performClick()
        button("Phone Number").performClick()
        field("Phone Number").performTextInput("+963911000111")
        field("Password").performTextInput("s3cret")
        button("Sign In").performClick()
        awaitDrive()
    }

    @Test
    fun wrongPasswordShowsTheError() {
        signIn("wrong")
        await(hasText("401", substring = true))
        field("Email").assertExists()
    }

    @Test
    fun arabicChipChangesTheLabels() {
        button("Sign In").performClick()
        button("Phone Number").performClick()
        button("العربية").performClick()
        await(hasText("كلمة المرور"))
        button("English").performClick()
        await(hasText("Password"))
    }

    @Test
    fun registrationInTwoStepsCreatesTheAccountAndAccountFollowsItsDocuments() {
        button("Create Account").performClick()
        field("First Name").performTextInput("Lina")
        field("Last Name").performTextInput("Haddad")
        field("Email").performTextInput("lina@example.com")
        field("Password").performTextInput("pw123")
        button("Next").performClick()
        field("License Number").performTextInput("l-9")
        button("Attach license photo").performScrollTo().performClick()
        pickFile("licence.png")
        button("Take a selfie").performScrollTo().performClick()
        pickFile("selfie.png")
        button("Create Account").performScrollTo().performClick()
        awaitDrive()
        val lina = backend.state.drivers.values.single { it.email == "lina@example.com" }
        assertEquals(listOf("Lina", "L-9"), listOf(lina.firstName, lina.licenseNumber))
        // Account shows both documents pending, then, reopened after the backend's review, their new status.
        button("Account").performClick()
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("Pending review")).fetchSemanticsNodes().size == 2 }
        synchronized(backend.state) {
            lina.documents.replaceAll { it.copy(status = if (it.kind == "license") "approved" else "rejected") }
        }
        button("Earnings").performClick()
        button("Account").performClick()
        await(hasText("Rejected"))
        await(hasText("Approved"))
        assertEquals(0, rule.onAllNodes(hasText("Pending review")).fetchSemanticsNodes().size)
    }

    @Test
    fun topUpRequestSubmittedIsListed() {
        // Three earlier requests: the new one, the fourth, is listed first (the screen lists three).
        backend.state.topups["d1"] = MutableList(3) { TopupRequest(it + 100L, "d1", "bimo", 500, transfer_ref = "TX-$it") }
        signedInAt("earnings")
        await(hasText("Top up balance") and hasClickAction())
        button("Top up balance").performScrollTo().performClick()
        field("Amount (USD)").performScrollTo().performTextInput("12.5")
        field("Transfer reference").performScrollTo().performTextInput("TX-7")
        button("Confirm").performScrollTo().performClick()
        await(hasText("\$12.50 · sham cash"))
        assertEquals(2, rule.onAllNodes(hasText("\$5.00 · bimo")).fetchSemanticsNodes().size)
        assertEquals(1250L, backend.state.topups["d1"]!!.last().amount_cents)
    }

    /**
     * Written by support while the app was closed: fetched when the drive session starts, it
     * counts on the Support tab's badge until the chat is opened; read there, it counts no more
     * when the app opens again.
     */
    @Test
    fun supportMessageWrittenWhileClosedRaisesTheSupportBadge() {
        backend.state.addMessage("d1", "outbound", "chat", "Your payout was sent")
        signIn("s3cret")
        awaitDrive()
        // The badge sits in the tab's icon, whose semantics the tab clears: it shows the launcher's count.
        lateinit var drive: DriveViewModel
        app.onActivity { drive = ViewModelProvider(it)[DriveViewModel::class.java] }
        rule.waitUntil(10_000) { drive.unreadCount.value == 1 }
        button("Support").performClick()
        await(hasText("Your payout was sent"))
        assertEquals(0, drive.unreadCount.value)
        app.close()
        backend.state.addMessage("d1", "outbound", "chat", "It reaches you tomorrow")
        backend.state.addMessage("d1", "outbound", "alert", "Your licence expires next week")
        app = ActivityScenario.launch(MainActivity::class.java)
        app.onActivity { drive = ViewModelProvider(it)[DriveViewModel::class.java] }
        // Once the alert's popup shows, the pending messages, fetched together, have all been handed on.
        await(hasText("Your licence expires next week"))
        assertEquals(1, drive.unreadCount.value)
    }

    @Test
    fun supportMessageSentAppearsInTheChat() {
        signedInAt("support")
        await(hasText("No messages yet", substring = true))
        rule.onNode(hasSetTextAction()).performTextInput("Where is my payout?")
        rule.onNode(hasClickAction() and hasContentDescription("Send")).performClick()
        await(hasText("Where is my payout?"))
        assertEquals("Where is my payout?", backend.state.messages["d1"]!!.single().body)
    }

    @Test
    fun profileEditIsSavedThenSignOutLeavesForWelcome() {
        signedInAt("account")
        button("Edit").performScrollTo().performClick()
        field("First Name").performScrollTo().performTextClearance()
        field("First Name").performTextInput("Samir")
        button("Save").performScrollTo().performClick()
        await(hasText("Samir Khoury"))
        assertEquals("Samir", backend.state.driver("d1").firstName)
        button("Sign Out").performScrollTo().performClick()
        await(hasText("Create Account") and hasClickAction())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun vehicleAddedIsListed() {
        signedInAt("account")
        button("Add").performScrollTo().performClick()
        field("Make").performScrollTo().performTextInput("Kia")
        field("Model").performScrollTo().performTextInput("Rio")
        field("Year").performScrollTo().performTextInput("2019")
        field("License Plate").performScrollTo().performTextInput("P-1")
        button("Save").performScrollTo().performClick()
        await(hasText("Kia Rio"))
        assertEquals(listOf("P-1"), backend.state.driver("d1").vehicles.map { it.license_plate })
        // On its row: the photo, the documents and the edit button, which asks to delete it.
        vehicleRowControls("Kia Rio")[1].performScrollTo().performClick()
        pickFile("registration.png")
        await(hasText("1 document on file", substring = true))
        // The row reads on a phone (text measured as drawn, in native graphics): the name and its details each on one line.
        assertEquals(listOf(1, 1), listOf(hasText("Kia Rio"), hasText("P-1", substring = true)).map { text ->
            val layouts = mutableListOf<TextLayoutResult>()
            rule.onNode(text, useUnmergedTree = true).performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layouts) }
            layouts.single().lineCount
        })
        assertEquals(1, backend.state.driver("d1").vehicles.single().documents.size)
        vehicleRowControls("Kia Rio")[2].performClick()
        button("Delete").performScrollTo().performClick()
        rule.waitUntil(10_000) { backend.state.driver("d1").vehicles.isEmpty() }
    }

    /** A tap on an approved vehicle in the list makes it the one the driver drives (RideTaskRunner kind 1). */
    @Test
    fun approvedVehicleTappedBecomesTheActiveOne() {
        backend.state.driver("d1").vehicles += VehicleDetail("car-2", "Hyundai", "Accent", 2021, "white", "P-2", "approved")
        signedInAt("account")
        await(hasText("Hyundai Accent") and hasClickAction())
        rule.onNode(hasText("Hyundai Accent") and hasClickAction()).performScrollTo().performClick()
        rule.waitUntil(10_000) { backend.state.driver("d1").activeVehicleId == "car-2" }
    }

    @Test
    fun photoPickedBecomesTheActiveVehiclesPhoto() {
        backend.state.driver("d1").apply {
            vehicles += VehicleDetail("car-1", "Kia", "Rio", 2019, "blue", "P-1", "approved")
            activeVehicleId = "car-1"
        }
        signedInAt("account")
        vehicleRowControls("Kia Rio")[0].performScrollTo().performClick()
        button("Choose from Gallery").performClick()
        pickFile("photo.png")
        val uploaded = { backend.state.driver("d1").vehicles.single().image_url?.startsWith("data:image/jpeg;base64,") == true }
        rule.waitUntil(10_000, uploaded)
        await(hasContentDescription("Vehicle photo"))
        // A photo taken, once the camera is allowed (the drive screen's dialog answered first), goes the same way.
        answerPermissions()
        synchronized(backend.state) { backend.state.driver("d1").vehicles.replaceAll { it.copy(image_url = null) } }
        vehicleRowControls("Kia Rio")[0].performScrollTo().performClick()
        button("Take Photo").performClick()
        awaitPermissionDialog(Manifest.permission.CAMERA)
        answerPermissions(Manifest.permission.CAMERA)
        pickFile("taken.jpg")
        rule.waitUntil(10_000, uploaded)
        // A file that can't be read shows the snackbar.
        vehicleRowControls("Kia Rio")[0].performScrollTo().performClick()
        button("Choose from Gallery").performClick()
        pickFile("gone.png", readable = false)
        await(hasText("Failed to read photo: gone.png"))
    }

    @Test
    fun rideRadiusChosenOnTheSliderOrAChipIsSavedAsShown() {
        signedInAt("account")
        await(hasText("Ride Acceptance Radius: 5 km"))
        button("Ride Acceptance Radius: 5 km").performScrollTo().performClick()
        val slider = rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
        slider.performSemanticsAction(SemanticsActions.SetProgress) { it(15f) }
        await(hasText("15 km"))
        // The slider stops at whole kilometres.
        assertEquals(15f, slider.fetchSemanticsNode().config[SemanticsProperties.ProgressBarRangeInfo].current, 0.001f)
        button("Save Radius").performClick()
        rule.waitUntil(10_000) { backend.state.driver("d1").acceptanceRadiusKm != 5.0 }
        assertEquals(15.0, backend.state.driver("d1").acceptanceRadiusKm, 0.0)
        await(hasText("Ride Acceptance Radius: 15 km"))
        // The Default chip asks for the system default, which the backend takes as 0.
        button("Ride Acceptance Radius: 15 km").performScrollTo().performClick()
        button("Default").performClick()
        await(hasText("System Default (10 km)"))
        button("Save Radius").performClick()
        await(hasText("Ride Acceptance Radius: System Default (10 km)"))
        assertEquals(0.0, backend.state.driver("d1").acceptanceRadiusKm, 0.0)
    }

    @Test
    fun goingOnlineInAVehicleUnderReviewShowsTheApprovalNotice() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        backend.state.driver("d1").vehicles += VehicleDetail("car-1", "Kia", "Rio", 2019, "blue", "P-1", "pending")
        signIn("s3cret")
        awaitDrive()
        rule.onNodeWithTag("slide:Go Online").performTouchInput { swipeRight() }
        await(hasText("Approval required"))
        await(hasText("Your vehicle is pending review", substring = true))
        assertFalse(backend.state.driver("d1").online)
        rule.onNodeWithTag("slide:Go Online").assertExists()
    }

    @Test
    fun locationAllowedWhenTheDriveScreenAsksLeavesTheDriverOffline() {
        signInAfterTheStart()
        awaitPermissionDialog(Manifest.permission.ACCESS_COARSE_LOCATION)
        answerPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        settle()
        assertFalse(backend.state.driver("d1").online)
        rule.onNodeWithTag("slide:Go Online").assertExists()
    }

    @Test
    fun goingOnlineWithLocationDeniedButNotificationsAllowedKeepsTheDriverOffline() {
        backend.state.driver("d1").vehicles += VehicleDetail("car-1", "Kia", "Rio", 2019, "blue", "P-1", "approved")
        signInAfterTheStart()
        awaitPermissionDialog(Manifest.permission.ACCESS_COARSE_LOCATION)
        answerPermissions()
        rule.onNodeWithTag("slide:Go Online").performTouchInput { swipeRight() }
        awaitPermissionDialog(Manifest.permission.POST_NOTIFICATIONS)
        answerPermissions(Manifest.permission.POST_NOTIFICATIONS)
        settle()
        assertFalse(backend.state.driver("d1").online)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedService)
        rule.onNodeWithTag("slide:Go Online").assertExists()
    }
}
