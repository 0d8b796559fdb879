package app.viewmodel

import android.app.Application
import android.util.Log
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.vehicle.DriverApiClient
import com.brirotix.driver.shared.models.AuthResponse
import com.brirotix.driver.shared.models.DriverProfile
import com.brirotix.driver.shared.models.DriverProfileUpdate
import com.brirotix.driver.shared.models.VehicleDetail
import com.brirotix.driver.shared.api.TopupRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AuthViewModel(app: Application) : AndroidViewModel(app) {
    internal val authPreferences = DriverSessionStore(app)
    internal val apiService = DriverApiClient()

    internal val _loggedInState = MutableStateFlow(false)
    val loggedInState = _loggedInState

    internal val _driverIdState = MutableStateFlow<String?>(null)
    val driverIdState = _driverIdState

    internal val _tokenState = MutableStateFlow<String?>(null)
    val tokenState = _tokenState

    internal val _profileState = MutableStateFlow<DriverProfile?>(null)
    val profileState = _profileState

    internal val _uploadingState = MutableStateFlow(false)
    val uploadingState = _uploadingState

    internal val _errorState = MutableStateFlow<String?>(null)
    val errorState = _errorState

    internal val _initializingState = MutableStateFlow(true)
    val initializingState: StateFlow<Boolean> = _initializingState.asStateFlow()

    internal val _vehiclesState = MutableStateFlow<List<VehicleDetail>>(emptyList())
    val vehiclesState = _vehiclesState

    internal val _activeVehicleState = MutableStateFlow<VehicleDetail?>(null)
    val activeVehicleState = _activeVehicleState

    init {
        // Only the session job is moved to Dispatchers.IO. The other jobs run on the view model's
        // default dispatcher.
        viewModelScope.launch(Dispatchers.IO) { SaveSessionJob(this@AuthViewModel).run() }
        viewModelScope.launch { launchOwnerJob(this@AuthViewModel) }
        viewModelScope.launch { launchOwnerTaskJob(this@AuthViewModel) }
        viewModelScope.launch { ProfileRefreshBus.events.collect { refreshProfile() } }
    }

    private val _documentsState = MutableStateFlow<List<TopupRequest>>(emptyList())
    val documentsState = _documentsState

    suspend fun login(response: AuthResponse) {
        _driverIdState.value = response.driver_id
        _tokenState.value = response.token
        // The API client gets the token before loadProfile is called, so the client already holds
        // it when the profile fetch starts.
        apiService.authToken = response.token
        // Memory is marked logged in before the session is persisted. If the edit throws, the
        // in-memory state stays logged in and the profile is not loaded.
        _loggedInState.value = true
        app.service.ServiceRegistry.session.current = response.token

        // Persist login state across app restarts.
        authPreferences.context.dataStore.edit { SaveDriverSession(response.driver_id, response.token)(it) }

        loadProfile(response.driver_id)
    }

    override fun onCleared() {
        // Closes the client when the view model is destroyed, so apiService must not be used
        // afterwards.
        apiService.client.close()
    }

    fun loadProfile(driverId: String) {
        viewModelScope.launch(Dispatchers.IO) { fetchProfile(driverId) }
    }

    fun refreshProfile() {
        // Does nothing when no driver is logged in.
        val driverId = _driverIdState.value ?: return
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val result = apiService.getProfile(driverId)
                // A null result leaves profile, vehicles and active vehicle as they were.
                if (result != null) {
                    _profileState.value = result
                    _vehiclesState.value = result.vehicles
                    _activeVehicleState.value = result.vehicle
                }
            } catch (e: Exception) {
                // Failures are only logged, and errorState is not set.
                Log.e("AuthViewModel", "refreshProfile failed: ${e.message}", e)
            }
        }
    }

    /** Uploads a document of the given type for the logged-in driver. */
    fun uploadDocument(docType: String, document: PendingDocument) {
        // Without a driver id, this returns before the uploading flag is set, so no busy state
        // appears.
        val driverId = _driverIdState.value ?: return
        // The flag is set synchronously before the launch, so observers see the busy state at
        // once.
        _uploadingState.value = true
        viewModelScope.launch(Dispatchers.IO) {
            UploadDocumentCall(this@AuthViewModel, driverId, document, docType).run()
        }
    }

    // ── The same states under the names the screens use ──────────────────────────

    val token get() = tokenState
    val tokenFlow get() = tokenState
    val driverId get() = driverIdState
    val error get() = errorState
    /** The one busy flag: raised by the screens before a request, cleared by the helper after it. */
    val isLoading get() = uploadingState
    val loginState get() = uploadingState
    /** False once the saved session was looked at (restored or not). */
    val isInitializing get() = _initializingState

    // ── Account actions ──────────────────────────────────────────────────────────

    /** Logs in with email (or phone) and password; a failure lands in [errorState]. */
    fun login(email: String, password: String) {
        _uploadingState.value = true
        _errorState.value = null
        viewModelScope.launch(Dispatchers.IO) { loginAction(this@AuthViewModel, email, password) }
    }

    /** Reloads the wallet top-up requests into [documentsState]. */
    fun loadTopupRequests() {
        viewModelScope.launch(Dispatchers.IO) { profileRefresher(this@AuthViewModel) }
    }

    /** Adds a vehicle with its documents to the logged-in driver's account. */
    fun addVehicle(make: String, model: String, year: Int, color: String, plate: String, documents: List<PendingDocument>) {
        val id = _driverIdState.value ?: return
        _uploadingState.value = true
        viewModelScope.launch(Dispatchers.IO) { addVehicle(id, make, model, year, color, plate, documents) }
    }

    fun uploadVehicleDocuments(vehicleId: String, documents: List<PendingDocument>) {
        val id = _driverIdState.value ?: return
        _uploadingState.value = true
        viewModelScope.launch(Dispatchers.IO) { UploadVehicleDocsAction(ArrayList(documents), this@AuthViewModel, id, vehicleId).run() }
    }

    fun uploadVehiclePhoto(photoBytes: ByteArray) {
        _uploadingState.value = true
        viewModelScope.launch(Dispatchers.IO) { UploadVehiclePhotoAction(this@AuthViewModel, photoBytes).run() }
    }

    fun removeVehicle(vehicleId: String) {
        val id = _driverIdState.value ?: return
        _uploadingState.value = true
        viewModelScope.launch(Dispatchers.IO) { deleteVehicle(id, vehicleId) }
    }

    // ── Driver documents, as the account and registration screens hand them over ──────────────

    /** The signed-in driver's id, under the name the document pickers read. */
    val userId get() = driverIdState

    /** Uploads each picked file as a document of [docType] for [driverId], one after another. */
    suspend fun uploadDocumentsCoroutine(documents: List<PendingDocument>, driverId: String, docType: String) {
        documents.forEach { UploadDocumentCall(this, driverId, it, docType).run() }
    }

    /** Uploads one captured file (the selfie) as the driver's document of [docType]. */
    fun setDocument(docType: String, document: PendingDocument) = uploadDocument(docType, document)

    /** [profile] as an answer to show: one without a vehicle keeps the vehicle shown. */
    internal fun keepShownVehicle(profile: DriverProfile) = profile.copy(vehicle = profile.vehicle ?: _profileState.value?.vehicle)

    /** Saves the distance within which the driver takes ride offers; a failure lands in [errorState]. */
    fun saveRideRadius(km: Double) {
        val id = _driverIdState.value ?: return
        _uploadingState.value = true
        _errorState.value = null
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val profile = apiService.updateProfile(id, DriverProfileUpdate(rideAcceptanceRadiusKm = km))
                _profileState.value = keepShownVehicle(profile)
            } catch (e: Exception) {
                _errorState.value = e.message ?: "Failed to save the radius"
            } finally {
                _uploadingState.value = false
            }
        }
    }
}
