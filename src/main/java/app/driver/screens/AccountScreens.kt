package app.driver.screens

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material.icons.filled.PhotoLibrary
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.theme.ThemeColors
import app.trip.runStep
import app.theme.cardBackground
import app.viewmodel.AuthViewModel
import app.viewmodel.DriveViewModel
import app.viewmodel.LanguageViewModel
import app.viewmodel.PendingDocument
import com.brirotix.driver.shared.api.MapConfig
import com.brirotix.driver.shared.api.TopupMethod
import com.brirotix.driver.shared.models.DriverBalance
import com.brirotix.driver.shared.models.EarningsSummary
import com.brirotix.driver.shared.models.SupportMessage
import java.io.ByteArrayOutputStream
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt
import theme.Palette

// The account-side screens (welcome, login, registration, earnings, account, support) as the
// navigation destinations call them, each composed of the form and content bodies this package
// already holds, plus the small helpers those bodies call.

// ── Screens ──────────────────────────────────────────────────────────────────────────────────────

/**
 * The welcome screen: the two full-width buttons of [ProfileScreenContent]'s fallback body, sign in
 * (the gradient label of [DialogButtonContent2]) over register (the centred label of
 * [LabeledTextContent]), each 54 high with 16 corners, 14 apart inside 28 padding.
 */
