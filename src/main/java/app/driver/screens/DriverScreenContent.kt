/*
 * Lays out the driver settings screen as one scrolling column of shadowed, rounded cards, each
 * handing its share of the caller's state holders to a section composable. All inputs are
 * MutableState objects owned by the caller, so sections edit them in place and the Save button
 * hands those same holders to the view model. enabledState is passed to most sections and disables
 * Save while it is true. An error card appears only when errorMessage holds a value.
 */
package app.driver.screens

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.driver.model.AlertPreferences
import app.driver.model.DriverStrings
import app.viewmodel.LanguageViewModel
import app.driver.model.PickedFileState
import app.driver.theme.ErrorRed
import app.driver.theme.cardColor
import com.brirotix.driver.shared.models.DriverProfile

/**
 * Every parameter is a state holder, launcher or callback from the caller; the only state made
 * here is the scroll state and the remembered save callback.
 */
@Composable
fun DriverScreenContent(
  padding: PaddingValues,
  viewModel: LanguageViewModel,
  onGoOnline: () -> Unit,
  driverProfileState: MutableState<DriverProfile?>,
  enabledState: MutableState<Boolean>,
  enabledStateKey: DriverStrings,
  locationRequester: ManagedActivityResultLauncher<*, *>,
  notificationRequester: ManagedActivityResultLauncher<*, *>,
  licenseDocument: MutableState<PickedFileState?>,
  insuranceDocument: MutableState<PickedFileState?>,
  registrationDocument: MutableState<PickedFileState?>,
  vehiclePhotos: MutableState<List<PickedFileState>>,
  profilePhotos: MutableState<List<PickedFileState>>,
  otherDocuments: MutableState<List<PickedFileState>>,
  mapRequester: ManagedActivityResultLauncher<*, *>,
  requiredPermissions: Array<String>,
  permissionsGranted: MutableState<Boolean>,
  showPermissionRationale: MutableState<Boolean>,
  vehicleMake: MutableState<String>,
  vehicleModel: MutableState<String>,
  vehicleYear: MutableState<String>,
  vehicleColor: MutableState<String>,
  licensePlate: MutableState<String>,
  seatCount: MutableState<String>,
  insuranceNumber: MutableState<String>,
  licenseNumber: MutableState<String>,
  wheelchairAccessible: MutableState<Boolean>,
  notificationsEnabled: MutableState<Boolean>,
  alertPreferences: AlertPreferences,
  alertVolume: MutableState<Float>,
  errorMessage: MutableState<String?>,
) {
  // The scaffold padding is applied first, then 24 dp on each side; spacedBy puts 20 dp between
  // cards, and verticalScroll lets the stack run taller than the screen.
  Column(
    modifier = Modifier.padding(padding).padding(horizontal = 24.dp).verticalScroll(rememberScrollState()),
    verticalArrangement = Arrangement.spacedBy(20.dp),
  ) {
    Spacer(modifier = Modifier.height(4.dp))

    // The profile card is left out while no profile is loaded, and the permissions card then comes
    // first.
    driverProfileState.value?.let { driver ->
      Surface(
        modifier = Modifier.fillMaxWidth().shadow(12.dp, RoundedCornerShape(24.dp)),
        shape = RoundedCornerShape(24.dp),
        color = cardColor(),
      ) {
        DriverProfileContent(driver, enabledState, enabledStateKey)
      }
    }

    Surface(
      modifier = Modifier.fillMaxWidth().shadow(12.dp, RoundedCornerShape(24.dp)),
      shape = RoundedCornerShape(24.dp),
      color = cardColor(),
    ) {
      // The permission launchers are only passed down here; when they are launched is decided
      // inside PermissionsSection.
      PermissionsSection(enabledStateKey, driverProfileState, locationRequester, notificationRequester, enabledState)
    }

    Surface(
      modifier = Modifier.fillMaxWidth().shadow(12.dp, RoundedCornerShape(24.dp)),
      shape = RoundedCornerShape(24.dp),
      color = cardColor(),
    ) {
      // Documents come in two shapes: one nullable file each for license, insurance and
      // registration, and lists for vehicle photos, profile photos and other documents.
      DocumentsSection(
        enabledStateKey,
        licenseDocument,
        insuranceDocument,
        registrationDocument,
        viewModel,
        vehiclePhotos,
        profilePhotos,
        otherDocuments,
        enabledState,
        mapRequester,
        requiredPermissions,
        permissionsGranted,
        showPermissionRationale,
      )
    }

    Surface(
      modifier = Modifier.fillMaxWidth().shadow(12.dp, RoundedCornerShape(24.dp)),
      shape = RoundedCornerShape(24.dp),
      color = cardColor(),
    ) {
      // All vehicle fields are strings, year and seat count included; nothing on this screen
      // parses them.
      VehicleSection(
        enabledStateKey,
        vehicleMake,
        vehicleModel,
        vehicleYear,
        vehicleColor,
        licensePlate,
        seatCount,
        insuranceNumber,
        licenseNumber,
      )
    }

    Surface(
      modifier = Modifier.fillMaxWidth().shadow(12.dp, RoundedCornerShape(24.dp)),
      shape = RoundedCornerShape(24.dp),
      color = cardColor(),
    ) {
      AccessibilitySection(enabledStateKey, wheelchairAccessible)
    }

    Surface(
      modifier = Modifier.fillMaxWidth().shadow(12.dp, RoundedCornerShape(24.dp)),
      shape = RoundedCornerShape(24.dp),
      color = cardColor(),
    ) {
      NotificationSection(enabledStateKey, notificationsEnabled)
    }

    Surface(
      modifier = Modifier.fillMaxWidth().shadow(12.dp, RoundedCornerShape(24.dp)),
      shape = RoundedCornerShape(24.dp),
      color = cardColor(),
    ) {
      AlertSoundSection(enabledStateKey, alertPreferences, alertVolume)
    }

    // errorMessage is read during composition, so setting it to null recomposes the column without
    // the error card.
    if (errorMessage.value != null) {
      Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = ErrorRed.copy(alpha = 0.08f),
      ) {
        ErrorMessage(errorMessage)
      }
    }

    // Keyed only on viewModel, the lambda keeps the holders captured when it was created and
    // passes the holders rather than their values, so saveProfile sees whatever the fields hold at
    // click time.
    val onSave: () -> Unit = remember(viewModel) {
      {
        viewModel.saveProfile(
          vehicleMake,
          vehicleModel,
          vehicleYear,
          vehicleColor,
          licensePlate,
          seatCount,
          wheelchairAccessible,
          insuranceNumber,
          licenseNumber,
        )
      }
    }
    // While enabledState is true the button is disabled and taps do not reach saveProfile.
    Button(
      onClick = onSave,
      modifier = Modifier.fillMaxWidth().height(54.dp),
      enabled = !enabledState.value,
      shape = RoundedCornerShape(16.dp),
      colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
      contentPadding = PaddingValues(0.dp),
    ) {
      SaveButtonContent(enabledStateKey, enabledState)
    }

    // This button ignores enabledState and runs the caller's onGoOnline callback.
    Button(
      onClick = onGoOnline,
      modifier = Modifier.fillMaxWidth().height(54.dp),
      shape = RoundedCornerShape(16.dp),
      colors = ButtonDefaults.buttonColors(containerColor = ErrorRed.copy(alpha = 0.08f), contentColor = ErrorRed),
    ) {
      SignOutButtonContent(enabledStateKey)
    }

    // Leaves 32 dp below the last button when scrolled to the end.
    Spacer(modifier = Modifier.height(32.dp))
  }
}
