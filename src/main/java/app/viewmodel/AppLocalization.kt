/*
 * Holds the app's current UI language and the English and Arabic text tables that screens look up
 * by dotted key. The language lives in one process-wide StateFlow in the companion that starts at
 * "en". The first AppLocalization built launches a one-time read of the "language" preference on
 * an IO coroutine and, if a value is stored, pushes it into that flow. Every instance's
 * currentLanguage is that same read-only flow, and languageChanged writes new codes into it, so
 * all holders see a change together. The strings map is built once: English entries come from
 * named key-to-text pairs, Arabic ones from literal pairs under the same keys.
 */
package app.viewmodel

import android.app.Application
import androidx.datastore.preferences.core.stringPreferencesKey
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Each instance shares the companion's language flow and string tables. Constructing one is what
 * can start the stored-language read, so the saved choice appears only after at least one instance
 * exists. Instances built later add only another reference to the same flow.
 */
class AppLocalization(val context: Application) {
    /**
     * Same Application reference as context; init uses it to reach the language store.
     */
    private val appContext = context
    /**
     * Preferences key named "language" holding a string value. init reads this entry, so a choice
     * written under any other name leaves the read empty and the language stays at "en".
     */
    internal val preferences = stringPreferencesKey("language")

    /**
     * Runs for every instance, but compareAndSet flips the shared flag from false to true for
     * exactly one caller, even when several threads construct instances at once. Every other
     * caller skips the block.
     */
    init {
        // Restore the saved language only once per process
        if (initialized.compareAndSet(false, true)) {
            // The read is launched rather than awaited, so the constructor returns at once and
            // currentLanguage still holds "en" until the store answers. The flag is already set by
            // then, so no later instance starts a second read, even if this one never completes.
            scope.launch {
                // first() takes the store's current snapshot and stops collecting, so later store
                // changes are not followed here. A missing key yields null and let is skipped,
                // which keeps the existing value. A value written to defaultLanguage before this
                // completes is replaced when the key is present. Example: with "ar" stored,
                // currentLanguage reads "en" at construction and "ar" once the read returns.
                appContext.languageDataStore.data.first()[preferences]?.let { defaultLanguage.value = it }
            }
        }
    }

    /**
     * Points at the companion's single flow, so two instances return the same object and see the
     * same value. It is read-only, so changes go through defaultLanguage or languageChanged.
     */
    val currentLanguage: StateFlow<String> = languageFlow