@Composable
fun PageListScreen(onSignIn: () -> Unit, onRegister: () -> Unit, languageViewModel: LanguageViewModel?) {
    val strings = languageViewModel ?: viewModel()
    Column(
        Modifier.fillMaxSize().padding(28.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(strings.translate("welcome.title"), fontSize = 28.sp, fontWeight = FontWeight.Bold)
        Text(strings.translate("welcome.subtitle"), color = ThemeColors.textSecondary())
        Button(
            onClick = onSignIn,
            modifier = Modifier.fillMaxWidth().height(54.dp),
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
            contentPadding = PaddingValues(0.dp),
        ) { DialogButtonContent2(10, strings) }
        Surface(
            onClick = onRegister,
            modifier = Modifier.fillMaxWidth().height(54.dp),
            shape = RoundedCornerShape(16.dp),
            color = cardBackground(),
        ) { LabeledTextContent(strings, 18)() }
    }
}

/**
 * Sign-in: the email form ([LoginContent]) or the phone form with its language chips ([LoginForm]),
 * switched by a text button. [onLoginSuccess] runs once the session is signed in.
 */
@Composable
fun LoginScreen(onLoginSuccess: () -> Unit, onBack: () -> Unit, authViewModel: AuthViewModel, languageViewModel: LanguageViewModel?) {
    val strings = languageViewModel ?: viewModel()
    val loggedIn = authViewModel.loggedInState.asMutableState()
    LaunchedEffect(loggedIn.value) { runStep(InvokeIfEnabledEffect(onLoginSuccess, loggedIn, null)) }
    val email = remember { mutableStateOf("") }
    val phone = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val byPhone = remember { mutableStateOf(false) }
    val isLoading = authViewModel.isLoading.asMutableState()
    val error = authViewModel.error.asMutableState()
    AccountScaffold(strings.translate("login.signIn"), onBack) { padding ->
        Column(Modifier.padding(padding).verticalScroll(rememberScrollState())) {
            if (byPhone.value) {
                LoginForm(strings, authViewModel, strings.language.asMutableState(), phone, password, error, isLoading)
            } else {
                LoginContent(PaddingValues(0.dp), authViewModel, strings, email, password, remember { mutableStateOf(false) }, isLoading, error)
            }
            TextButton(onClick = BooleanToggleAction(byPhone, 2), modifier = Modifier.align(Alignment.CenterHorizontally)) {
                Text(strings.translate(if (byPhone.value) "login.email" else "login.phoneNumber"))
            }
        }
    }
}

/**
 * Registration in two steps: the personal details of [RegistrationScreen], then the licence, the
 * selfie (picked from the gallery or taken with the camera) and the vehicle in [RegistrationStep2],
 * submitted by [SaveProfileAction]. [onRegistered] runs once the new account is signed in.
 */
@Composable
fun RegisterScreen(onRegistered: () -> Unit, onBack: () -> Unit, authViewModel: AuthViewModel, languageViewModel: LanguageViewModel?) {
    val strings = languageViewModel ?: viewModel()
    val context = LocalContext.current
    val loggedIn = authViewModel.loggedInState.asMutableState()
    LaunchedEffect(loggedIn.value) { runStep(InvokeIfFlagEffect(onRegistered, loggedIn, null)) }
    val step = remember { mutableIntStateOf(1) }
    val firstName = rememberText(); val lastName = rememberText(); val phone = rememberText()
    val email = rememberText(); val password = rememberText()
    val licenseNumber = rememberText(); val licenseState = rememberText()
    val make = rememberText(); val model = rememberText(); val year = rememberText()
    val color = rememberText(); val plate = rememberText()
    val showPassword = remember { mutableStateOf(false) }
    val licenseDocument = remember { mutableStateOf<PendingDocument?>(null) }
    val selfieDocument = remember { mutableStateOf<PendingDocument?>(null) }
    val vehicleDocs = remember { mutableStateOf<List<PendingDocument>>(emptyList()) }
    val licensePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent(), SelectedUriHandler(context, licenseDocument.untyped()))
    val selfiePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent(), SelectedUriHandler(context, selfieDocument.untyped()))
    // The selfie camera writes into a FileProvider temp file; CameraResultHandler asks for it once
    // the camera permission is granted.
    val captureUri = remember { mutableStateOf<Uri?>(null) }
    val capture = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { ok ->
        val uri = captureUri.value
        captureUri.value = null
        if (ok && uri != null) selfieDocument.value = context.readPickedDocument(uri)
    }
    val cameraPermission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
        CameraResultHandler(0, context, { uri -> capture.launch(uri as Uri) }, captureUri)(it)
    }
    val error by authViewModel.error.collectAsState()
    val busy by authViewModel.isLoading.collectAsState()
    AccountScaffold(strings.translate("register.title"), onBack) { padding ->
        Column(Modifier.padding(padding).verticalScroll(rememberScrollState())) {
            if (step.intValue == 1) {
                RegistrationScreen(strings, firstName, lastName, phone, email, password, showPassword)
                Button(onClick = { step.intValue = 2 }, modifier = Modifier.fillMaxWidth().padding(20.dp)) {
                    Text(strings.translate("common.next"))
                }
            } else {
                RegistrationStep2(strings, licensePicker, selfiePicker, licenseNumber, licenseState, licenseDocument, selfieDocument)
                TextButton(onClick = { PermissionRequestAction(cameraPermission, 2).invoke() }, modifier = Modifier.padding(horizontal = 20.dp)) {
                    Text(strings.translate("register.useCamera"))
                }
                Column(Modifier.padding(horizontal = 20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    ProfileTextField(make.value, { make.value = it }, strings.translate("register.vehicleMake"))
                    ProfileTextField(model.value, { model.value = it }, strings.translate("register.vehicleModel"))
                    ProfileTextField(year.value, { year.value = it }, strings.translate("register.vehicleYear"),
                        KeyboardOptions(keyboardType = KeyboardType.Number))
                    ProfileTextField(color.value, { color.value = it }, strings.translate("register.vehicleColor"))
                    ProfileTextField(plate.value, { plate.value = it }, strings.translate("register.licensePlate"))
                    error?.let { Text(it, color = ThemeColors.danger) }
                    Button(
                        onClick = SaveProfileAction(authViewModel, firstName, lastName, phone, email, password, licenseNumber,
                            licenseState, make, model, year, color, plate, licenseDocument, selfieDocument, vehicleDocs),
                        enabled = !busy,
                        modifier = Modifier.fillMaxWidth(),
                    ) { Text(strings.translate("register.submit")) }
                    TextButton(onClick = { step.intValue = 1 }) { DialogButtonContent2(8, strings) }
                }
            }
        }
    }
}

/**
 * Earnings: today's or this week's takings, the prepaid balance with its recent top-up requests
 * ([EarningsScreenContent]), the top-up form whose confirm is [PaymentConfirmButton], and
 * today's online time. Balance, earnings, map config and requests load when it opens.
 */
