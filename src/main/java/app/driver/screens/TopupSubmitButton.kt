/*
 * Builds the translated label for the top-up submit button, shown in the disabled color when
 * blocked.
 */
package app.driver.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.theme.ThemeColors
import app.viewmodel.LanguageViewModel

/**
 * Returns a RowScope lambda to pass as button content; blocked changes only the text color.
 */
private fun topupSubmitButton(
    resources: LanguageViewModel,
    blocked: Boolean,
): @Composable RowScope.() -> Unit = {
    Text(
        resources.translate("balance.topupSubmit"),
        color = if (blocked) ThemeColors.disabledColor() else ThemeColors.primaryColor(),
        fontWeight = FontWeight.SemiBold,
    )
}
