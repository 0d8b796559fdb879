package app.ui.content

import androidx.navigation.NavOptionsBuilder

/**
 * Nav options that [app.navigation.FlagGatedRegistrar] hands a tab's navigate; the code names kind 3
 * only: one copy of each tab on the stack, with drive, where signing in lands, kept underneath and
 * each tab's state saved and restored.
 */
class RegistrationAction(private val kind: Int) : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.popUpTo("drive") { saveState = true }
        options.launchSingleTop = true
        options.restoreState = true
    }
}
