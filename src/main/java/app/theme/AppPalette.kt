package app.theme

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily

/**
 * The app's one set of colours. Every colour name the screens use (ThemeColors, AppTheme,
 * AppColors, the top-level colours of app.theme, theme, app.ui.theme and app.driver.theme) reads
 * its value from here, so light and dark differ in one place only.
 */
@Immutable
data class AppPalette(
    val isDark: Boolean,
    val background: Color,
    val surface: Color,
    val surfaceVariant: Color,
    val cardBackground: Color,
    val chipBackground: Color,
    val textPrimary: Color,
    val textSecondary: Color,
    val textMuted: Color,
    val disabled: Color,
    val divider: Color,
    val primary: Color,
    val onPrimary: Color,
    val accent: Color,
    val onAccent: Color,
    val gradientStart: Color,
    val gradientEnd: Color,
    val danger: Color,
    val success: Color,
    val warning: Color,
    val info: Color,
    val bubble: Color,
    val avatarBackground: Color,
    val pickup: Color,
) {
    /** Titles use the primary text colour. */
    val titleText: Color get() = textPrimary

    /** Filled buttons use the primary colour. */
    val buttonBackground: Color get() = primary

    /** Selected items are tinted with the primary colour (callers lower its alpha). */
    val highlight: Color get() = primary
}

/** Dark text on light surfaces; the sign-in gradient is the same in both themes. */
val LightPalette = AppPalette(
    isDark = false,
    background = Color(0xFFF4F6FA),
    surface = Color(0xFFFFFFFF),
    surfaceVariant = Color(0xFFECEFF4),
    cardBackground = Color(0xFFFFFFFF),
    chipBackground = Color(0xFFE6EAF0),
    textPrimary = Color(0xFF111827),
    textSecondary = Color(0xFF4B5563),
    textMuted = Color(0xFF6B7280),
    disabled = Color(0xFF9CA3AF),
    divider = Color(0xFFD9DEE5),
    primary = Color(0xFF1A56A8),
    onPrimary = Color(0xFFFFFFFF),
    accent = Color(0xFFA15C00),
    onAccent = Color(0xFFFFFFFF),
    gradientStart = Color(0xFFFFD54F),
    gradientEnd = Color(0xFFFFA726),
    danger = Color(0xFFC62828),
    success = Color(0xFF15803D),
    warning = Color(0xFFC2410C),
    info = Color(0xFF0F766E),
    bubble = Color(0xFFE3EDFB),
    avatarBackground = Color(0xFFDCE6F5),
    pickup = Color(0xFF15803D),
)

/** Light text on dark surfaces; colours are lightened so they keep their contrast. */
val DarkPalette = AppPalette(
    isDark = true,
    background = Color(0xFF0F1318),
    surface = Color(0xFF1A1F27),
    surfaceVariant = Color(0xFF242B35),
    cardBackground = Color(0xFF1F252E),
    chipBackground = Color(0xFF2A323D),
    textPrimary = Color(0xFFF3F4F6),
    textSecondary = Color(0xFFAEB6C2),
    textMuted = Color(0xFF8A94A3),
    disabled = Color(0xFF5B6472),
    divider = Color(0xFF333B47),
    primary = Color(0xFF7FB3FF),
    onPrimary = Color(0xFF0F1318),
    accent = Color(0xFFFFC83D),
    onAccent = Color(0xFF1A1A1A),
    gradientStart = Color(0xFFFFD54F),
    gradientEnd = Color(0xFFFFA726),
    danger = Color(0xFFFF6B6B),
    success = Color(0xFF4ADE80),
    warning = Color(0xFFFB923C),
    info = Color(0xFF2DD4BF),
    bubble = Color(0xFF1E3A5F),
    avatarBackground = Color(0xFF2A3B52),
    pickup = Color(0xFF4ADE80),
)

/** The palette of the enclosing [AppTheme]; light when no theme encloses the caller. */
val LocalAppColors = staticCompositionLocalOf { LightPalette }

/** The app has no bundled fonts; every text family is the platform sans-serif. */
val AppFontFamily: FontFamily = FontFamily.SansSerif

/** The driver badge keeps the brand blue in both themes. */
val DriverBadgeColor = Color(0xFF1A56A8)
