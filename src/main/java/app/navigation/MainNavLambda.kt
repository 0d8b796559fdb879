/*
 * Implements one single-argument function whose behaviour is chosen by an integer kind, set by one
 * of three companion factories. Each factory stores its captured values in the untyped slots p, q
 * and r, and invoke casts them and its argument back to the types that kind expects. Passing the
 * wrong argument type for a kind throws ClassCastException. The graph and capture kinds return
 * Unit, while the lifecycle kind returns the result of onDispose.
 */
package app.navigation

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.driver.screens.ForegroundRefreshObserver
import app.driver.screens.readPickedDocument
import app.viewmodel.AuthViewModel
import app.viewmodel.DriveViewModel
import app.viewmodel.PendingDocument

/**
 * Lambdas of the main navigation, selected by [kind]: the nav-graph
 * builder, the lifecycle-observer `DisposableEffect` and the handler for the
 * document-capture result.
 */
class MainNavLambda private constructor(
    private val kind: Int,
    private val p: Any?,
    private val q: Any?,
    private val r: Any?,
) : (Any?) -> Any? {
    /**
     * The casts to generic MutableState types cannot be checked at runtime, so the unchecked
     * warning is suppressed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? = when (kind) {
        // Registers eight routes. The strings must match those DriveRedirectEffect navigates to
        // and guards, such as "drive", "welcome", "earnings" and "account".
        OP_GRAPH -> {
            val graph = arg as NavGraphBuilder
            val navController = p as NavController
            val authViewModel = q as AuthViewModel
            val driveViewModel = r as DriveViewModel
            graph.composable("welcome") { WelcomeScreen(navController) }
            graph.composable("login") { LoginScreen(navController, authViewModel) }
            graph.composable("register") { RegisterScreen(navController, authViewModel) }
            graph.composable("drive") { DriveScreen(navController, authViewModel, driveViewModel) }
            graph.composable("earnings") { EarningsScreen(navController, authViewModel, driveViewModel) }
            graph.composable("account") { AccountScreen(navController, authViewModel) }
            graph.composable("support") { SupportScreen(navController, driveViewModel) }
            graph.composable("offline_maps") { OfflineMapsScreen(navController) }
            // Unit is returned explicitly so this branch yields the Unit that NavGraphBuilder
            // lambdas expect.
            Unit
        }
        // Registers the foreground-refresh observer on the owner's lifecycle
        // and removes it again when the effect leaves the composition.
        OP_LIFECYCLE_EFFECT -> {
            val scope = arg as DisposableEffectScope
            val observer = ForegroundRefreshObserver(q as DriveViewModel, r as MutableState<Boolean>)
            val owner = p as LifecycleOwner
            owner.lifecycle.addObserver(observer)
            // The DisposableEffectResult from onDispose becomes the value of invoke, which
            // DisposableEffect requires as its body's result.
            scope.onDispose { owner.lifecycle.removeObserver(observer) }
        }
        // Capture result: always clears the pending uri, and on success reads
        // the captured document into [PendingDocument] state.
        else -> {
            // Every kind other than 0 and 1 reaches this branch, so OP_CAPTURE_URI_RESULT is never
            // compared directly. A new kind added without its own branch would be treated as a
            // capture result.
            val success = arg as Boolean
            val uriHolder = p as MutableState<Uri?>
            val context = q as Context
            val picked = r as MutableState<PendingDocument?>
            val uri = uriHolder.value
            // The uri is read first and cleared before the success check, so a failed or cancelled
            // capture still leaves no stale uri behind for the next launch.
            uriHolder.value = null
            if (success && uri != null) {
                picked.value = context.readPickedDocument(uri)
            }
            Unit
        }
    }

    /**
     * The kind values must stay distinct, because invoke matches kind against 0 and 1 and sends
     * every other value to the capture branch.
     */
    companion object {
        internal const val OP_GRAPH: Int = 0
        internal const val OP_LIFECYCLE_EFFECT: Int = 1
        internal const val OP_CAPTURE_URI_RESULT: Int = 2

        /** Builder of the main nav graph. */
        @JvmStatic
        fun graph(
            navController: NavController,
            authViewModel: AuthViewModel,
            driveViewModel: DriveViewModel,
        ): MainNavLambda = MainNavLambda(
            kind = OP_GRAPH,
            p = navController,
            q = authViewModel,
            r = driveViewModel,
        )

        /** Handler for the document-capture result. */
        @JvmStatic
        fun captureUri(
            uriSink: MutableState<Uri?>,
            context: Context,
            picked: MutableState<PendingDocument?>,
        ): MainNavLambda =
            MainNavLambda(kind = OP_CAPTURE_URI_RESULT, p = uriSink, q = context, r = picked)

        /** `DisposableEffect` body that observes [owner]'s lifecycle. */
        @JvmStatic
        fun lifecycleEffect(
            owner: LifecycleOwner,
            viewModel: DriveViewModel,
            state: MutableState<Boolean>,
        ): MainNavLambda =
            MainNavLambda(
                kind = OP_LIFECYCLE_EFFECT,
                p = owner, q = viewModel, r = state,
            )
    }
}