@Composable
fun TopupScreen(onBack: () -> Unit, authViewModel: AuthViewModel, driveViewModel: DriveViewModel?, languageViewModel: LanguageViewModel?) {
    val strings = languageViewModel ?: viewModel()
    val drive = driveViewModel ?: viewModel()
    val period = remember { mutableStateOf("today") }
    val summary = remember { mutableStateOf<EarningsSummary?>(null) }
    val balance = remember { mutableStateOf<DriverBalance?>(null) }
    val mapConfig = remember { mutableStateOf(MapConfig()) }
    val showTopup = remember { mutableStateOf(false) }
    val requests by authViewModel.documentsState.collectAsState()
    val onlineSeconds by drive.onlineDuration.collectAsState()
    val driverId by authViewModel.driverId.collectAsState()
    LaunchedEffect(driverId) {
        val id = driverId ?: return@LaunchedEffect
        val api = authViewModel.apiService
        withContext(Dispatchers.IO) {
            runCatching { mapConfig.value = api.fetchMapConfig() }
            runCatching { balance.value = api.fetchBalance(id) }
            runCatching { summary.value = api.fetchEarnings(id) }
        }
        authViewModel.loadTopupRequests()
    }
    // Today's online time, refreshed every minute while the screen is open.
    LaunchedEffect(drive) { vehicleRefreshLoop(drive) }
    val s = summary.value
    val cents = if (period.value == "today") s?.today_cents ?: 0 else s?.week_cents ?: 0
    val trips = if (period.value == "today") s?.ride_count_today ?: 0 else s?.ride_count_week ?: 0
    AccountScaffold(strings.translate("earnings.title"), onBack) { padding ->
        Column(Modifier.padding(padding).verticalScroll(rememberScrollState())) {
            Row(Modifier.padding(horizontal = 24.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                PeriodChip(period.value == "today", strings.t("earnings.today")) { period.value = "today" }
                PeriodChip(period.value == "week", strings.t("earnings.thisWeek")) { period.value = "week" }
            }
            EarningsScreenContent(s, strings, formatCurrency(cents, s?.currency ?: "USD", strings), period, trips, balance,
                balance.value?.let { it.low_balance || !it.can_go_online } ?: false, mapConfig, showTopup,
                remember(requests) { mutableStateOf(requests) })
            if (showTopup.value) TopupSection(strings, authViewModel, mapConfig.value, showTopup)
            Text(
                "${strings.translate("drive.onlineToday")}: ${onlineSeconds / 3600}h ${onlineSeconds % 3600 / 60}m",
                modifier = Modifier.padding(horizontal = 24.dp),
                color = ThemeColors.textSecondary(),
            )
        }
    }
}

/**
 * The top-up request, shown under the balance once its button is tapped: method chips, amount and
 * transfer reference, confirmed by [PaymentConfirmButton].
 */
@Composable
private fun TopupSection(strings: LanguageViewModel, authViewModel: AuthViewModel, config: MapConfig, show: MutableState<Boolean>) {
    val methods = config.topup_methods.map { TopupMethod(id = it, label = it.replace('_', ' ')) }
    val selected = remember { mutableIntStateOf(0) }
    val amount = remember { mutableStateOf("") }
    val reference = remember { mutableStateOf("") }
    val error = authViewModel.error.asMutableState()
    Surface(Modifier.fillMaxWidth().padding(24.dp), shape = RoundedCornerShape(20.dp), color = cardBackground()) {
        Column(Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            LabeledTextContent(strings, 12)()
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                methods.forEachIndexed { i, m -> LanguageChip(selected.intValue == i, m.label) { selected.intValue = i } }
            }
            Text(strings.translate("balance.topupInstructions"), fontSize = 13.sp, color = ThemeColors.textSecondary())
            OutlinedTextField(amount.value, { amount.value = it }, label = { LabeledTextContent(strings, 10)() },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal), singleLine = true)
            OutlinedTextField(reference.value, { reference.value = it }, label = { LabeledTextContent(strings, 11)() }, singleLine = true)
            error.value?.let { Text(it, color = ThemeColors.danger, fontSize = 12.sp) }
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                TextButton(onClick = BooleanToggleAction(show, 1)) { DialogButtonContent2(8, strings) }
                methods.getOrNull(selected.intValue)?.let { PaymentConfirmButton(strings, authViewModel, it, show, amount, reference, error) }
            }
        }
    }
}

/**
 * The account: the driver's name and rating with the profile edit form ([DriverProfileSaver]), the
 * licence and selfie with their verification status and upload ([PhotoPickerCallback]), the
 * vehicles with add ([VehicleListContent], [AddVehicleAction]) and a photo ([PhotoSheet]), the settings (ride radius, language
 * and clear cache through [ActionButtons], theme through [ThemeOptionAction]), and sign out ([onLogout]).
 */
