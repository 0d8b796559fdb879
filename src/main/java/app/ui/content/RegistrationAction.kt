package app.ui.content

import androidx.navigation.NavOptionsBuilder

/**
 * Nav options that [app.navigation.FlagGatedRegistrar] hands a tab's navigate (kind 3): one copy of
 * each tab on the stack, with drive, where signing in lands, kept underneath and each tab's state
 * saved and restored. Kinds 4 and 6 are [app.navigation.NavigationAction]'s landings on drive after
 * signing in and registering: welcome and the form leave the stack, and a landing the sign-in
 * redirect already made stays as it is.
 */
class RegistrationAction(private val kind: Int) : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        if (kind != 3) {
            options.popUpTo("welcome") { inclusive = true }
            options.launchSingleTop = true
            return
        }
        options.popUpTo("drive") { saveState = true }
        options.launchSingleTop = true
        options.restoreState = true
    }
}
