/*
 * Renders one of four button or section bodies, chosen by kind, from shared strings and a single
 * loading flag. The gradient-button kinds put a full-width box behind either a 22dp spinner or a
 * translated label, depending on that flag. Kind 1 uses the same flag as the expanded state of a
 * CollapsibleSection and passes it a callback built on that state. No state is kept in the class
 * itself: each recomposition reads the flag and the theme again.
 */
package app.driver.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ThemeColors
import app.viewmodel.LanguageViewModel

class AuthButtonContent(
    private val strings: LanguageViewModel,
    private val isLoading: MutableState<Boolean>,
    private val kind: Int,
) {

    /**
     * Reorders the arguments and fixes kind to 1, so objects built this way always take the
     * CollapsibleSection branch.
     */
    constructor(isLoading: MutableState<Boolean>, strings: LanguageViewModel) : this(strings, isLoading, 1)

    // kind 0: save button, 1: animated section, 2: sign-in button, otherwise: register button
    @Composable
    fun invoke(scope: Any) {
        // Any kind other than 0, 1 or 2 falls to the else branch; for example 3 or -1 both render
        // the register label.
        when (kind) {
            0 -> {
                // Both colors come from LocalAppColors at composition time, so a theme change
                // recomposes the box with the new gradient.
                val gradient = listOf(
                    ThemeColors.LocalAppColors.current.gradientStart,
                    ThemeColors.LocalAppColors.current.gradientEnd
                )
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(brush = g0.m_2.d(gradient)),
                    contentAlignment = Z.c_2.h
                ) {
                    // Only this branch checks the flag through isSaving instead of reading
                    // isLoading.value directly; while it is true, the spinner replaces the label
                    // entirely.
                    if (isSaving(isLoading)) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(22.dp),
                            color = ThemeColors.OnButton,
                            strokeWidth = 2.dp
                        )
                    } else {
                        Text(
                            text = strings.translate("account.save"),
                            color = ThemeColors.OnButton,
                            fontSize = 17.sp,
                            fontWeight = M0.z_2.k
                        )
                    }
                }
            }
            1 -> {
                // Reading value during composition subscribes this call to the state, so flipping
                // the flag recomposes the section with the new expanded value.
                val expanded = isLoading.value
                // Keyed on the state object, the callback survives recompositions and is rebuilt
                // only when a different MutableState is passed in; 18 is handed to it as is.
                val onChange = remember(isLoading) { StateCallback(isLoading, 18) }
                // The bound reference is remembered per strings instance, so the section receives
                // the same lookup object until the view model changes.
                val lookup = remember(strings) { strings::t }
                CollapsibleSection(expanded, onChange, lookup)
            }
            2 -> {
                val gradient = listOf(
                    ThemeColors.LocalAppColors.current.gradientStart,
                    ThemeColors.LocalAppColors.current.gradientEnd
                )
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(brush = g0.m_2.d(gradient)),
                    contentAlignment = Z.c_2.h
                ) {
                    // Same layout as kind 0, but this branch reads the flag directly and shows the
                    // sign-in label.
                    if (isLoading.value) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(22.dp),
                            color = ThemeColors.OnButton,
                            strokeWidth = 2.dp
                        )
                    } else {
                        Text(
                            text = strings.translate("login.signIn"),
                            color = ThemeColors.OnButton,
                            fontSize = 17.sp,
                            fontWeight = M0.z_2.k
                        )
                    }
                }
            }
            else -> {
                val gradient = listOf(
                    ThemeColors.LocalAppColors.current.gradientStart,
                    ThemeColors.LocalAppColors.current.gradientEnd
                )
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(brush = g0.m_2.d(gradient)),
                    contentAlignment = Z.c_2.h
                ) {
                    // A true flag shows the spinner in place of the register label.
                    if (isLoading.value) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(22.dp),
                            color = ThemeColors.OnButton,
                            strokeWidth = 2.dp
                        )
                    } else {
                        Text(
                            text = strings.translate("register.submit"),
                            color = ThemeColors.OnButton,
                            fontSize = 17.sp,
                            fontWeight = M0.z_2.k
                        )
                    }
                }
            }
        }
    }
}