@Composable
fun AuthEntryScreen(onBack: () -> Unit, onLogout: () -> Unit, authViewModel: AuthViewModel, languageViewModel: LanguageViewModel?) {
    val strings = languageViewModel ?: viewModel()
    val themes: app.viewmodel.ThemeViewModel = viewModel()
    val context = LocalContext.current
    val profile by authViewModel.profileState.collectAsState()
    val vehicles by authViewModel.vehiclesState.collectAsState()
    val active by authViewModel.activeVehicleState.collectAsState()
    val busy by authViewModel.isLoading.collectAsState()
    val error by authViewModel.error.collectAsState()
    val theme by themes.themeFlow.collectAsState()
    val editing = remember { mutableStateOf(false) }
    val firstName = rememberText(); val lastName = rememberText(); val phone = rememberText(); val email = rememberText()
    val licenseNumber = rememberText(); val licenseState = rememberText()
    // Opened, the account shows the latest profile: documents reviewed since show their new status.
    LaunchedEffect(Unit) { runStep(ReloadPendingEffect(authViewModel, null)) }
    // The form starts from the saved profile (ProfileFieldsLoader); the wallets and the radius it
    // also fills are not on this form.
    val savedProfile = authViewModel.profileState.asMutableState()
    val shamCashWallet = rememberText(); val bimoWallet = rememberText()
    val savedRadiusKm = remember { mutableStateOf<Any?>(0.0) }; val savedRadius = remember { mutableStateOf<Any?>(0f) }
    LaunchedEffect(profile, editing.value) {
        runStep(ProfileFieldsLoader(savedProfile, firstName, lastName, phone, email, licenseNumber, licenseState,
            shamCashWallet, bimoWallet, savedRadiusKm, savedRadius, null))
    }
    // The document type a pick is for: PhotoPickerCallback uploads the picked files under it.
    val pendingType = remember { mutableStateOf<Any?>(null) }
    val documentPicker = rememberLauncherForActivityResult(ActivityResultContracts.GetMultipleContents()) {
        PhotoPickerCallback(authViewModel, pendingType, context)(it)
    }
    // Vehicles: the list's states, and the add form's fields and documents.
    val showAdd = remember { mutableStateOf(false) }
    val newDocs = remember { mutableStateOf<List<PendingDocument>>(emptyList()) }
    val make = rememberText(); val model = rememberText(); val year = rememberText(); val color = rememberText(); val plate = rememberText()
    val newDocsPicker = rememberLauncherForActivityResult(ActivityResultContracts.OpenMultipleDocuments(), SelectedUriHandler(newDocs.untyped(), context, 0))
    val docsFor = remember { mutableStateOf<Any?>(null) }
    val vehicleDocsPicker = rememberLauncherForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { uris ->
        val vehicle = docsFor.value as? com.brirotix.driver.shared.models.VehicleDetail
        val docs = uris.mapNotNull { context.readPickedDocument(it) }
        if (vehicle != null && docs.isNotEmpty()) authViewModel.uploadVehicleDocuments(vehicle.vehicle_id, docs)
    }
    val removing = remember { mutableStateOf<Any?>(null) }
    // The photo sheet, opened from a vehicle's photo: a photo taken (CameraResultHandler2) or picked
    // (ImageLoadHandler) is read into [photo], which becomes the active vehicle's photo
    // (uploadVehiclePhoto); a read that fails shows in the snackbar.
    val showPhotoSheet = remember { mutableStateOf(false) }
    val photoUri = remember { mutableStateOf<Uri?>(null) }
    val photo = remember { mutableStateOf<Bitmap?>(null) }
    val snackbar = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    val takePhoto = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) {
        CameraResultHandler2(photoUri, context, scope, photo, snackbar)(it)
    }
    val photoCamera = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
        CameraResultHandler(1, context, { uri -> takePhoto.launch(uri as Uri) }, photoUri)(it)
    }
    val photoGallery = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) {
        ImageLoadHandler(0, context, scope, photo, snackbar)(it)
    }
    LaunchedEffect(photo.value) { photo.value?.let { uploadPhoto(it, authViewModel); photo.value = null } }
    if (showPhotoSheet.value) AlertDialog(
        onDismissRequest = { showPhotoSheet.value = false },
        text = { PhotoSheet({ PermissionLauncherAction(photoCamera, showPhotoSheet, 0).invoke() }, { PermissionLauncherAction(photoGallery, showPhotoSheet, 1).invoke() }) },
        confirmButton = { TextButton(onClick = { showPhotoSheet.value = false }) { DialogButtonContent2(8, strings) } },
    )
    val showRadius = remember { mutableStateOf(false) }
    val radius = remember { mutableStateOf<Any?>(0f) }
    // A settings button's action waiting for the driver's confirmation (ToggleStateAction).
    val pendingAction = remember { mutableStateOf<Any?>(null) }
    if (showRadius.value) AlertDialog(
        onDismissRequest = BooleanToggleAction(showRadius, 1),
        text = { ActionButtons(DialogButtonConfig.Radius, strings, radius) },
        confirmButton = {
            // The slider's stops are whole kilometres but for float noise (15.000001): saved as shown.
            TextButton(onClick = { authViewModel.saveRideRadius((radius.value as Number).toFloat().roundToInt().toDouble()); showRadius.value = false }) {
                Text(strings.translate("radius.save"))
            }
        },
        dismissButton = { TextButton(onClick = BooleanToggleAction(showRadius, 1)) { DialogButtonContent2(8, strings) } },
    )
    if (pendingAction.value == DialogAction.ClearLocalData) AlertDialog(
        onDismissRequest = { pendingAction.value = null },
        text = { Text(strings.translate("dialog.clearLocalData.button")) },
        confirmButton = {
            TextButton(onClick = { context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }; pendingAction.value = null }) {
                DialogButtonContent2(3, strings)
            }
        },
        dismissButton = { TextButton(onClick = { pendingAction.value = null }) { DialogButtonContent2(8, strings) } },
    )
    AccountScaffold(strings.translate("account.title"), onBack, { SnackbarHost(snackbar) }) { padding ->
        Column(
            Modifier.padding(padding).padding(20.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            profile?.let { p ->
                TitleSubtitleText("${p.first_name} ${p.last_name}", p.email, ThemeColors.textPrimary(), ThemeColors.textSecondary(), true)
                TitleSubtitleText(strings.translate("account.rating"), p.rating, ThemeColors.textSecondary(), ThemeColors.textPrimary(), false)
            }
            error?.let { Text(it, color = ThemeColors.danger, fontSize = 12.sp) }
            // ── Profile ──
            if (editing.value) {
                ProfileTextField(firstName.value, { firstName.value = it }, strings.translate("account.firstName"))
                ProfileTextField(lastName.value, { lastName.value = it }, strings.translate("account.lastName"))
                ProfileTextField(phone.value, { phone.value = it }, strings.translate("account.phoneNumber"), KeyboardOptions(keyboardType = KeyboardType.Phone))
                ProfileTextField(email.value, { email.value = it }, strings.translate("account.email"), KeyboardOptions(keyboardType = KeyboardType.Email))
                ProfileTextField(licenseNumber.value, { licenseNumber.value = it }, strings.translate("account.licenseNumber"))
                ProfileTextField(licenseState.value, { licenseState.value = it }, strings.translate("account.licenseState"))
                val save = DriverProfileSaver(authViewModel, firstName, lastName, phone, email, licenseNumber, licenseState,
                    remember { mutableStateOf<Number>(0) }, rememberText(), rememberText())
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Button(onClick = { save(); editing.value = false }, enabled = !busy) { Text(strings.translate("account.save")) }
                    TextButton(onClick = BooleanToggleAction(editing, 1)) { Text(strings.translate("account.cancel")) }
                }
            } else {
                OutlinedButton(onClick = BooleanToggleAction(editing, 0)) { Text(strings.translate("account.edit")) }
            }
            // ── Verification documents ──
            Text(strings.translate("account.verifyTitle"), fontWeight = FontWeight.Bold)
            listOf("license" to "account.verifyLicense", "selfie" to "account.verifySelfie").forEach { (kind, label) ->
                val doc = profile?.documents?.firstOrNull { it.kind == kind }
                val status = when (doc?.status) {
                    null -> "account.verifyNotUploaded"
                    "approved" -> "account.verifyApproved"
                    "rejected" -> "account.verifyRejected"
                    else -> "account.verifyPending"
                }
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f)) {
                        Text(strings.translate(label))
                        Text(strings.translate(status), fontSize = 12.sp, color = ThemeColors.textSecondary())
                    }
                    TextButton(onClick = { pendingType.value = kind; documentPicker.launch("image/*") }) {
                        Text(strings.translate(if (doc == null) "account.verifyUpload" else "account.verifyRetake"))
                    }
                }
            }
            // ── Vehicles ──
            VehicleListContent(strings, newDocs, showAdd, remember(vehicles) { mutableStateOf(vehicles) }, authViewModel,
                remember(active) { mutableStateOf(active) }, remember { mutableStateOf(active?.vehicle_id) }, docsFor, removing,
                vehicleDocsPicker, arrayOf("image/*", "application/pdf"), showPhotoSheet, remember(busy) { mutableStateOf(busy) })
            (removing.value as? com.brirotix.driver.shared.models.VehicleDetail)?.let { v ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text("${v.make} ${v.model}", modifier = Modifier.weight(1f))
                    TextButton(onClick = { authViewModel.removeVehicle(v.vehicle_id); removing.value = null }) { Text(strings.translate("offline.delete"), color = ThemeColors.danger) }
                    TextButton(onClick = { removing.value = null }) { DialogButtonContent2(8, strings) }
                }
            }
            if (showAdd.value) {
                ProfileTextField(make.value, { make.value = it }, strings.translate("account.make"))
                ProfileTextField(model.value, { model.value = it }, strings.translate("account.model"))
                ProfileTextField(year.value, { year.value = it }, strings.translate("account.year"), KeyboardOptions(keyboardType = KeyboardType.Number))
                ProfileTextField(color.value, { color.value = it }, strings.translate("account.color"))
                ProfileTextField(plate.value, { plate.value = it }, strings.translate("account.licensePlate"))
                DocumentUploadButton(
                    if (newDocs.value.isEmpty()) strings.translate("register.attachVehicleDocs") else newDocs.value.joinToString { it.fileName },
                    newDocs.value.isNotEmpty(), Icons.Filled.Description,
                ) { PermissionRequestAction(newDocsPicker, 0).invoke() }
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Button(onClick = AddVehicleAction(authViewModel, year, make, model, plate, color, newDocs, showAdd), enabled = !busy) {
                        Text(strings.translate("account.save"))
                    }
                    TextButton(onClick = BooleanToggleAction(showAdd, 1)) { Text(strings.translate("account.cancel")) }
                }
            }
            // ── Settings ──
            val radiusKm = profile?.rideAcceptanceRadiusKm ?: 0.0
            TextButton(onClick = { radius.value = radiusKm.toFloat(); showRadius.value = true }) {
                Text("${strings.translate("radius.title")}: " +
                    if (radiusKm > 0) String.format("%.0f %s", radiusKm, strings.translate("radius.km")) else strings.translate("radius.systemDefault"))
            }
            ActionButtons(DialogButtonConfig.Language, strings, remember(strings.language.value) { mutableStateOf(strings.language.value) })
            Text(strings.translate("account.theme"), fontWeight = FontWeight.Bold)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                listOf("light" to "account.themeLight", "dark" to "account.themeDark", "system" to "account.themeSystem").forEachIndexed { i, (code, key) ->
                    OutlinedActionButton(theme == code, strings.translate(key)) { ThemeOptionAction(themes, i).invoke() }
                }
            }
            ActionButtons(DialogButtonConfig.ClearCache, strings, pendingAction)
            Button(
                onClick = onLogout,
                modifier = Modifier.fillMaxWidth().height(54.dp),
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.buttonColors(containerColor = ThemeColors.danger.copy(alpha = 0.08f), contentColor = ThemeColors.danger),
            ) { DialogButtonContent2(0, strings) }
        }
    }
}

