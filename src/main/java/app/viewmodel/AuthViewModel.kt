package app.viewmodel

import android.app.Application
import android.util.Log
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.vehicle.DriverApiClient
import com.brirotix.driver.shared.models.AuthResponse
import com.brirotix.driver.shared.models.DriverProfile
import com.brirotix.driver.shared.models.VehicleDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AuthViewModel(app: Application) : AndroidViewModel(app) {
    internal val authPreferences = DriverSessionStore(app)
    internal val apiService = DriverApiClient()

    private val _loggedInState = MutableStateFlow(false)
    val loggedInState: StateFlow<Boolean> = _loggedInState.asStateFlow()

    private val _driverIdState = MutableStateFlow<String?>(null)
    val driverIdState: StateFlow<String?> = _driverIdState.asStateFlow()

    private val _tokenState = MutableStateFlow<String?>(null)
    val tokenState: StateFlow<String?> = _tokenState.asStateFlow()

    internal val _profileState = MutableStateFlow<DriverProfile?>(null)
    val profileState: StateFlow<DriverProfile?> = _profileState.asStateFlow()

    internal val _uploadingState = MutableStateFlow(false)
    val uploadingState: StateFlow<Boolean> = _uploadingState.asStateFlow()

    internal val _errorState = MutableStateFlow<String?>(null)
    val errorState: StateFlow<String?> = _errorState.asStateFlow()

    private val _initializedState = MutableStateFlow(true)
    val initializedState: StateFlow<Boolean> = _initializedState.asStateFlow()

    internal val _vehiclesState = MutableStateFlow<List<VehicleDetail>>(emptyList())
    val vehiclesState: StateFlow<List<VehicleDetail>> = _vehiclesState.asStateFlow()

    internal val _activeVehicleState = MutableStateFlow<VehicleDetail?>(null)
    val activeVehicleState: StateFlow<VehicleDetail?> = _activeVehicleState.asStateFlow()

    init {
        // Only the session job is moved to Dispatchers.IO. The other two jobs run on the view
        // model's default dispatcher.
        viewModelScope.launch(Dispatchers.IO) { SaveSessionJob(this@AuthViewModel) }
        viewModelScope.launch { LaunchOwnerJob(this@AuthViewModel) }
        viewModelScope.launch { LaunchOwnerTaskJob(this@AuthViewModel) }
    }

    private val _documentsState = MutableStateFlow<List<DocumentPart>>(emptyList())
    val documentsState: StateFlow<List<DocumentPart>> = _documentsState.asStateFlow()

    suspend fun login(response: AuthResponse) {
        _driverIdState.value = response.driver_id
        _tokenState.value = response.token
        // The API client gets the token before loadProfile is called, so the client already holds
        // it when the profile fetch starts.
        apiService.authToken = response.token
        // Memory is marked logged in before the session is persisted. If the edit throws, the
        // in-memory state stays logged in and the profile is not loaded.
        _loggedInState.value = true

        // Persist login state across app restarts.
        authPreferences.context.sessionDataStore.edit(SaveDriverSession(response.driver_id, response.token))

        loadProfile(response.driver_id)
    }

    override fun onCleared() {
        // Closes the client when the view model is destroyed, so apiService must not be used
        // afterwards.
        apiService.client.close()
    }

    fun loadProfile(driverId: String) {
        viewModelScope.launch(Dispatchers.IO) { FetchProfileCoroutine(this@AuthViewModel, driverId) }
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
    fun uploadDocument(docType: String, document: DocumentPart) {
        // Without a driver id, this returns before the uploading flag is set, so no busy state
        // appears.
        val driverId = _driverIdState.value ?: return
        // The flag is set synchronously before the launch, so observers see the busy state at
        // once.
        _uploadingState.value = true
        viewModelScope.launch(Dispatchers.IO) {
            UploadDocumentCall(this@AuthViewModel, driverId, document, docType)
        }
    }
}
