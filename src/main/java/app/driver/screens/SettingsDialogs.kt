package app.driver.screens

import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import app.theme.ThemeColors
import app.viewmodel.LanguageViewModel

/** The settings dialogs [ActionButtons] draws, one body each. */
enum class DialogButtonConfig { Radius, Language, Queue, ClearRequests, ClearCache, Approval, ResetIdentity }

/** What a settings dialog's button asks the screen to do once the driver confirms it. */
enum class DialogAction { ForgetRecentRequests, ClearLocalData, ResetIdentity }

/** A settings button's tap: puts its [action] into [state], where the screen asks for confirmation. */
class ToggleStateAction(private val action: DialogAction, private val state: MutableState<Any?>) : () -> Unit {
    override fun invoke() {
        state.value = action
    }
}

/** The language dialog's choice: switches the app to [code] ("en" or "ar"). */
class LanguageSelectAction(private val strings: LanguageViewModel, private val code: String) : () -> Unit {
    override fun invoke() = strings.setLanguage(code)
}

/** An outlined option button whose label takes the primary colour while it is the [selected] one. */
@Composable
fun OutlinedActionButton(selected: Boolean, label: String, onClick: () -> Unit) {
    OutlinedButton(onClick = onClick) {
        Text(
            label,
            color = if (selected) ThemeColors.primary else ThemeColors.textSecondary(),
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
        )
    }
}
