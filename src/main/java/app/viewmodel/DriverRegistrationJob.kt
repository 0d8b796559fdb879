/*
 * Registers a new driver and then attaches the documents gathered during sign-up, reporting the
 * outcome through the view model's state holders. run builds the request from the constructor
 * fields, calls register, logs in with the response, then uploads the license, selfie and vehicle
 * documents in that order under the returned driver id. Document failures are counted rather than
 * thrown, so a finished registration ends with a summary message instead of an error. The
 * uploading flag is cleared on every exit.
 */
package app.viewmodel

import android.util.Log
import com.brirotix.driver.shared.models.DriverRegistrationRequest
import com.brirotix.driver.shared.models.VehicleRequest

/**
 * Background work for driver registration: registers the driver, then uploads the
 * license, selfie and vehicle documents, counting uploads that failed.
 */
internal class DriverRegistrationJob(
    private val viewModel: AuthViewModel,
    private val firstName: String,
    private val lastName: String,
    private val phone: String,
    private val email: String,
    private val licenseNumber: String,
    private val address: String,
    private val city: String,
    private val vehicleMake: String,
    private val vehicleModel: String,
    private val vehicleYear: Int,
    private val vehicleColor: String,
    private val licensePlate: String,
    private val licenseDoc: PendingDocument?,
    private val selfieDoc: PendingDocument?,
    private val vehicleDocs: List<PendingDocument>,
) {
    suspend fun run() {
        val api = viewModel.apiService
        var docFailures = 0
        try {
            // A blank plate is sent as null rather than as text, so "  " becomes null.
            val platePart = licensePlate.takeIf { it.isNotBlank() }
            val req = DriverRegistrationRequest(
                firstName,
                lastName,
                phone,
                email,
                licenseNumber,
                address,
                city,
                VehicleRequest(
                    vehicleMake,
                    vehicleModel,
                    vehicleYear,
                    vehicleColor,
                    platePart
                )
            )
            val resp = api.register(req)
            // Login happens before any upload, and every upload below is keyed by the driver_id
            // from this same response.
            viewModel.login(resp)
            val newId = resp.driver_id

            // Each upload has its own try, so one failure is only counted and never stops later
            // uploads or undoes the registration. Each upload returns the profile with its documents;
            // one without a vehicle keeps the one shown.
            licenseDoc?.let { doc ->
                try {
                    viewModel._profileState.value = viewModel.keepShownVehicle(api.uploadDocument(
                        newId, doc.bytes, doc.fileName, doc.mimeType, "license"
                    ))
                } catch (e: Exception) {
                    docFailures++
                    Log.e("AuthViewModel", "license doc upload failed: ${e.message}", e)
                }
            }
            selfieDoc?.let { doc ->
                try {
                    viewModel._profileState.value = viewModel.keepShownVehicle(api.uploadDocument(
                        newId, doc.bytes, doc.fileName, doc.mimeType, "selfie"
                    ))
                } catch (e: Exception) {
                    docFailures++
                    Log.e("AuthViewModel", "selfie doc upload failed: ${e.message}", e)
                }
            }

            if (vehicleDocs.isNotEmpty()) {
                // Vehicle documents need a vehicle id, which is looked up from the server; the
                // first vehicle listed for the driver is used, and any failed lookup is treated
                // like an empty list.
                val vehicleId = try {
                    api.fetchVehicleDetail(newId).firstOrNull()?.vehicle_id
                } catch (e: Throwable) {
                    null
                }
                if (vehicleId == null) {
                    // Without a vehicle id none of the vehicle documents can be sent, so all count
                    // as failed: three documents add 3.
                    docFailures += vehicleDocs.size
                } else {
                    for (doc in vehicleDocs) {
                        try {
                            // Unlike the license and selfie uploads, these results do not update
                            // the profile state.
                            api.uploadVehicleDocument(
                                newId, vehicleId, doc.bytes, doc.fileName, doc.mimeType, ""
                            )
                        } catch (e: Exception) {
                            docFailures++
                            Log.e("AuthViewModel", "vehicle doc upload failed: ${e.message}", e)
                        }
                    }
                }
            }

            // One license failure plus two vehicle failures reports 3; with no failures no message
            // is set, so an earlier error value is left untouched.
            if (docFailures > 0) {
                viewModel._errorState.value =
                    "Registered — $docFailures document(s) failed to upload, attach them in Account."
            }
        } catch (e: Exception) {
            // Reached when register or login throws, so no uploads are attempted; a null message
            // falls back to fixed text.
            viewModel._errorState.value = e.message ?: "Registration failed"
        } finally {
            // Runs after success and after failure alike, so the uploading flag is always reset.
            viewModel._uploadingState.value = false
        }
    }
}
