/*
 * Builds the Compose forms for driver sign-up, wallet top-up confirmation and login. Every
 * composable takes its field values as MutableState holders owned by the caller, reads them for
 * display and writes edits straight back, so input survives recomposition and can be shared
 * between steps. Labels come from LanguageViewModel.translate by key. Only PaymentConfirmButton
 * and LoginForm start actions, through AuthViewModel's topUp and login; the registration steps
 * only collect input.
 */
package app.driver.screens

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Badge
import androidx.compose.material.icons.filled.Face
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brirotix.driver.shared.api.TopupMethod
import theme.ProfileColors
import app.viewmodel.AuthViewModel
import app.viewmodel.LanguageViewModel
import app.viewmodel.PendingDocument
import app.viewmodel.topUp
import kotlin.math.roundToLong

/**
 * Collects first step registration input with no validation of its own; whatever the user types
 * ends up unchanged in the caller's states, including blank or malformed phone and email text.
 */
@Composable
fun RegistrationScreen(
    strings: LanguageViewModel,
    firstName: MutableState<String>, lastName: MutableState<String>,
    phone: MutableState<String>, email: MutableState<String>,
    password: MutableState<String>, showPassword: MutableState<Boolean>
) {
    Column(Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text(
            strings.translate("account.personalInfo"),
            color = ProfileColors.textDark,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold
        )
        HorizontalDivider(thickness = 1.dp, color = ProfileColors.borderLight)

        // First and last name side by side
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // Both boxes carry weight 1f, so the two name fields split the row's width equally
            // after the 12dp gap.
            Box(Modifier.weight(1f)) {
                ProfileTextField(
                    value = firstName.value,
                    onValueChange = { firstName.value = it },
                    label = strings.translate("register.firstName")
                )
            }
            Box(Modifier.weight(1f)) {
                ProfileTextField(
                    value = lastName.value,
                    onValueChange = { lastName.value = it },
                    label = strings.translate("register.lastName")
                )
            }
        }

        ProfileTextField(
            value = phone.value,
            onValueChange = { phone.value = it },
            label = strings.translate("register.phoneNumber"),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone)
        )
        ProfileTextField(
            value = email.value,
            onValueChange = { email.value = it },
            label = strings.translate("register.email"),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email)
        )

        // Tapping the trailing icon flips showPassword. When it is true the text shows plain and
        // the icon is VisibilityOff; when false PasswordVisualTransformation masks the text and
        // the icon is Visibility.
        OutlinedTextField(
            value = password.value,
            onValueChange = { password.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(strings.translate("register.password")) },
            trailingIcon = {
                IconButton(onClick = { showPassword.value = !showPassword.value }) {
                    Icon(
                        if (showPassword.value) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
                        contentDescription = null
                    )
                }
            },
            visualTransformation = if (showPassword.value) VisualTransformation.None else PasswordVisualTransformation(),
            singleLine = true,
            shape = RoundedCornerShape(14.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = ProfileColors.primaryPurple,
                focusedLabelColor = ProfileColors.primaryPurple,
                unfocusedBorderColor = ProfileColors.borderLight,
                unfocusedLabelColor = ProfileColors.borderLight
            )
        )
    }
}

/**
 * Second registration step for license number, license state and two image attachments. It only
 * reads licenseDocument and selfieDocument to pick button labels; filling them is left to whatever
 * callbacks the caller registered with the two launchers.
 */
@Composable
fun RegistrationStep2(
    strings: LanguageViewModel,
    licensePicker: ManagedActivityResultLauncher<String, Uri?>,
    selfiePicker: ManagedActivityResultLauncher<String, Uri?>,
    licenseNumber: MutableState<String>, licenseState: MutableState<String>,
    licenseDocument: MutableState<PendingDocument?>, selfieDocument: MutableState<PendingDocument?>
) {
    Column(Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text(
            strings.translate("register.driversLicense"),
            color = ProfileColors.textDark,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold
        )
        HorizontalDivider(thickness = 1.dp, color = ProfileColors.borderLight)

        ProfileTextField(
            value = licenseNumber.value,
            onValueChange = { licenseNumber.value = it },
            label = strings.translate("register.licenseNumber")
        )
        ProfileTextField(
            value = licenseState.value,
            onValueChange = { licenseState.value = it },
            label = strings.translate("register.licenseState")
        )

        // Shows the attached file's name once a document was picked
        DocumentUploadButton(
            text = if (licenseDocument.value == null) strings.translate("register.attachLicense")
            else licenseDocument.value!!.fileName,
            attached = licenseDocument.value != null,
            icon = Icons.Filled.Badge,
            onClick = { licensePicker.launch("image/*") }
        )
        DocumentUploadButton(
            text = if (selfieDocument.value == null) strings.translate("register.takeSelfie")
            else selfieDocument.value!!.fileName,
            attached = selfieDocument.value != null,
            icon = Icons.Filled.Face,
            onClick = { selfiePicker.launch("image/*") }
        )
    }
}