/** The label of the vehicles list's Add button. */
@Composable
internal fun AddVehicleButtonContent() {
    Row(Modifier.padding(horizontal = 12.dp, vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(Icons.Filled.Add, null, modifier = Modifier.size(16.dp), tint = ThemeColors.onAccent)
        Text("Add", color = ThemeColors.onAccent, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
    }
}

/**
 * The photo sheet: "Take Photo" over "Choose from Gallery", each a full-width card row with its
 * icon, 8 apart.
 */
@Composable
private fun PhotoSheet(onCamera: () -> Unit, onGallery: () -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        listOf(Triple(Icons.Filled.PhotoCamera, "Take Photo", onCamera), Triple(Icons.Filled.PhotoLibrary, "Choose from Gallery", onGallery)).forEach { (icon, label, onClick) ->
            Row(
                Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(cardBackground()).clickable(onClick = onClick).padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Icon(icon, null, modifier = Modifier.size(24.dp))
                Text(label, fontSize = 15.sp, fontWeight = FontWeight.Medium, color = ThemeColors.textPrimary())
            }
        }
    }
}

/** The photo read by the sheet's handlers, as a JPEG for the active vehicle ([AuthViewModel.uploadVehiclePhoto]). */
private fun uploadPhoto(bitmap: Bitmap, authViewModel: AuthViewModel) =
    authViewModel.uploadVehiclePhoto(ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray())

/** The image at [uri] turned upright by its EXIF orientation; null if it can't be decoded. */
fun decodeOrientedBitmap(context: Context, uri: Uri): Bitmap? {
    val bitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } ?: return null
    val orientation = runCatching {
        context.contentResolver.openInputStream(uri)?.use { ExifInterface(it).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL) }
    }.getOrNull()
    val degrees = when (orientation) {
        ExifInterface.ORIENTATION_ROTATE_90 -> 90f
        ExifInterface.ORIENTATION_ROTATE_180 -> 180f
        ExifInterface.ORIENTATION_ROTATE_270 -> 270f
        else -> return bitmap
    }
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, Matrix().apply { postRotate(degrees) }, true)
}

