/*
 * Draws the label for one of several dialog buttons, chosen by an index from 0 to 9. Each label's
 * text comes from the language view model's translations.
 */
package app.driver.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.AppTheme
import app.viewmodel.LanguageViewModel

/**
 * Indices 3, 4 and 7 all show the same OK text, and 5 and 6 the same No text. Any other index,
 * such as -1 or 10, falls to the else branch. That branch fills the available space with a
 * horizontal gradient from the theme's local colors and centers a bold sign-in label.
 */
@Composable
fun DialogButtonContent2(buttonIndex: Int, languageViewModel: LanguageViewModel) { when (buttonIndex) { 0 -> Text(languageViewModel.translate("account.signOut"), fontSize = 16.sp, fontWeight = FontWeight.Bold); 1 -> Text(languageViewModel.translate("support.reply")); 2 -> Text(languageViewModel.translate("trip.cancelTrip"), color = AppTheme.Danger); 3 -> Text(languageViewModel.translate("common.ok")); 4 -> Text(languageViewModel.translate("common.ok")); 5 -> Text(languageViewModel.translate("trip.no")); 6 -> Text(languageViewModel.translate("trip.no")); 7 -> Text(languageViewModel.translate("common.ok")); 8 -> Text(languageViewModel.translate("common.cancel"), color = AppTheme.textSecondary); 9 -> Text(languageViewModel.translate("balance.topupButton"), color = AppTheme.accent, fontSize = 13.sp, fontWeight = FontWeight.SemiBold); else -> Box(modifier = Modifier.fillMaxSize().background(Brush.horizontalGradient(listOf(AppTheme.LocalColors.current.gradientStart, AppTheme.LocalColors.current.gradientEnd))), contentAlignment = Alignment.Center) { Text(languageViewModel.translate("welcome.sign_in"), color = AppTheme.Black, fontWeight = FontWeight.Bold, fontSize = 17.sp) } } }
