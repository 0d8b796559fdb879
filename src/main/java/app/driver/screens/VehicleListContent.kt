/*
 * Shows the driver's vehicle section: a header whose add button opens the add-vehicle form, then
 * one selectable card per vehicle, or a hint when the list is empty. Selection, editing, deletion
 * and document states are MutableState values owned by the caller, which the cards and click
 * handlers read and write.
 */
package app.driver.screens

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.driver.components.ShowAddVehicleForm
import app.theme.AppTheme
import app.viewmodel.AuthViewModel
import app.viewmodel.LanguageViewModel
import app.viewmodel.PendingDocument
import com.brirotix.driver.shared.models.VehicleDetail

/**
 * The add button's handler is remembered with no keys, so it keeps the states it first captured
 * across recompositions. A card counts as selected when its vehicle_id equals that of
 * selectedVehicle. An empty status is treated as "approved" and passed to both the click handler
 * and the card. Each card's click handler is remembered per status, view model and vehicle, and
 * runs RideTaskRunner with the selected-vehicle state. A selected card gets a primary border and a
 * 12 percent primary tint.
 */
@Composable
fun VehicleListContent(viewModel: LanguageViewModel, vehicleListState: MutableState<List<PendingDocument>>, vehicleSelection: MutableState<Boolean>, vehicleItems: MutableState<List<VehicleDetail>>, accountViewModel: AuthViewModel, selectedVehicle: MutableState<VehicleDetail?>, selectedVehicleId: MutableState<String?>, editingVehicle: MutableState<Any?>, deletingVehicle: MutableState<Any?>, pickerLauncher: ActivityResultLauncher<Array<String>>, statusLabels: Array<String>, removeVehicleState: MutableState<Boolean>, pendingState: MutableState<Boolean>) { Column(verticalArrangement = Arrangement.spacedBy(12.dp)) { Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) { Text(viewModel.translate("account.vehicleInfo"), color = AppTheme.textPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold); Surface(onClick = remember { ShowAddVehicleForm(vehicleListState, vehicleSelection) }, shape = RoundedCornerShape(20.dp), color = AppTheme.accent) { AddVehicleButtonContent() } }; Divider(thickness = 1.dp, color = AppTheme.border); if (vehicleItems.value.isEmpty()) Text("No vehicles yet. Tap Add to register a vehicle.", modifier = Modifier.padding(vertical = 8.dp), color = AppTheme.textSecondary, fontSize = 14.sp) else vehicleItems.value.forEach { v -> val isSelected = selectedVehicle.value?.vehicle_id == v.vehicle_id; val status = v.status.ifEmpty { "approved" }; Surface(modifier = Modifier.fillMaxWidth().clickable(onClick = remember(status, accountViewModel, v) { { RideTaskRunner(status, accountViewModel, v, selectedVehicle)() } }), shape = RoundedCornerShape(14.dp), color = if (isSelected) AppTheme.primary.copy(alpha = 0.12f) else AppTheme.cardBackground, border = BorderStroke(1.dp, if (isSelected) AppTheme.primary else AppTheme.border)) { VehicleDetailContent(v, removeVehicleState, pendingState, status, isSelected, pickerLauncher, statusLabels, editingVehicle, deletingVehicle) } } } }