/** OverlayDisposer's other kind: the keyboard hidden as LifecycleActionObserver hides it on resume ([context] is the activity). */
fun hideKeyboard(context: Context) = LifecycleActionObserver(context).onStateChanged(context as LifecycleOwner, Lifecycle.Event.ON_RESUME)

/**
 * The support chat: the message list and the send row of [RideContentLambda], loaded when it opens,
 * every 8 s while open ([walletPollingLoop]) and after each message sent. (MapNavGraphBuilder's last destination calls it under this name.)
 */
@Composable
fun DriverHomeScreen(onBack: () -> Unit, driveViewModel: DriveViewModel, languageViewModel: LanguageViewModel?) {
    val strings = languageViewModel ?: viewModel()
    val listState = rememberLazyListState()
    val messages = remember { mutableStateOf<List<Any>>(emptyList()) }
    val draft = remember { mutableStateOf("") }
    val sending = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // Marks the conversation read and reloads it every 8 s while the chat is open.
    LaunchedEffect(Unit, block = walletPollingLoop(driveViewModel, scope, listState, messages))
    val body = RideContentLambda(
        remember { mutableIntStateOf(0) }, listState, { key -> strings.translate(key) }, LocalDensity.current,
        messages, 0, 0, scope, driveViewModel, draft, sending,
    )
    AccountScaffold(strings.translate("support.title"), onBack) { padding -> body(padding) }
}

