/*
 * Bundles four unrelated composable bodies behind one class. An integer kind picks the body, and
 * the loosely typed owner, value and extra fields are cast to whatever that body expects. The two
 * secondary constructors fix kind to 2 and 1 and place their arguments into those shared slots;
 * kind 0 and the fallback are only reachable through the primary constructor. invoke renders the
 * chosen body, and a field or receiver of the wrong type fails with a ClassCastException during
 * composition.
 */
package app.navigation

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.components.NavItemLabel
import app.icons.itemIcon
import app.viewmodel.DriveViewModel as AppServices
import app.viewmodel.AuthViewModel as AppState
import app.viewmodel.LanguageViewModel as UiStrings
import app.theme.AppTheme
import app.ui.ItemClickLambda
import kotlinx.coroutines.CoroutineScope

/**
 * Field meaning depends on kind: kind 0 reads owner as a NavHostController, value as AppState and
 * extra as AppServices; kind 2 reads owner as an optional action, value as a label and extra as a
 * title; the fallback reads owner as a Context, value as a CoroutineScope and extra as a URL
 * string.
 */
class OfflineLambda(
    val owner: Any?,
    val localeState: MutableState<*>,
    val value: Any?,
    val extra: Any?,
    val kind: Int,
) {
    /**
     * Maps onAction to owner, label to value and title to extra with kind 2; passing a null
     * onAction removes the trailing action button.
     */
    constructor(onAction: (() -> Unit)?, label: String, title: String, state: MutableState<*>) : this(
        onAction,
        state,
        label,
        title,
        2,
    )
    /**
     * Maps navController to owner, currentRoute to value and strings to extra with kind 1.
     */
    constructor(currentRoute: String, navController: NavHostController, strings: UiStrings, state: MutableState<*>) : this(
        navController,
        state,
        currentRoute,
        strings,
        1,
    )
    /**
     * The receiver is cast to PaddingValues in kind 0 and the fallback, and to RowScope in kind 1;
     * kind 2 never reads it.
     */
    @Composable
    operator fun invoke(receiver: Any) {
        when (kind) {
            0 -> {
                val innerPadding = receiver as PaddingValues
                // localeState must hold a Boolean here, so a true value starts the graph at
                // "drive" and false at "welcome".
                val startRoute = if (localeState.value as Boolean) "drive" else "welcome"
                val navController = owner as NavHostController
                val appState = value as AppState
                val services = extra as AppServices
                NavHost(
                    navController = navController,
                    startDestination = startRoute,
                    modifier = Modifier.padding(innerPadding),
                    builder = remember(navController, appState, services) {
                        NavGraphLambda(navController, 0, appState, services)
                    },
                )
            }
            1 -> {
                val rowScope = receiver as RowScope
                // Emits one bar item per entry of NavigationScreen.navItems, in list order.
                for (tab in NavigationScreen.navItems) {
                    val route = tab.route
                    // Selection is exact string equality, so a current route of "drive" marks only
                    // the tab whose route is exactly "drive".
                    val selected = (value as String) == route
                    val navController = owner as NavHostController
                    // Keyed on selected as well, so the click handler is rebuilt whenever this
                    // tab's selection flips.
                    val onClick = remember(selected, navController, tab) {
                        FlagGatedRegistrar(selected, navController, tab)
                    }
                    val strings = extra as UiStrings
                    // NavigationBarItem is a RowScope extension, so it has to be called inside the
                    // bar's row scope.
                    with(rowScope) {
                        NavigationBarItem(
                            selected = selected,
                            onClick = { onClick() },
                            icon = { StepContent(tab, selected, strings, localeState)() },
                            label = { NavItemLabel(strings, tab) },
                            colors = NavigationBarItemDefaults.colors(
                                selectedIconColor = AppTheme.navSelectedColor(),
                                selectedTextColor = AppTheme.navSelectedColor(),
                                unselectedIconColor = AppTheme.navUnselectedColor(),
                                unselectedTextColor = AppTheme.navUnselectedColor(),
                                indicatorColor = AppTheme.localColors.current.highlight.copy(alpha = 0.25f),
                            ),
                        )
                    }
                }
            }
            2 -> {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box(
                        modifier = Modifier.size(30.dp).background(OfflineColors.iconBackground, CircleShape),
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(
                            imageVector = itemIcon(),
                            contentDescription = null,
                            modifier = Modifier.size(18.dp),
                            tint = Color(0xFFEF4444),
                        )
                    }
                    Spacer(Modifier.width(10.dp))
                    // Weight 1 lets the text column take the width left between the icon and the
                    // optional button, which keeps the button at the trailing edge.
                    Column(Modifier.weight(1f)) {
                        val label = value as String
                        // An empty or whitespace-only label drops the caption line, leaving just
                        // the title.
                        if (label.isNotBlank()) {
                            Text(
                                label.uppercase(),
                                color = OfflineColors.label,
                                fontSize = 10.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = AppTheme.fontFamily,
                            )
                        }
                        // The title is capped at two lines and ends in an ellipsis when it runs
                        // longer.
                        Text(
                            extra as String,
                            color = AppTheme.titleColor,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = AppTheme.fontFamily,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                        )
                    }
                    // A null owner adds neither the spacer nor the button, so the row ends with
                    // the text column.
                    @Suppress("UNCHECKED_CAST")
                    val onAction = owner as (() -> Unit)?
                    if (onAction != null) {
                        Spacer(Modifier.width(8.dp))
                        Surface(
                            onClick = remember(onAction) { ItemClickLambda(4, onAction, localeState) },
                            modifier = Modifier.size(32.dp),
                            shape = CircleShape,
                            color = OfflineColors.iconBackground,
                        ) {
                            ActionIcon()
                        }
                    }
                }
            }
            else -> {
                val padding = receiver as PaddingValues
                // The scaffold padding is applied before verticalScroll so the viewport stays
                // inside the insets; the 24dp padding comes after it and scrolls with the content.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(padding)
                        .verticalScroll(rememberScrollState())
                        .padding(24.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    Text(
                        localized(localeState, "offline.selfHostedSection"),
                        color = AppTheme.textPrimaryColor(),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                    Text(
                        localized(localeState, "offline.selfHostedSub"),
                        color = AppTheme.textSecondaryColor(),
                        fontSize = 12.sp,
                    )
                    // Collecting the flow as state makes the region cards recompose whenever any
                    // download status changes.
                    val downloads = OfflineMapManager.downloadStatus.collectAsState()
                    val context = owner as Context
                    // Keyed on Unit, so refresh runs once when this screen enters composition, not
                    // on every recomposition.
                    LaunchedEffect(Unit) {
                        OfflineMapManager.refresh(context)
                    }
                    for (region in OfflineMapManager.regions) {
                        // A region with no entry in the status map is shown as NOT_DOWNLOADED.
                        val downloadInfo = downloads.value[region.id]
                            ?: DownloadInfo(DownloadState.NOT_DOWNLOADED)
                        val scope = value as CoroutineScope
                        Surface(
                            shape = RoundedCornerShape(20.dp),
                            color = if (downloadInfo.status == DownloadState.DOWNLOADED) {
                                AppTheme.downloadedColor.copy(alpha = 0.1f)
                            } else {
                                AppTheme.surfaceColor().copy(alpha = 0.3f)
                            },
                            modifier = Modifier.fillMaxWidth(),
                        ) {
                            RegionCardContent(downloadInfo, scope, context, region, localeState)
                        }
                    }
                    // Dialog visibility is held here and handed to the card content, so it
                    // survives recomposition of that card.
                    val showDialog = remember { mutableStateOf(false) }
                    val selfHostedUrl = extra as String
                    Surface(
                        shape = RoundedCornerShape(20.dp),
                        color = AppTheme.surfaceColor().copy(alpha = 0.3f),
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        SelfHostedCardContent(context, localeState, showDialog, selfHostedUrl)
                    }
                }
            }
        }
    }
}