@Composable
fun PaymentConfirmButton(
    strings: LanguageViewModel,
    auth: AuthViewModel,
    method: TopupMethod,
    showConfirm: MutableState<Boolean>,
    amount: MutableState<String>,
    reference: MutableState<String>,
    error: MutableState<String?>
) {
    // Amount is entered in whole units and sent in cents
    val amountCents = amount.value.toDoubleOrNull()?.let { (it * 100).roundToLong() } ?: 0L
    // The button is enabled only for a positive cent amount together with a reference that
    // contains a non-whitespace character. So "10" with reference "  " stays disabled, and "10"
    // with "TX1" enables it with 1000 cents.
    val valid = amountCents > 0L && reference.value.isNotBlank()
    // Clears any earlier error and closes the confirm dialog before starting the top-up, so the
    // dialog is gone whatever topUp reports. The reference is passed as typed, without trimming.
    TextButton(onClick = {
        error.value = null
        showConfirm.value = false
        auth.topUp(method, amountCents, reference.value)
    }, enabled = valid) {
        Text(
            strings.translate("payment.confirm"),
            fontWeight = FontWeight.Bold,
            color = if (valid) ProfileColors.primaryPurple else ProfileColors.borderLight
        )
    }
}

/**
 * Login screen with a language switch, phone and password fields, an error banner and a sign-in
 * button. The error and loading states are only read here, never written.
 */
@Composable
fun LoginForm(
    strings: LanguageViewModel,
    auth: AuthViewModel,
    language: MutableState<String>,
    phone: MutableState<String>,
    password: MutableState<String>,
    error: MutableState<String?>,
    isLoading: MutableState<Boolean>
) {
    Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        // Language selector
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // A chip counts as selected when the caller's language state equals its code. Clicking
            // only calls setLanguage, so the highlight moves only if the caller's language state
            // is updated from there.
            LanguageChip(language.value == "en", "English", { strings.setLanguage("en") })
            // The second chip passes the code "ar" and is selected when the language state holds
            // that code.
            LanguageChip(language.value == "ar", "\u0627\u0644\u0639\u0631\u0628\u064a\u0629", { strings.setLanguage("ar") })
        }

        OutlinedTextField(
            value = phone.value,
            onValueChange = { phone.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(strings.translate("register.phoneNumber")) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            singleLine = true,
            shape = RoundedCornerShape(14.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = ProfileColors.primaryPurple,
                focusedLabelColor = ProfileColors.primaryPurple,
                unfocusedBorderColor = ProfileColors.borderLight,
                unfocusedLabelColor = ProfileColors.borderLight
            )
        )
        OutlinedTextField(
            value = password.value,
            onValueChange = { password.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(strings.translate("login.password")) },
            visualTransformation = PasswordVisualTransformation(),
            singleLine = true,
            shape = RoundedCornerShape(14.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = ProfileColors.primaryPurple,
                focusedLabelColor = ProfileColors.primaryPurple,
                unfocusedBorderColor = ProfileColors.borderLight,
                unfocusedLabelColor = ProfileColors.borderLight
            )
        )

        // The banner appears only while error holds a message. The `?: ""` fallback only satisfies
        // the nullable type inside the block.
        if (error.value != null) {
            Surface(
                shape = RoundedCornerShape(12.dp),
                color = ProfileColors.errorRed.copy(alpha = 0.08f)
            ) {
                Text(error.value ?: "", color = ProfileColors.errorRed, modifier = Modifier.padding(12.dp))
            }
        }

        // Sign-in stays disabled while a request is loading and while either field is empty or
        // whitespace only, which blocks repeated submits. Phone and password go to auth.login
        // exactly as typed, without trimming.
        Button(
            onClick = { auth.login(phone.value, password.value) },
            modifier = Modifier.fillMaxWidth().height(54.dp),
            enabled = !isLoading.value && phone.value.isNotBlank() && password.value.isNotBlank(),
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Color.White),
            contentPadding = PaddingValues(0.dp)
        ) {
            // While loading, a 20dp spinner replaces the label. With zero content padding the 54dp
            // button height and its centred content set the spinner's position.
            if (isLoading.value) CircularProgressIndicator(color = ProfileColors.primaryPurple, modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
            else Text(strings.translate("login.signIn"), color = ProfileColors.primaryPurple, fontSize = 15.sp, fontWeight = FontWeight.Bold)
        }
    }
}