/** The top bar with a back arrow over [content], shared by the screens above. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AccountScaffold(title: String, onBack: () -> Unit, snackbarHost: @Composable () -> Unit = {}, content: @Composable (PaddingValues) -> Unit) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(title, fontWeight = FontWeight.Bold) },
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) } },
            )
        },
        snackbarHost = snackbarHost,
        content = content,
    )
}

/** The holder as the untyped state the shared pick handlers write. */
@Suppress("UNCHECKED_CAST")
private fun <T> MutableState<T>.untyped() = this as MutableState<Any?>

@Composable
private fun rememberText() = remember { mutableStateOf("") }

/**
 * A view-model flow as the MutableState the forms take for their busy and error flags: reads
 * follow the flow, and what a form writes (an error it clears) goes back into the flow.
 */
@Composable
private fun <T> kotlinx.coroutines.flow.MutableStateFlow<T>.asMutableState(): MutableState<T> {
    val current = collectAsState()
    return remember(this) { StateView({ current.value }, { value = it }) }
}

/** The language as the MutableState [LoginForm] reads its chip highlight from; it only reads it. */
@Composable
private fun androidx.compose.runtime.State<String>.asMutableState(): MutableState<String> =
    remember(this) { StateView({ value }, {}) }

/** A MutableState over a [read] and a [write] that hold the value elsewhere. */
internal class StateView<T>(private val read: () -> T, private val write: (T) -> Unit) : MutableState<T> {
    override var value: T
        get() = read()
        set(v) = write(v)
    override fun component1(): T = value
    override fun component2(): (T) -> Unit = write
}

/** A callback handed one value: a launcher's input, as [CameraResultHandler] passes the capture uri. */
typealias ActionCallback = (Any?) -> Any?

// ── Form widgets ─────────────────────────────────────────────────────────────────────────────────

/** A rounded outlined text field with a floating label, as the registration and profile forms use. */
@Composable
fun ProfileTextField(value: String, onValueChange: (String) -> Unit, label: String, keyboardOptions: KeyboardOptions = KeyboardOptions.Default) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        label = { Text(label) },
        keyboardOptions = keyboardOptions,
        singleLine = true,
        shape = RoundedCornerShape(14.dp),
    )
}

/** A full-width outlined button for a document: its prompt, or once [attached], a check and the file name. */
@Composable
fun DocumentUploadButton(text: String, attached: Boolean, icon: ImageVector, onClick: () -> Unit) {
    OutlinedButton(onClick = onClick, modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(14.dp)) {
        Icon(if (attached) Icons.Filled.CheckCircle else icon, null, modifier = Modifier.size(18.dp),
            tint = if (attached) ThemeColors.success else ThemeColors.primary)
        Spacer(Modifier.size(8.dp))
        Text(text, maxLines = 1)
    }
}

/** A selectable chip; the highlight follows [selected], which the caller's state decides. */
@Composable
fun LanguageChip(selected: Boolean, label: String, onClick: () -> Unit) {
    FilterChip(selected = selected, onClick = onClick, label = { Text(label) })
}

/** The today / this week toggle of the earnings screens. */
@Composable
fun PeriodChip(selected: Boolean, label: String, onClick: () -> Unit) = LanguageChip(selected, label, onClick)

@Composable
fun VerticalSpacer() = Spacer(Modifier.height(20.dp))