    /**
     * Companion state lives for the whole process and is shared by every instance. This is why one
     * read or one languageChanged call reaches every holder of an AppLocalization.
     */
    companion object {
        /**
         * Starts at "en" so a language exists before any read finishes. As a StateFlow it keeps
         * one value, replays it to new collectors and emits nothing when the same code is assigned
         * again; for example, setting "ar" twice wakes collectors once. Nothing here checks that
         * the value names a table in strings.
         */
        internal val defaultLanguage = MutableStateFlow("en")
        /**
         * Read-only view of defaultLanguage for code outside this module. It reflects every
         * assignment to the mutable flow.
         */
        val languageFlow = defaultLanguage.asStateFlow()
        /**
         * Process-wide guard for the one-time read. It starts false, and this class only ever sets
         * it to true.
         */
        private val initialized = AtomicBoolean(false)
        /**
         * Process-lived scope for the store read. Dispatchers.IO keeps the disk access off the
         * main thread, and SupervisorJob stops a failed child from cancelling the scope. Nothing
         * here cancels it.
         */
        private val scope = CoroutineScope(SupervisorJob().plus(Dispatchers.IO))
        /**
         * The outer key is the language code and the inner key is the string key. Built
         * once, when the companion is first initialised.
         */
        val strings: Map<String, Map<String, String>> = run {
            // Each val is a Pair of lookup key and English text, and the "en" mapOf below turns
            // the listed pairs into entries. A new val reaches English only once its name is added
            // to that list too. The Arabic table repeats each key as a literal, so the tables line
            // up only where the key text matches exactly. In mapOf a repeated key keeps the later
            // pair.
            val `welcomeTitle` = "welcome.title" to "Driver App"
            val `welcomeSubtitle` = "welcome.subtitle" to "Start earning today"
            // Keys mix naming styles, such as welcome.get_started here and login.signIn below.
            // Lookups must use the exact spelling, since the maps compare whole strings.
            val `welcomeGetStarted` = "welcome.get_started" to "Get Started"
            val `welcomeSignIn` = "welcome.sign_in" to "Sign In"
            val `welcomeRegister` = "welcome.register" to "Create Account"
            // Sign-in form labels. loginSignIn and welcomeSignIn carry the same English text under
            // separate keys, so each can be translated on its own.
            val `loginTitle` = "login.title" to "Welcome Back"
            val `loginSubtitle` = "login.subtitle" to "Sign in to continue"
            val `loginPhoneNumber` = "login.phoneNumber" to "Phone Number"
            val `loginPassword` = "login.password" to "Password"
            val `loginSignIn` = "login.signIn" to "Sign In"
            val `loginNoAccount` = "login.noAccount" to "Don't have an account?"
            val `loginCreateAccount` = "login.createAccount" to "Create Account"
            // Registration form labels. registerSubmit, welcomeRegister and loginCreateAccount
            // share the English text "Create Account" under different keys.
            val `registerTitle` = "register.title" to "Create Account"
            val `registerSubtitle` = "register.subtitle" to "Join our driver network"
            val `registerFirstName` = "register.firstName" to "First Name"
            val `registerLastName` = "register.lastName" to "Last Name"
            val `registerPhoneNumber` = "register.phoneNumber" to "Phone Number"
            val `registerEmail` = "register.email" to "Email"
            val `registerPassword` = "register.password" to "Password"
            val `registerLicenseNumber` = "register.licenseNumber" to "License Number"
            val `registerLicenseState` = "register.licenseState" to "License State"
            val `registerVehicleMake` = "register.vehicleMake" to "Vehicle Make"
            val `registerVehicleModel` = "register.vehicleModel" to "Vehicle Model"
            val `registerVehicleYear` = "register.vehicleYear" to "Vehicle Year"
            val `registerVehicleColor` = "register.vehicleColor" to "Vehicle Color"
            val `registerLicensePlate` = "register.licensePlate" to "License Plate"
            val `registerSubmit` = "register.submit" to "Create Account"
            val `registerHasAccount` = "register.hasAccount" to "Already have an account?"
            val `registerSignIn` = "register.signIn" to "Sign In"
            // Attachment labels for the license photo, the selfie and the vehicle papers. The list
            // of documents in registerAttachVehicleDocs is plain text, not a placeholder.
            val `registerDriversLicense` = "register.driversLicense" to "Driver's License"
            val `registerAttachLicense` = "register.attachLicense" to "Attach license photo"
            val `registerTakeSelfie` = "register.takeSelfie" to "Take a selfie"
            val `registerAttachVehicleDocs` = "register.attachVehicleDocs" to "Attach vehicle documents (registration, insurance)"
            // Carries no placeholder, so the count of attached files is not formatted into this
            // text. Any number shown beside it is joined outside this table.
            val `registerDocsAttached` = "register.docsAttached" to "document(s) attached"
            val `registerOptional` = "register.optional" to "(optional)"
            // Three registration errors: missing required fields, a bad vehicle year and a failed
            // submission. The year inside the second message is literal example text, not a format
            // specifier.
            val `registerValidationError` = "register.validationError" to "Please fill in all required fields."
            val `registerYearError` = "register.yearError" to "Enter a valid vehicle year (e.g. 2022)."
            val `registerFailedError` = "register.failedError" to "Registration failed. Please try again."
            // Account screen labels. accountCancel repeats commonCancel's English text under its
            // own key.
            val `accountTitle` = "account.title" to "Account"
            val `accountEdit` = "account.edit" to "Edit"
            val `accountCancel` = "account.cancel" to "Cancel"
            val `accountSave` = "account.save" to "Save"
            val `accountDriver` = "account.driver" to "Driver"
            val `accountPersonalInfo` = "account.personalInfo" to "Personal Info"
            val `accountVehicleInfo` = "account.vehicleInfo" to "Vehicle Info"
            val `accountFirstName` = "account.firstName" to "First Name"
            val `accountLastName` = "account.lastName" to "Last Name"
            val `accountEmail` = "account.email" to "Email"
            val `accountLicenseNumber` = "account.licenseNumber" to "License Number"
            val `accountLicenseState` = "account.licenseState" to "License State"
            val `accountMake` = "account.make" to "Make"
            val `accountModel` = "account.model" to "Model"
            val `accountYear` = "account.year" to "Year"
            val `accountColor` = "account.color" to "Color"
            val `accountLicensePlate` = "account.licensePlate" to "License Plate"
            val `accountLicensePlateState` = "account.licensePlateState" to "Plate State"
            val `accountPhoneNumber` = "account.phoneNumber" to "Phone Number"
            val `accountRating` = "account.rating" to "Rating"
            val `accountTrips` = "account.trips" to "Trips"
            val `accountSignOut` = "account.signOut" to "Sign Out"
            val `accountLanguage` = "account.language" to "Language"
            val `accountTheme` = "account.theme" to "Theme"
            // Theme choices are split: Light is declared here, while Dark and System follow the
            // verification entries. Declaration order in this run block has no effect on the maps,
            // which are looked up by key.
            val `accountThemeLight` = "account.themeLight" to "Light"
            // Verification labels: a title, the two documents, a hint for each, the upload and
            // retake actions, and four status words.
            val `accountVerifyTitle` = "account.verifyTitle" to "Identity Verification"
            val `accountVerifyLicense` = "account.verifyLicense" to "Driving License"
            val `accountVerifySelfie` = "account.verifySelfie" to "Selfie"
            val `accountVerifyLicenseHint` = "account.verifyLicenseHint" to "Photo of the side with your portrait"
            val `accountVerifySelfieHint` = "account.verifySelfieHint" to "A live photo of your face"
            val `accountVerifyUpload` = "account.verifyUpload" to "Upload"
            val `accountVerifyRetake` = "account.verifyRetake" to "Retake"
            // Four status texts for an uploaded item. The English words Approved and Rejected
            // reappear later under separate top-up keys.
            val `accountVerifyPending` = "account.verifyPending" to "Pending review"
            val `accountVerifyApproved` = "account.verifyApproved" to "Approved"
            val `accountVerifyRejected` = "account.verifyRejected" to "Rejected"
            val `accountVerifyNotUploaded` = "account.verifyNotUploaded" to "Not uploaded"
            val `accountThemeDark` = "account.themeDark" to "Dark"
            val `accountThemeSystem` = "account.themeSystem" to "System"
            // Each language's name is written in its own script, and the Arabic table keeps both
            // names unchanged. A language picker therefore shows the same two labels whatever
            // language is current.
            val `languageEnglish` = "language.english" to "English"
            val `languageArabic` = "language.arabic" to "العربية"
            // Three driver status words. statusOnline and earningsOnline share English text under
            // different keys.
            val `statusOffline` = "status.offline" to "Offline"
            val `statusOnline` = "status.online" to "Online"
            val `statusOnTrip` = "status.onTrip" to "On Trip"
            // Driving screen texts: the ready pair shown before going online, the waiting pair
            // shown after, the go-online button and a label for today's online time.
            val `driveReadyTitle` = "drive.readyTitle" to "Ready to drive?"
            val `driveReadySubtitle` = "drive.readySubtitle" to "Go online to start receiving trip requests"
            val `driveWaitingTitle` = "drive.waitingTitle" to "Looking for trips..."
            val `driveWaitingSubtitle` = "drive.waitingSubtitle" to "We'll notify you when a rider is nearby"
            val `driveGoOnline` = "drive.goOnline" to "Go Online"
            val `driveOnlineToday` = "drive.onlineToday" to "Online today"
            // Shown when the deposit balance blocks going online. The message names two wallet
            // services as top-up routes in fixed text, not through placeholders.
            val `balanceBlockedTitle` = "balance.blockedTitle" to "Top up required"
            val `balanceBlockedMessage` = "balance.blockedMessage" to "Your deposit balance is too low to go online. Top up by Sham Cash or Bimo wallet transfer to keep driving."
            // Approval messages: one shared title, then one body for each blocking reason, namely
            // pending, rejected, suspended, vehicle under review and missing selfie.
            val `driveApprovalTitle` = "drive.approvalTitle" to "Approval required"
            val `driveApprovalPending` = "drive.approvalPending" to "Your account is pending approval. Make sure your license and selfie are uploaded — we'll review them and notify you."
            val `driveApprovalRejected` = "drive.approvalRejected" to "Your account verification was rejected. Check your documents in Account and contact support."
            val `driveApprovalSuspended` = "drive.approvalSuspended" to "Your account is suspended. Please contact support."
            val `driveApprovalVehicle` = "drive.approvalVehicle" to "Your vehicle is pending review. We'll verify it and notify you — you'll be able to go online once it's approved."
            // The arrow is part of the string and points the user along a screen path. The Arabic
            // entry writes that path with a left-pointing arrow for right-to-left reading.
            val `driveApprovalSelfie` = "drive.approvalSelfie" to "A selfie photo is required to go online — it's shown to riders next to your name. Take one in Account → Verification."
            // Deposit balance card labels. balanceCommissionLine and earningsPlatformFee share the
            // English text "Platform fee".
            val `balanceTitle` = "balance.title" to "Deposit Balance"
            val `balanceTopupHint` = "balance.topupHint" to "Top up your deposit by wallet transfer"
            val `balanceLowWarning` = "balance.lowWarning" to "Low balance — top up soon to keep driving"
            val `balanceCommissionLine` = "balance.commissionLine" to "Platform fee"
            val `balanceYouKeep` = "balance.youKeep" to "You keep"
            // Declared among the balance texts but keyed under trip. It has one %s; for example,
            // formatting with "card" gives "Pays via card". A call with no argument throws
            // MissingFormatArgumentException.
            val `tripPayVia` = "trip.payVia" to "Pays via %s"
            // balanceTopupButton and balanceTopupTitle carry the same English wording under
            // separate keys.
            val `balanceTopupButton` = "balance.topupButton" to "Top up balance"
            val `balanceTopupTitle` = "balance.topupTitle" to "Top up balance"
            // Instructions only; the account number to send to is not part of this table.
            val `balanceTopupInstructions` = "balance.topupInstructions" to "Send the amount to this account, then enter the transfer reference below."
            // One %s placeholder; for example, "Wallet" gives "Platform Wallet account — tap to
            // copy". The Arabic text puts its single %s in a different spot, which works because
            // there is only one argument.
            val `balanceTopupPlatformAccount` = "balance.topupPlatformAccount" to "Platform %s account — tap to copy"
            val `balanceTopupCopy` = "balance.topupCopy" to "Copy account"
            // One %s for the sender's wallet. balanceTopupNoWallet is the text for the case with
            // no wallet to show.
            val `balanceTopupFromWallet` = "balance.topupFromWallet" to "Sending from your wallet: %s"
            val `balanceTopupNoWallet` = "balance.topupNoWallet" to "Add your wallet number in Account so ops can match your transfer"
            // The currency code is written into the label in both tables. It does not come from a
            // placeholder or from currencySyp.
            val `balanceTopupAmount` = "balance.topupAmount" to "Amount (USD)"
            val `balanceTopupReference` = "balance.topupReference" to "Transfer reference"
            val `balanceTopupSubmit` = "balance.topupSubmit" to "Submit for review"
            // Top-up review texts: the pending heading, then approved and rejected words. These
            // are kept apart from the verification status keys that share the same English text.
            val `balanceTopupPending` = "balance.topupPending" to "Pending top-ups"
            val `balanceTopupApproved` = "balance.topupApproved" to "Approved"
            val `balanceTopupRejected` = "balance.topupRejected" to "Rejected"
            // Optional wallet fields and their hints. Each hint states that leaving the field
            // empty settles through the platform.
            val `accountShamCashWallet` = "account.shamCashWallet" to "Sham Cash wallet (optional)"
            val `accountShamCashWalletHint` = "account.shamCashWalletHint" to "Riders paying by Sham Cash will transfer fares directly to this wallet. Leave empty to settle via the platform."
            val `accountBimoWallet` = "account.bimoWallet" to "Bimo wallet (optional)"
            val `accountBimoWalletHint` = "account.bimoWalletHint" to "Riders paying by Bimo will transfer fares directly to this wallet. Leave empty to settle via the platform."
            // Shared dialog buttons. commonCancel exists alongside accountCancel, offlineCancel
            // and the trip cancel texts as distinct keys.
            val `commonOk` = "common.ok" to "OK"
            val `commonCancel` = "common.cancel" to "Cancel"
            // Support chat texts: screen title and subtitle, the alert heading, the reply and send
            // actions, the input hint, the empty-list text and an urgent tag.
            val `supportTitle` = "support.title" to "Support Center"
            val `supportSubtitle` = "support.subtitle" to "Chat with operations"
            val `supportAlertTitle` = "support.alertTitle" to "Message from Support Center"
            val `supportReply` = "support.reply" to "Reply"
            val `supportSend` = "support.send" to "Send"
            val `supportInputHint` = "support.inputHint" to "Type a message…"
            val `supportEmpty` = "support.empty" to "No messages yet — write to the support team here."
            val `supportAlertTag` = "support.alertTag" to "URGENT"
            // Counterpart to driveGoOnline. The two are separate keys rather than one text that
            // toggles.
            val `driveGoOffline` = "drive.goOffline" to "Go Offline"
            val `driveEarnings` = "drive.earnings" to "Earnings"
            // Navigation labels, each a single short word in both tables.
            val `navDrive` = "nav.drive" to "Drive"
            val `navSupport` = "nav.support" to "Support"
            val `navMaps` = "nav.maps" to "Maps"
            // Trip
            val `tripRideTypeStandard` = "trip.rideType.standard" to "Standard"
            // Ride type names. The English XL is Latin letters, while the Arabic entry uses a
            // word, so this label is translated rather than copied.
            val `tripRideTypeXl` = "trip.rideType.xl" to "XL"
            val `tripRideTypePriority` = "trip.rideType.priority" to "Priority"
            // tripDuration, tripMin and unitsMin all read "min" in English. tripDistance gives
            // "mi" while the units block uses km, so the unit a screen shows depends on which key
            // it asks for.
            val `tripDuration` = "trip.duration" to "min"
            val `tripDistance` = "trip.distance" to "mi"
            // Pickup and dropoff are capitalised in the English text itself, so callers need not
            // upper-case them. The Arabic entries are plain words.
            val `tripPickup` = "trip.pickup" to "PICKUP"
            val `tripDropoff` = "trip.dropoff" to "DROPOFF"
            // Ride request card labels. tripToPickup and tripToDropoff contain no number or
            // placeholder.
            val `tripEstimatedEarnings` = "trip.estimated_earnings" to "Est. Earnings"
            val `tripMin` = "trip.min" to "min"
            val `tripToPickup` = "trip.to_pickup" to "to pickup"
            val `tripToDropoff` = "trip.to_dropoff" to "to dropoff"
            // Actions on an incoming request.
            val `tripAccept` = "trip.accept" to "Accept"
            val `tripDecline` = "trip.decline" to "Decline"
            // Three trip phase headings, followed by three action texts: arrived, start trip and
            // complete trip.
            val `tripPhaseToPickup` = "trip.phase.toPickup" to "Drive to Pickup"
            val `tripPhaseWaiting` = "trip.phase.waiting" to "Waiting for Passenger"
            val `tripPhaseToDropoff` = "trip.phase.toDropoff" to "Drive to Dropoff"
            val `tripArrived` = "trip.arrived" to "Arrived"
            val `tripPickedUp` = "trip.pickedUp" to "Start trip"
            val `tripCompleteTrip` = "trip.completeTrip" to "Complete trip"
            val `tripNewRideRequest` = "trip.newRideRequest" to "New Ride Request"
            val `tripBookedBy` = "trip.bookedBy" to "Booked by"
            // Four unnumbered specifiers in order: a string, then three integers. Example: format
            // with "Airport", 3, 7, 12 gives "In line at Airport · #3 of 7 · ~12 min". The Arabic
            // text keeps the same order, and any translation must too, or the arguments land in
            // the wrong slots. Passing a non-integer for a %d throws
            // IllegalFormatConversionException.
            val `queuePosition` = "queue.position" to "In line at %s · #%d of %d · ~%d min"
            // Status lines for a trip in progress and its end states, including an expired
            // request.
            val `tripHeadingToPickup` = "trip.headingToPickup" to "Heading to pickup"
            val `tripAtPickupLocation` = "trip.atPickupLocation" to "At pickup location"
            val `tripInProgress` = "trip.inProgress" to "Trip in progress"
            val `tripCompleted` = "trip.completed" to "Trip completed"
            val `tripExpired` = "trip.expired" to "Request expired"
            // Label for the trip options menu and for its go-offline-after-this-trip choice.
            val `tripOptions` = "trip.options" to "Trip options"
            val `tripGoOfflineAfter` = "trip.goOfflineAfter" to "Go offline after this trip"
            // The send-status banner's states, in the words of the first commit's SyncStatusRow.
            val `syncSending` = "sync.sending" to "Sending..."
            // Banner text for a send kept on the device. The dash is written as a Unicode escape
            // in both tables, so it renders as one character and not as the escape letters.
            val `syncSavedOffline` = "sync.savedOffline" to "Saved offline \u2014 will sync when connected"
            // Earnings summary labels for today, this week and total, plus a plural noun for the
            // trip count, which carries no placeholder.
            val `earningsTitle` = "earnings.title" to "Earnings"
            val `earningsToday` = "earnings.today" to "Today"
            val `earningsThisWeek` = "earnings.thisWeek" to "This Week"
            val `earningsTotal` = "earnings.total" to "Total"
            val `earningsTrips` = "earnings.trips" to "trips"
            // Location headings and a cancel flow. tripCancelConfirm and tripCancelMessage below
            // hold the same English question under two keys.
            val `tripPickupLocation` = "trip.pickupLocation" to "Pickup Location"
            val `tripDropoffLocation` = "trip.dropoffLocation" to "Dropoff Location"
            val `tripCancelTrip` = "trip.cancelTrip" to "Cancel Trip"
            val `tripCancelConfirm` = "trip.cancelConfirm" to "Are you sure you want to cancel this trip?"
            val `tripNo` = "trip.no" to "No"
            val `tripError` = "trip.error" to "Error"
            // Today's earnings card: the heading, an online-time label and a per-hour label.
            val `earningsTodayLabel` = "earnings.todayLabel" to "Today's Earnings"
            val `earningsOnline` = "earnings.online" to "Online"
            val `earningsPerHr` = "earnings.perHr" to "Per hr"
            // Offline maps screen texts for the in-app navigation tiles: the ready and empty
            // states and their subtitles.
            val `offlineTitle` = "offline.title" to "Offline Maps"
            val `offlineMapboxSection` = "offline.mapboxSection" to "Mapbox In-App Navigation Tiles"
            val `offlineTilesReady` = "offline.tilesReady" to "Mapbox tiles ready"
            val `offlineNoTiles` = "offline.noTiles" to "No Mapbox tiles downloaded"
            val `offlineTilesReadySub` = "offline.tilesReadySub" to "In-app turn-by-turn navigation tiles cached"
            val `offlineDownloadTilesSub` = "offline.downloadTilesSub" to "Download tiles for in-app navigation"
            val `offlineSelectRegion` = "offline.selectRegion" to "Select region to download:"
            // A %s for the region name and a %d for progress, then %%, which format prints as one
            // literal percent sign. Example: "Syria", 42 gives "Downloading Syria navigation
            // tiles... 42%". Without the doubling, the trailing % would be read as the start of a
            // specifier.
            val `offlineDownloading` = "offline.downloading" to "Downloading %s navigation tiles... %d%%"
            // One %s for the region name; for example, "Syria" gives "Download Syria Maps".
            val `offlineDownloadBtn` = "offline.downloadBtn" to "Download %s Maps"
            val `offlineRemoveBtn` = "offline.removeBtn" to "Remove Offline Maps"
            val `offlineDownloadComplete` = "offline.downloadComplete" to "Download complete"
            val `offlineDownloadInProgress` = "offline.downloadInProgress" to "Download may still be in progress — check back later"
            // One %s for the failure text; for example, "timeout" gives "Download failed:
            // timeout".
            val `offlineDownloadFailed` = "offline.downloadFailed" to "Download failed: %s"
            // Tells the user that clearing does not fully empty the cache until a restart. The
            // table only holds the message.
            val `offlineRemovedMsg` = "offline.removedMsg" to "Offline tiles cleared (restart app to fully clear cache)"
            // Instructions for saving maps inside the external maps app, not inside this app.
            val `offlineGmTitle` = "offline.gmTitle" to "Google Maps Offline"
            val `offlineGmIntro` = "offline.gmIntro" to "For off-app Google Maps navigation, download offline maps directly in the Google Maps app:"
            // Step numbers are part of each text, so the steps read in order only when shown as 1
            // to 5. The Arabic entries use Arabic-Indic digits for the same numbers.
            val `offlineGmStep1` = "offline.gmStep1" to "1. Open Google Maps app"
            val `offlineGmStep2` = "offline.gmStep2" to "2. Tap your profile picture"
            // The escaped quotes appear literally in the text, and the Arabic step uses the same
            // escape.
            val `offlineGmStep3` = "offline.gmStep3" to "3. Select \"Offline maps\""
            val `offlineGmStep4` = "offline.gmStep4" to "4. Tap \"Select your own area\""
            // One %s for the region name; for example, "Syria" gives "5. Pan/zoom to Syria and tap
            // Download".
            val `offlineGmStep5` = "offline.gmStep5" to "5. Pan/zoom to %s and tap Download"
            val `offlineGmNote` = "offline.gmNote" to "Google Maps will use these offline maps automatically when navigating without internet."
            val `offlineGmOpenBtn` = "offline.gmOpenBtn" to "Open Google Maps"
            // Region names offered for download. offlineDownloadSyria further down repeats one of
            // them inside a fixed string.
            val `offlineRegionNH` = "offline.regionNH" to "New Hampshire"
            val `offlineRegionSyria` = "offline.regionSyria" to "Syria"
            // Section texts for map data the app renders itself.
            val `offlineSelfHostedSection` = "offline.selfHostedSection" to "Map Data (self-hosted)"
            val `offlineSelfHostedSub` = "offline.selfHostedSub" to "Map tiles rendered by the app — works fully offline"
            // This key and offlineShNotDownloaded each take one %s after the dot; for example,
            // "120 MB" gives "Downloaded · 120 MB".
            val `offlineShDownloaded` = "offline.shDownloaded" to "Downloaded · %s"
            // English writes the percent as %%, so format prints one %; for example, 42 gives
            // "Downloading… 42%". The Arabic entry ends in a different percent character that
            // format leaves as it is, so that entry needs no doubling.
            val `offlineShDownloading` = "offline.shDownloading" to "Downloading… %d%%"
            val `offlineShNotDownloaded` = "offline.shNotDownloaded" to "Not downloaded · %s"
            // Buttons for the self-hosted download. offlineShDelete and offlineDelete below share
            // English text under separate keys.
            val `offlineShDownload` = "offline.shDownload" to "Download"
            val `offlineShPause` = "offline.shPause" to "Pause"
            val `offlineShDelete` = "offline.shDelete" to "Delete"
            // Radius
            val `radiusTitle` = "radius.title" to "Ride Acceptance Radius"
            // Subtitle for the radius setting, stating that requests come from within the chosen
            // distance.
            val `radiusSubtitle` = "radius.subtitle" to "You'll receive ride requests within this distance from your location."
            val `radiusDefault` = "radius.default" to "Default"
            // The 10 km figure is literal text in both tables, so it does not track any default
            // value held elsewhere. Changing that default means editing both strings.
            val `radiusSystemDefault` = "radius.systemDefault" to "System Default (10 km)"
            // radiusKm and unitsKm below hold the same unit under separate keys.
            val `radiusKm` = "radius.km" to "km"
            val `radiusSave` = "radius.save" to "Save Radius"
            val `radiusSaved` = "radius.saved" to "Saved"
            // Units
            val `unitsMin` = "units.min" to "min"
            // Currency code placed among the unit texts. English uses the code, while Arabic has
            // its own abbreviation.
            val `currencySyp` = "currency.syp" to "SYP"
            // unitsMinShort and unitsM both read "m" in English, and in Arabic units.m matches
            // units.pm instead. The text alone cannot show which key produced it, so callers pick
            // by key.
            val `unitsMinShort` = "units.minShort" to "m"
            val `unitsHr` = "units.hr" to "h"
            val `unitsKm` = "units.km" to "km"
            val `unitsM` = "units.m" to "m"
            val `unitsKmh` = "units.kmh" to "km/h"
            // AM and PM markers kept as table entries, so time text can be built in either
            // language from these keys.
            val `unitsAm` = "units.am" to "AM"
            val `unitsPm` = "units.pm" to "PM"
            // Labels the screens use for dialogs, the earnings card, the e-mail sign-in form and the
            // offline maps screen
            val `commonBack` = "common.back" to "Back"
            // General labels for closing and notices, alongside commonBack above.
            val `commonClose` = "common.close" to "Close"
            val `commonNotice` = "common.notice" to "Notice"
            // Dialog keys use three dot-separated parts. The lookup treats the whole string as one
            // flat key, so the dots imply no nesting.
            val `dialogClearLocalDataButton` = "dialog.clearLocalData.button" to "Clear local data"
            val `dialogForgetRecentRequestsButton` = "dialog.forgetRecentRequests.button" to "Forget recent requests"
            val `dialogResetIdentityButton` = "dialog.resetIdentity.button" to "Reset identity"
            // Same English text as balanceCommissionLine. earningsRides, like earningsTrips, is a
            // plural noun with no count placeholder.
            val `earningsPlatformFee` = "earnings.platformFee" to "Platform fee"
            val `earningsRides` = "earnings.rides" to "rides"
            val `earningsTopUp` = "earnings.topUp" to "Top up"
            // Email sign-in labels. loginSubmit and loginSignIn share English text under different
            // keys.
            val `loginEmail` = "login.email" to "Email"
            val `loginSubmit` = "login.submit" to "Sign In"
            val `paymentConfirm` = "payment.confirm" to "Confirm"
            // A generic confirmation with a fixed title and question; no placeholder is filled in
            // per use.
            val `promptTitle` = "prompt.title" to "Please confirm"
            val `promptMessage` = "prompt.message" to "Do you want to continue?"
            // Text for a new support message and for the action that opens it.
            val `supportNewMessage` = "support.newMessage" to "New message from support"
            val `supportOpen` = "support.open" to "Open"
            // Second cancel flow. tripCancelTitle repeats tripCancelTrip's text and
            // tripCancelMessage repeats tripCancelConfirm's, each under its own key, with
            // tripConfirmCancel as the affirmative button.
            val `tripCancelTitle` = "trip.cancelTitle" to "Cancel Trip"
            val `tripCancelMessage` = "trip.cancelMessage" to "Are you sure you want to cancel this trip?"
            // Label for the action that changes a trip's destination.
            val `tripChangeDestination` = "trip.changeDestination" to "Change destination"
            val `tripConfirmCancel` = "trip.confirmCancel" to "Yes, cancel"
            // Form step label, and the camera option for registration.
            val `commonNext` = "common.next" to "Next"
            val `registerUseCamera` = "register.useCamera" to "Use the camera"
            // Simpler offline screen texts. offlineDownloadSyria names the region in fixed text,
            // unlike offlineDownloadBtn, which takes it through %s.
            val `offlineDesc` = "offline.desc" to "Download map data so the app keeps working without internet."
            val `offlineDownloadSyria` = "offline.downloadSyria" to "Download Syria"
            val `offlineCancel` = "offline.cancel" to "Cancel"
            // Cancel and delete actions for that screen, distinct from commonCancel and
            // offlineShDelete.
            val `offlineDelete` = "offline.delete" to "Delete"
            // Languages
            mapOf(
                "en" to mapOf(
                    `welcomeTitle`, `welcomeSubtitle`, `welcomeGetStarted`, `welcomeSignIn`, `welcomeRegister`,
                    `loginTitle`, `loginSubtitle`, `loginPhoneNumber`, `loginPassword`, `loginSignIn`,
                    `loginNoAccount`, `loginCreateAccount`,
                    `registerTitle`, `registerSubtitle`, `registerFirstName`, `registerLastName`,
                    `registerPhoneNumber`, `registerEmail`, `registerPassword`, `registerLicenseNumber`,
                    `registerLicenseState`, `registerVehicleMake`, `registerVehicleModel`, `registerVehicleYear`,
                    `registerVehicleColor`, `registerLicensePlate`, `registerSubmit`,
                    `registerHasAccount`, `registerSignIn`, `registerDriversLicense`, `registerAttachLicense`,
                    `registerTakeSelfie`, `registerAttachVehicleDocs`, `registerDocsAttached`, `registerOptional`,
                    `registerValidationError`, `registerYearError`, `registerFailedError`,
                    `accountTitle`, `accountEdit`, `accountCancel`, `accountSave`, `accountDriver`,
                    `accountPersonalInfo`, `accountVehicleInfo`, `accountFirstName`, `accountLastName`,
                    `accountEmail`, `accountLicenseNumber`, `accountLicenseState`, `accountMake`,
                    `accountModel`, `accountYear`, `accountColor`, `accountLicensePlate`,
                    `accountLicensePlateState`, `accountPhoneNumber`, `accountRating`, `accountTrips`,
                    `accountSignOut`, `accountLanguage`, `accountTheme`, `accountThemeLight`,
                    `accountVerifyTitle`, `accountVerifyLicense`, `accountVerifySelfie`,
                    `accountVerifyLicenseHint`, `accountVerifySelfieHint`, `accountVerifyUpload`, `accountVerifyRetake`,
                    `accountVerifyPending`, `accountVerifyApproved`, `accountVerifyRejected`, `accountVerifyNotUploaded`,
                    `accountThemeDark`, `accountThemeSystem`, `languageEnglish`, `languageArabic`,
                    `statusOffline`, `statusOnline`, `statusOnTrip`, `driveReadyTitle`, `driveReadySubtitle`,
                    `driveWaitingTitle`, `driveWaitingSubtitle`, `driveGoOnline`, `driveOnlineToday`, `balanceBlockedTitle`, `balanceBlockedMessage`,
                    `driveApprovalTitle`, `driveApprovalPending`, `driveApprovalRejected`, `driveApprovalSuspended`,
                    `driveApprovalVehicle`, `driveApprovalSelfie`,
                    `balanceTitle`, `balanceTopupHint`, `balanceLowWarning`,
                    `balanceCommissionLine`, `balanceYouKeep`, `tripPayVia`,
                    `balanceTopupButton`, `balanceTopupTitle`, `balanceTopupInstructions`, `balanceTopupPlatformAccount`, `balanceTopupCopy`,
                    `balanceTopupFromWallet`, `balanceTopupNoWallet`, `balanceTopupAmount`, `balanceTopupReference`,
                    `balanceTopupSubmit`, `balanceTopupPending`, `balanceTopupApproved`, `balanceTopupRejected`,
                    `accountShamCashWallet`, `accountShamCashWalletHint`, `accountBimoWallet`, `accountBimoWalletHint`,
                    `commonOk`, `commonCancel`,
                    `supportTitle`, `supportSubtitle`, `supportAlertTitle`, `supportReply`,
                    `supportSend`, `supportInputHint`, `supportEmpty`, `supportAlertTag`,
                    `driveGoOffline`, `driveEarnings`, `navDrive`, `navSupport`,
                    `navMaps`, `tripRideTypeStandard`, `tripRideTypeXl`, `tripRideTypePriority`, `tripDuration`,
                    `tripDistance`, `tripPickup`, `tripDropoff`,
                    `tripEstimatedEarnings`, `tripMin`, `tripToPickup`, `tripToDropoff`, `tripAccept`, `tripDecline`,
                    `tripPhaseToPickup`, `tripPhaseWaiting`, `tripPhaseToDropoff`, `tripArrived`,
                    `tripPickedUp`, `tripCompleteTrip`, `tripNewRideRequest`, `tripBookedBy`, `queuePosition`,
                    `tripHeadingToPickup`, `tripAtPickupLocation`, `tripInProgress`, `tripCompleted`,
                    `tripExpired`, `tripOptions`, `tripGoOfflineAfter`, `syncSending`, `syncSavedOffline`, `earningsTitle`,
                    `earningsToday`, `earningsThisWeek`, `earningsTotal`, `earningsTrips`,
                    // Trip / Earnings
                    `tripPickupLocation`, `tripDropoffLocation`, `tripCancelTrip`, `tripCancelConfirm`,
                    `tripNo`, `tripError`, `earningsTodayLabel`, `earningsOnline`, `earningsPerHr`,
                    `offlineTitle`, `offlineMapboxSection`, `offlineTilesReady`, `offlineNoTiles`,
                    `offlineTilesReadySub`, `offlineDownloadTilesSub`, `offlineSelectRegion`, `offlineDownloading`,
                    `offlineDownloadBtn`, `offlineRemoveBtn`, `offlineDownloadComplete`, `offlineDownloadInProgress`,
                    `offlineDownloadFailed`, `offlineRemovedMsg`,
                    `offlineGmTitle`, `offlineGmIntro`, `offlineGmStep1`, `offlineGmStep2`, `offlineGmStep3`,
                    `offlineGmStep4`, `offlineGmStep5`, `offlineGmNote`, `offlineGmOpenBtn`,
                    `offlineRegionNH`, `offlineRegionSyria`,
                    `offlineSelfHostedSection`, `offlineSelfHostedSub`,
                    `offlineShDownloaded`, `offlineShDownloading`, `offlineShNotDownloaded`, `offlineShDownload`, `offlineShPause`, `offlineShDelete`,
                    `commonBack`, `commonClose`, `commonNotice`, `dialogClearLocalDataButton`,
                    `dialogForgetRecentRequestsButton`, `dialogResetIdentityButton`, `earningsPlatformFee`,
                    `earningsRides`, `earningsTopUp`, `loginEmail`, `loginSubmit`, `paymentConfirm`,
                    `promptTitle`, `promptMessage`, `supportNewMessage`, `supportOpen`, `tripCancelTitle`,
                    `tripCancelMessage`, `tripChangeDestination`, `tripConfirmCancel`,
                    `commonNext`, `registerUseCamera`,
                    `offlineDesc`, `offlineDownloadSyria`, `offlineCancel`, `offlineDelete`,
                    // Radius
                    `radiusTitle`, `radiusSubtitle`, `radiusDefault`, `radiusSystemDefault`, `radiusKm`,
                    `radiusSave`, `radiusSaved`,
                    `unitsMin`, `currencySyp`, `unitsMinShort`, `unitsHr`, `unitsKm`, `unitsM`, `unitsKmh`, `unitsAm`, `unitsPm`
                ),
                "ar" to mapOf(
                    "welcome.title" to "تطبيق السائق",
                    "welcome.subtitle" to "ابدأ الكسب اليوم",
                    "welcome.get_started" to "ابدأ الآن",
                    "welcome.sign_in" to "تسجيل الدخول",
                    "welcome.register" to "إنشاء حساب",
                    "login.title" to "مرحباً بعودتك",
                    "login.subtitle" to "سجل الدخول للمتابعة",
                    "login.phoneNumber" to "رقم الهاتف",
                    "login.password" to "كلمة المرور",
                    "login.signIn" to "تسجيل الدخول",
                    "login.noAccount" to "ليس لديك حساب؟",
                    "login.createAccount" to "إنشاء حساب",
                    "register.title" to "إنشاء حساب",
                    "register.subtitle" to "انضم إلى شبكة السائقين",
                    "register.firstName" to "الاسم الأول",
                    "register.lastName" to "اسم العائلة",
                    "register.phoneNumber" to "رقم الهاتف",
                    "register.email" to "البريد الإلكتروني",
                    "register.password" to "كلمة المرور",
                    "register.licenseNumber" to "رقم الرخصة",
                    "register.licenseState" to "ولاية الرخصة",
                    "register.vehicleMake" to "شركة المركبة",
                    "register.vehicleModel" to "موديل المركبة",
                    "register.vehicleYear" to "سنة المركبة",
                    "register.vehicleColor" to "لون المركبة",
                    "register.licensePlate" to "رقم اللوحة",
                    "register.submit" to "إنشاء حساب",
                    "register.hasAccount" to "لديك حساب بالفعل؟",
                    "register.signIn" to "تسجيل الدخول",
                    "register.driversLicense" to "رخصة القيادة",
                    "register.attachLicense" to "أرفق صورة الرخصة",
                    "register.takeSelfie" to "التقط صورة سيلفي",
                    "register.attachVehicleDocs" to "أرفق مستندات المركبة (تسجيل، تأمين)",
                    "register.docsAttached" to "مستند مرفق",
                    "register.optional" to "(اختياري)",
                    "register.validationError" to "يرجى ملء جميع الحقول المطلوبة.",
                    "register.yearError" to "أدخل سنة مركبة صالحة (مثال: 2022).",
                    "register.failedError" to "فشل التسجيل. يرجى المحاولة مرة أخرى.",
                    "account.title" to "الحساب",
                    "account.edit" to "تعديل",
                    "account.cancel" to "إلغاء",
                    "account.save" to "حفظ",
                    "account.driver" to "سائق",
                    "account.personalInfo" to "المعلومات الشخصية",
                    "account.vehicleInfo" to "معلومات المركبة",
                    "account.firstName" to "الاسم الأول",
                    "account.lastName" to "اسم العائلة",
                    "account.email" to "البريد الإلكتروني",
                    "account.licenseNumber" to "رقم الرخصة",
                    "account.licenseState" to "ولاية الرخصة",
                    "account.make" to "الشركة المصنعة",
                    "account.model" to "الموديل",
                    "account.year" to "السنة",
                    "account.color" to "اللون",
                    "account.licensePlate" to "رقم اللوحة",
                    "account.licensePlateState" to "ولاية اللوحة",
                    "account.phoneNumber" to "رقم الهاتف",
                    "account.rating" to "التقييم",
                    "account.trips" to "الرحلات",
                    "account.signOut" to "تسجيل الخروج",
                    "account.language" to "اللغة",
                    "account.theme" to "المظهر",
                    "account.themeLight" to "فاتح",
                    "account.verifyTitle" to "التحقق من الهوية",
                    "account.verifyLicense" to "رخصة القيادة",
                    "account.verifySelfie" to "صورة سيلفي",
                    "account.verifyLicenseHint" to "صورة لجهة البطاقة التي تحمل صورتك",
                    "account.verifySelfieHint" to "صورة حية لوجهك",
                    "account.verifyUpload" to "رفع",
                    "account.verifyRetake" to "إعادة الالتقاط",
                    "account.verifyPending" to "قيد المراجعة",
                    "account.verifyApproved" to "تمت الموافقة",
                    "account.verifyRejected" to "مرفوض",
                    "account.verifyNotUploaded" to "لم يتم الرفع",
                    "account.themeDark" to "داكن",
                    "account.themeSystem" to "النظام",
                    "language.english" to "English",
                    "language.arabic" to "العربية",
                    "status.offline" to "غير متصل",
                    "status.online" to "متصل",
                    "status.onTrip" to "في رحلة",
                    "drive.readyTitle" to "جاهز للقيادة؟",
                    "drive.readySubtitle" to "اتصل بالإنترنت لبدء استلام طلبات الرحلات",
                    "drive.waitingTitle" to "البحث عن رحلات...",
                    "drive.waitingSubtitle" to "سنخبرك عندما يكون راكب قريبًا",
                    "drive.goOnline" to "اتصل",
                    "drive.onlineToday" to "وقت الاتصال اليوم",
                    "balance.blockedTitle" to "يلزمك شحن الرصيد",
                    "balance.blockedMessage" to "رصيدك المسبق منخفض جداً للاتصال بالإنترنت. اشحن عبر تحويل شام كاش أو بيمو لمتابعة القيادة.",
                    "drive.approvalTitle" to "مطلوب الموافقة",
                    "drive.approvalPending" to "حسابك قيد المراجعة. تأكد من رفع الرخصة والسيلفي — سنراجعها ونبلغك.",
                    "drive.approvalRejected" to "تم رفض توثيق حسابك. راجع مستنداتك في الحساب وتواصل مع الدعم.",
                    "drive.approvalSuspended" to "حسابك موقوف. يرجى التواصل مع الدعم.",
                    "drive.approvalVehicle" to "مركبتك قيد المراجعة. سنتحقق منها ونبلغك — يمكنك الاتصال بعد اعتمادها.",
                    "drive.approvalSelfie" to "صورة سيلفي مطلوبة للاتصال — تظهر للركاب بجانب اسمك. التقطها في الحساب ← التوثيق.",
                    "balance.title" to "رصيد الحساب",
                    "balance.topupHint" to "اشحن رصيد الإيداع عبر تحويل محفظة",
                    "balance.lowWarning" to "الرصيد منخفض — اشحن قريباً لتتمكن من الاستمرار",
                    "balance.commissionLine" to "رسوم المنصة",
                    "balance.youKeep" to "تحصل على",
                    "trip.payVia" to "يدفع عبر %s",
                    "balance.topupButton" to "شحن الرصيد",
                    "balance.topupTitle" to "شحن الرصيد",
                    "balance.topupInstructions" to "أرسل المبلغ إلى الحساب التالي، ثم أدخل رقم مرجع التحويل أدناه.",
                    "balance.topupPlatformAccount" to "حساب %s للمنصة — انقر للنسخ",
                    "balance.topupCopy" to "نسخ الحساب",
                    "balance.topupFromWallet" to "ستُرسل من محفظتك: %s",
                    "balance.topupNoWallet" to "أضف رقم محفظتك في الحساب ليتمكن الفريق من مطابقة تحويلك",
                    "balance.topupAmount" to "المبلغ (USD)",
                    "balance.topupReference" to "مرجع التحويل",
                    "balance.topupSubmit" to "إرسال للمراجعة",
                    "balance.topupPending" to "طلبات الشحن المعلقة",
                    "balance.topupApproved" to "مقبول",
                    "balance.topupRejected" to "مرفوض",
                    "account.shamCashWallet" to "محفظة شام كاش (اختياري)",
                    "account.shamCashWalletHint" to "الركاب الذين يدفعون عبر شام كاش سيحوّلون الأجرة مباشرةً إلى هذه المحفظة. اتركه فارغاً للتسوية عبر المنصة.",
                    "account.bimoWallet" to "محفظة بيمو (اختياري)",
                    "account.bimoWalletHint" to "الركاب الذين يدفعون عبر بيمو سيحوّلون الأجرة مباشرةً إلى هذه المحفظة. اتركه فارغاً للتسوية عبر المنصة.",
                    "common.ok" to "حسناً",
                    "common.cancel" to "إلغاء",
                    "support.title" to "مركز الدعم",
                    "support.subtitle" to "التحدث مع فريق العمليات",
                    "support.alertTitle" to "رسالة من مركز الدعم",
                    "support.reply" to "رد",
                    "support.send" to "إرسال",
                    "support.inputHint" to "اكتب رسالة…",
                    "support.empty" to "لا توجد رسائل بعد — راسل فريق الدعم هنا.",
                    "support.alertTag" to "عاجل",
                    "drive.goOffline" to "إقطع الاتصال",
                    "drive.earnings" to "الأرباح",
                    "nav.drive" to "القيادة",
                    "nav.support" to "الدعم",
                    "nav.maps" to "الخرائط",
                    "trip.rideType.standard" to "عادي",
                    "trip.rideType.xl" to "كبير",
                    "trip.rideType.priority" to "أولوية",
                    "trip.duration" to "دقيقة",
                    "trip.distance" to "ميل",
                    "trip.pickup" to "نقطة الانطلاق",
                    "trip.dropoff" to "الوجهة",
                    "trip.estimated_earnings" to "الأرباح المتوقعة",
                    "trip.min" to "دقيقة",
                    "trip.to_pickup" to "إلى نقطة الانطلاق",
                    "trip.to_dropoff" to "إلى الوجهة",
                    "trip.accept" to "قبول",
                    "trip.decline" to "رفض",
                    "trip.phase.toPickup" to "القيادة إلى نقطة الانطلاق",
                    "trip.phase.waiting" to "في انتظار الراكب",
                    "trip.phase.toDropoff" to "القيادة إلى الوجهة",
                    "trip.arrived" to "وصلت",
                    "trip.pickedUp" to "بدء الرحلة",
                    "trip.completeTrip" to "إكمال الرحلة",
                    "trip.newRideRequest" to "طلب رحلة جديد",
                    "trip.bookedBy" to "محجوزة من",
                    "queue.position" to "في طابور %s · #%d من %d · ~%d دقيقة",
                    "trip.headingToPickup" to "في الطريق إلى نقطة الانطلاق",
                    "trip.atPickupLocation" to "في موقع الانطلاق",
                    "trip.inProgress" to "الرحلة جارية",
                    "trip.completed" to "اكتملت الرحلة",
                    "trip.expired" to "انتهت صلاحية الطلب",
                    "trip.options" to "خيارات الرحلة",
                    "trip.goOfflineAfter" to "الخروج عن الاتصال بعد هذه الرحلة",
                    "sync.sending" to "جارٍ الإرسال...",
                    "sync.savedOffline" to "حُفظ دون اتصال \u2014 ستتم المزامنة عند الاتصال",
                    "earnings.title" to "الأرباح",
                    "earnings.today" to "اليوم",
                    "earnings.thisWeek" to "هذا الأسبوع",
                    "earnings.total" to "الإجمالي",
                    "earnings.trips" to "رحلات",
                    // Trip / Earnings
                    "trip.pickupLocation" to "موقع الانطلاق",
                    "trip.dropoffLocation" to "موقع الوصول",
                    "trip.cancelTrip" to "إلغاء الرحلة",
                    "trip.cancelConfirm" to "هل أنت متأكد من أنك تريد إلغاء هذه الرحلة؟",
                    "trip.no" to "لا",
                    "trip.error" to "خطأ",
                    "earnings.todayLabel" to "أرباح اليوم",
                    "earnings.online" to "متصل",
                    "earnings.perHr" to "بالساعة",
                    "offline.title" to "الخرائط دون اتصال",
                    "offline.mapboxSection" to "خرائط Mapbox للملاحة داخل التطبيق",
                    "offline.tilesReady" to "خرائط Mapbox جاهزة",
                    "offline.noTiles" to "لم يتم تنزيل خرائط Mapbox",
                    "offline.tilesReadySub" to "تم حفظ خرائط الملاحة داخل التطبيق",
                    "offline.downloadTilesSub" to "تنزيل الخرائط للملاحة داخل التطبيق",
                    "offline.selectRegion" to "اختر المنطقة للتنزيل:",
                    "offline.downloading" to "جارٍ تنزيل خرائط %s... %d%%",
                    "offline.downloadBtn" to "تنزيل خرائط %s",
                    "offline.removeBtn" to "إزالة الخرائط دون اتصال",
                    "offline.downloadComplete" to "اكتمل التنزيل",
                    "offline.downloadInProgress" to "قد يكون التنزيل لا يزال جارياً — تحقق لاحقاً",
                    "offline.downloadFailed" to "فشل التنزيل: %s",
                    "offline.removedMsg" to "تم مسح الخرائط دون اتصال (أعد تشغيل التطبيق لمسح الكاش بالكامل)",
                    "offline.gmTitle" to "خرائط Google دون اتصال",
                    "offline.gmIntro" to "للملاحة عبر تطبيق Google Maps خارج التطبيق، نزّل الخرائط دون اتصال مباشرة من تطبيق Google Maps:",
                    "offline.gmStep1" to "١. افتح تطبيق Google Maps",
                    "offline.gmStep2" to "٢. اضغط على صورة ملفك الشخصي",
                    "offline.gmStep3" to "٣. اختر \"الخرائط دون اتصال\"",
                    "offline.gmStep4" to "٤. اضغط على \"اختر منطقتك الخاصة\"",
                    "offline.gmStep5" to "٥. حرّك/كبّر الخريطة إلى %s واضغط تنزيل",
                    "offline.gmNote" to "سيستخدم Google Maps هذه الخرائط تلقائياً عند الملاحة دون اتصال بالإنترنت.",
                    "offline.gmOpenBtn" to "فتح Google Maps",
                    "offline.regionNH" to "نيو هامبشاير",
                    "offline.regionSyria" to "سوريا",
                    "offline.selfHostedSection" to "بيانات الخريطة (الخادم الخاص)",
                    "offline.selfHostedSub" to "مربعات الخريطة التي يعرضها التطبيق — تعمل دون إنترنت",
                    "offline.shDownloaded" to "تم التنزيل · %s",
                    "offline.shDownloading" to "جارٍ التنزيل… %d٪",
                    "offline.shNotDownloaded" to "لم يتم التنزيل · %s",
                    "offline.shDownload" to "تنزيل",
                    "offline.shPause" to "إيقاف مؤقت",
                    "offline.shDelete" to "حذف",
                    "common.back" to "رجوع",
                    "common.close" to "إغلاق",
                    "common.notice" to "تنبيه",
                    "dialog.clearLocalData.button" to "مسح البيانات المحلية",
                    "dialog.forgetRecentRequests.button" to "نسيان الطلبات الأخيرة",
                    "dialog.resetIdentity.button" to "إعادة تعيين الهوية",
                    "earnings.platformFee" to "رسوم المنصة",
                    "earnings.rides" to "رحلات",
                    "earnings.topUp" to "شحن",
                    "login.email" to "البريد الإلكتروني",
                    "login.submit" to "تسجيل الدخول",
                    "payment.confirm" to "تأكيد",
                    "prompt.title" to "يرجى التأكيد",
                    "prompt.message" to "هل تريد المتابعة؟",
                    "support.newMessage" to "رسالة جديدة من الدعم",
                    "support.open" to "فتح",
                    "trip.cancelTitle" to "إلغاء الرحلة",
                    "trip.cancelMessage" to "هل أنت متأكد من أنك تريد إلغاء هذه الرحلة؟",
                    "trip.changeDestination" to "تغيير الوجهة",
                    "trip.confirmCancel" to "نعم، إلغاء",
                    "common.next" to "التالي",
                    "register.useCamera" to "استخدم الكاميرا",
                    "offline.desc" to "نزّل بيانات الخريطة ليستمر التطبيق في العمل دون إنترنت.",
                    "offline.downloadSyria" to "تنزيل سوريا",
                    "offline.cancel" to "إلغاء",
                    "offline.delete" to "حذف",
                    // Radius
                    "radius.title" to "نطاق قبول الرحلات",
                    "radius.subtitle" to "ستستقبل عروض الرحلات ضمن هذه المسافة من موقعك.",
                    "radius.default" to "افتراضي",
                    "radius.systemDefault" to "النظام الافتراضي (10 كم)",
                    "radius.km" to "كم",
                    "radius.save" to "حفظ النطاق",
                    "radius.saved" to "تم الحفظ",
                    "units.min" to "دقيقة",
                    "currency.syp" to "ل.س",
                    "units.minShort" to "د",
                    "units.hr" to "س",
                    "units.km" to "كم",
                    "units.m" to "م",
                    "units.kmh" to "كم/س",
                    "units.am" to "ص",
                    "units.pm" to "م"
                )
            )
        }
    }
}

/**
 * Publishes a language read from the store to every [AppLocalization] holder. The flow lives in
 * the companion, so the instance passed in only names the holder whose collector saw the change.
 */
internal fun languageChanged(language: String, localization: AppLocalization) {
    // A write to a MutableStateFlow may be made from any thread. Collectors of currentLanguage on
    // every instance receive it, except when the new code equals the current one, which emits
    // nothing. Only the in-memory flow changes here; the stored preference that init reads is left
    // as it was.
    AppLocalization.defaultLanguage.value = language
}
