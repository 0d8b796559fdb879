/*
 * Maps the screens' colour names onto roles of the current palette, read from LocalAppColors at
 * each call. Values therefore follow whatever AppTheme provides and fall back to the light palette
 * outside it. Two constants, OnButton and contentColor, are fixed and do not change with the
 * theme. The object holds no state of its own.
 */
package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily

/**
 * The colours of the current theme under the names the screens read, each one a role of
 * [AppPalette]. Members are properties or calls as their callers use them.
 */
object ThemeColors {
    /**
     * Qualified with the package because an unqualified name inside this object would resolve to
     * this member itself.
     */
    val LocalAppColors = app.theme.LocalAppColors

    private val palette: AppPalette
        @Composable @ReadOnlyComposable get() = LocalAppColors.current

    /** Text on the yellow sign-in gradient, which is the same in both themes. */
    val OnButton = Color(0xFF111111)

    /** Text and icons drawn on a trip's own status colour. */
    val contentColor = Color(0xFFFFFFFF)

    val fontFamily: FontFamily = AppFontFamily

    // JVM names of Accent and accent would clash, so this one is renamed there.
    @get:JvmName("getAccentCapitalized")
    val Accent: Color @Composable @ReadOnlyComposable get() = palette.accent
    /**
     * Accent, accent, accentColor and accent() all return the same accent role.
     */
    val accent: Color @Composable @ReadOnlyComposable get() = palette.accent
    val accentColor: Color @Composable @ReadOnlyComposable get() = palette.accent
    val onAccent: Color @Composable @ReadOnlyComposable get() = palette.onAccent
    val BannerText: Color @Composable @ReadOnlyComposable get() = palette.textPrimary
    val danger: Color @Composable @ReadOnlyComposable get() = palette.danger
    val deleteColor: Color @Composable @ReadOnlyComposable get() = palette.danger
    val primary: Color @Composable @ReadOnlyComposable get() = palette.primary
    /**
     * Here secondary is textSecondary, while AppTheme's Material scheme sets its secondary to
     * accent.
     */
    val secondary: Color @Composable @ReadOnlyComposable get() = palette.textSecondary
    val success: Color @Composable @ReadOnlyComposable get() = palette.success
    val surface: Color @Composable @ReadOnlyComposable get() = palette.surface
    val text: Color @Composable @ReadOnlyComposable get() = palette.textPrimary

    /**
     * This function can share accent's name because the property's getter compiles to getAccent,
     * not accent.
     */
    @Composable @ReadOnlyComposable fun accent(): Color = palette.accent
    @Composable @ReadOnlyComposable fun background(): Color = palette.background
    @Composable @ReadOnlyComposable fun backgroundColor(): Color = palette.background
    @Composable @ReadOnlyComposable fun buttonBackground(): Color = palette.buttonBackground
    @Composable @ReadOnlyComposable fun disabledColor(): Color = palette.disabled
    /**
     * Downloads use primary here, whereas AppTheme.downloadedColor gives success.
     */
    @Composable @ReadOnlyComposable fun downloadColor(): Color = palette.primary
    @Composable @ReadOnlyComposable fun inactiveIcon(): Color = palette.textMuted
    @Composable @ReadOnlyComposable fun onSurface(): Color = palette.textPrimary
    @Composable @ReadOnlyComposable fun onSurfaceVariant(): Color = palette.textSecondary
    @Composable @ReadOnlyComposable fun pauseColor(): Color = palette.warning
    @Composable @ReadOnlyComposable fun primary(): Color = palette.primary
    @Composable @ReadOnlyComposable fun primaryColor(): Color = palette.primary
    @Composable @ReadOnlyComposable fun primaryContent(): Color = palette.primary
    @Composable @ReadOnlyComposable fun primaryText(): Color = palette.textPrimary
    @Composable @ReadOnlyComposable fun secondaryText(): Color = palette.textSecondary
    @Composable @ReadOnlyComposable fun surface(): Color = palette.surface
    @Composable @ReadOnlyComposable fun surfaceVariant(): Color = palette.surfaceVariant
    /**
     * Matches the Material scheme, whose tertiary is info too.
     */
    @Composable @ReadOnlyComposable fun tertiary(): Color = palette.info
    @Composable @ReadOnlyComposable fun textMuted(): Color = palette.textMuted
    @Composable @ReadOnlyComposable fun textPrimary(): Color = palette.textPrimary
    @Composable @ReadOnlyComposable fun textSecondary(): Color = palette.textSecondary
    /**
     * Same role as inactiveIcon: textMuted.
     */
    @Composable @ReadOnlyComposable fun track(): Color = palette.textMuted
}