/** An icon, a title and a value on one row, as the balance block shows them. */
@Composable
fun InfoRow(icon: ImageVector, iconTint: Color, title: String, value: String, valueColor: Color) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        Icon(icon, null, tint = iconTint, modifier = Modifier.size(20.dp))
        Text(title, modifier = Modifier.weight(1f), color = ThemeColors.textSecondary(), fontSize = 14.sp)
        Text(value, color = valueColor, fontSize = 16.sp, fontWeight = FontWeight.Bold)
    }
}

/** A title on the left and its value on the right; [bold] marks a total. */
@Composable
fun TitleSubtitleText(title: String, value: String, titleColor: Color, valueColor: Color, bold: Boolean) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(title, color = titleColor, fontSize = 14.sp, fontWeight = if (bold) FontWeight.SemiBold else FontWeight.Normal)
        Text(value, color = valueColor, fontSize = 14.sp, fontWeight = if (bold) FontWeight.Bold else FontWeight.Medium)
    }
}

/** [cents] as an amount in [currency], with digits in the screen's language ("$12.50", "١٢٫٥٠ US$"). */
fun formatCurrency(cents: Int, currency: String, strings: LanguageViewModel): String {
    val format = java.text.NumberFormat.getCurrencyInstance(Locale.forLanguageTag(strings.language.value))
    runCatching { format.currency = java.util.Currency.getInstance(currency) }
    return format.format(cents / 100.0)
}

// ── Documents ────────────────────────────────────────────────────────────────────────────────────

/** Reads a picked or captured file into memory, with its display name and type; null if unreadable. */
fun Context.readPickedDocument(uri: Uri): PendingDocument? = try {
    val bytes = contentResolver.openInputStream(uri)?.use { it.readBytes() }
    val name = contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
        if (it.moveToFirst()) it.getString(0) else null
    } ?: uri.lastPathSegment ?: "document"
    bytes?.let { PendingDocument(it, name, contentResolver.getType(uri) ?: "application/octet-stream") }
} catch (e: Exception) {
    Log.e("AccountScreen", "could not read $uri: ${e.message}")
    null
}

/** The same, for the callers that pass the context first. */
@JvmName("readPickedDocumentOf")
fun readPickedDocument(context: Context, uri: Uri): PendingDocument? = context.readPickedDocument(uri)

// ── Support chat ─────────────────────────────────────────────────────────────────────────────────

/** The driver's support conversation, oldest first; null when it could not be loaded. */
internal suspend fun DriveViewModel.fetchList(): List<Any>? = app.viewmodel.fetchListCoroutine(this)?.sortedBy { it.id }

/**
 * Reloads the conversation into [messages], scrolling to the newest when it grew; on the main
 * thread, where the list's state may be read and scrolled.
 */
internal suspend fun refresh(scope: CoroutineScope, viewModel: DriveViewModel, listState: LazyListState, messages: MutableState<List<Any>>) {
    scope.launch(Dispatchers.Main) { FetchItemsCoroutine(viewModel, listState, messages)() }.join()
}

/**
 * The rows of the conversation: each message in a bubble ([SupportMessageBubble]), or the empty
 * hint ([EmptyStateContent]) when there is none. Only kind 2, the chat list, is used.
 */
internal class MessageListContent(
    private val kind: Int,
    private val messages: MutableState<List<Any>>,
    private val translate: (String) -> String,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val list = messages.value.filterIsInstance<SupportMessage>()
        if (list.isEmpty()) scope.item { EmptyStateContent(translate)() }
        else scope.items(list, key = { it.id }) { SupportMessageBubble(it, translate) }
    }
}

/**
 * One message: the driver's own on the right, support's on the left; an alert gets the alert tag
 * above its body, in the accent colour.
 */
@Composable
private fun SupportMessageBubble(message: SupportMessage, translate: (String) -> String) {
    val own = message.direction == "inbound"
    Row(Modifier.fillMaxWidth(), horizontalArrangement = if (own) Arrangement.End else Arrangement.Start) {
        Surface(shape = RoundedCornerShape(16.dp), color = if (own) ThemeColors.primary.copy(alpha = 0.15f) else cardBackground()) {
            Column(Modifier.padding(horizontal = 12.dp, vertical = 8.dp)) {
                if (message.kind == "alert") Text(translate("support.alertTag"), fontSize = 11.sp, fontWeight = FontWeight.Bold, color = Palette.accent)
                Text(message.body, fontSize = 15.sp, color = if (message.kind == "alert") Palette.accent else Palette.textColor())
            }
        }
    }
}

/** The message field's hint. */
@Composable
internal fun MessagePlaceholder(translate: (String) -> String) = Text(translate("support.inputHint"), fontSize = 14.sp)
