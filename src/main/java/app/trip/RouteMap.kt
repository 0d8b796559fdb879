package app.trip

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.navigation.NavProgress
import app.navigation.OfflineMapManager
import app.theme.LocalAppColors
import app.viewmodel.DriveViewModel
import kotlinx.coroutines.CoroutineScope
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView
import org.maplibre.android.maps.Style
import kotlin.math.roundToInt

/** Runs one of app/trip's decompiled update steps (a suspend (CoroutineScope) -> Unit lambda). */
@Suppress("UNCHECKED_CAST")
internal suspend fun CoroutineScope.runStep(step: Any) = (step as suspend CoroutineScope.() -> Unit)(this)

/**
 * The drive screen's map: a MapLibre view whose style comes from the map config (idle, ride or
 * navigation style), with the app's GeoJSON sources kept in step with the screen: the route line in
 * route-src, the driver's puck in puck-src, the pins in markers-src and the demand heatmap, polled
 * while online and idle, in heatmap-src. Each new style starts with empty sources, so every update
 * is keyed on the style-load count too. The camera fits the driver, the pins and the route, or
 * centres on the driver.
 */
@Composable
fun RouteMap(
    markers: List<MapMarker>,
    driverLocation: LatLng2?,
    routePoints: List<LatLng2>,
    isNavigating: Boolean,
    gpsOff: Boolean,
    isRideInProgress: Boolean,
    zoneLabel: String?,
    navProgress: NavProgress?,
    bottomPaddingPx: Int,
    driveViewModel: DriveViewModel,
) {
    val context = LocalContext.current
    val mapView = remember { MapView(context) }
    DisposableEffect(mapView) {
        onDispose {
            mapView.onPause()
            mapView.onStop()
            mapView.onDestroy()
        }
    }
    val mapState = remember { mutableStateOf<MapLibreMap?>(null) }
    val styleState = remember { mutableStateOf<Style?>(null) }
    val styleLoads = remember { mutableIntStateOf(0) }
    val config by MapSyncTask.mapConfig.collectAsState()
    LaunchedEffect(Unit) { LoopCoroutine()(this) }

    val styleUrl = when {
        isNavigating -> config.style_url_nav.ifEmpty { config.style_url }
        isRideInProgress -> config.style_url
        else -> config.style_url_idle
    }
    // A downloaded region's style is its local copy; the map reloads it when a download ends.
    val regions by OfflineMapManager.downloadStatus.collectAsState()
    val loadedStyle = remember(styleUrl, regions) { OfflineMapManager.styleUrl(context, styleUrl) }
    LaunchedEffect(mapState.value, loadedStyle) { runStep(UrlLoader(loadedStyle, mapState, styleState, styleLoads, null)) }

    // The steps read the points from state when they run.
    val routeState = remember { mutableStateOf<List<LatLng2>>(emptyList()) }
    val routeText = remember { mutableStateOf("") }
    val previewing = remember { mutableStateOf(false) }
    LaunchedEffect(routePoints, isRideInProgress, styleLoads.intValue) {
        routeState.value = routePoints
        previewing.value = !isRideInProgress
        runStep(RouteSourceUpdate(isNavigating, routeState, previewing, routeText, styleState, null))
    }
    val bearing = remember { mutableFloatStateOf(0f) }
    val puckText = remember { mutableStateOf("") }
    LaunchedEffect(driverLocation, styleLoads.intValue) {
        runStep(PuckSourceUpdate(isNavigating, driverLocation, bearing, puckText, styleState, null))
    }
    val markersText = remember { mutableStateOf("") }
    LaunchedEffect(markers, styleLoads.intValue) {
        MarkersUpdateCoroutine(markers, markersText, styleState).invoke(this)
    }

    // Demand heatmap: the view model polls it while online with no ride; drawn into heatmap-src.
    val heatmap by driveViewModel.vehicleChoiceState.collectAsState()
    // Polled from going online with a fix, so the first answer doesn't wait out a whole interval.
    val online by driveViewModel.isOnline.collectAsState()
    LaunchedEffect(online, driverLocation != null) { if (online && driverLocation != null) driveViewModel.startHeatmapPolling() }
    val heatmapText = remember { mutableStateOf("") }
    LaunchedEffect(heatmap, styleLoads.intValue) {
        runStep(HeatmapSourceUpdate(heatmap as? String, heatmapText, styleState, null))
    }

    // Camera: fit or centre as the points change; the last centring is cached to skip small moves.
    val skip = remember { mutableStateOf(false) }
    val fitRoute = remember { mutableStateOf<List<GeoPoint>>(emptyList()) }
    val lat = remember { mutableStateOf(0.0) }
    val lng = remember { mutableStateOf(0.0) }
    val zoom = remember { mutableStateOf(0f) }
    val padding = remember { mutableStateOf(0f) }
    LaunchedEffect(mapState.value, driverLocation, markers, routePoints, bottomPaddingPx) {
        fitRoute.value = routePoints
        MapCameraUpdate(
            isNavigating, bottomPaddingPx.toFloat(), isNavigating, driverLocation, null, mapState, skip,
            markers, fitRoute, 14f, lat, lng, zoom, padding,
        ).invoke(this)
    }

    // While navigating, the follow loop moves the camera every frame, gliding the puck and trimming
    // the route line from each fix (from where the puck is to the new fix, over a second).
    val smoothing = remember { SharedState().apply { fromLat = Double.NaN; toLat = Double.NaN } }
    LaunchedEffect(driverLocation) {
        val fix = driverLocation ?: return@LaunchedEffect
        smoothing.fromLat = if (smoothing.currentLat == 0.0) fix.latitude else smoothing.currentLat
        smoothing.fromLon = if (smoothing.currentLon == 0.0) fix.longitude else smoothing.currentLon
        smoothing.toLat = fix.latitude
        smoothing.toLon = fix.longitude
        // The heading is the way the driver moved since the last fix; unknown until they moved.
        smoothing.heading = if (smoothing.fromLat == fix.latitude && smoothing.fromLon == fix.longitude) {
            Double.NaN
        } else {
            app.navigation.NavigationManager.bearing(smoothing.fromLat, smoothing.fromLon, fix.latitude, fix.longitude).toDouble()
        }
        smoothing.fixElapsedMs = android.os.SystemClock.elapsedRealtime()
        smoothing.interpolationMs = 1000L
        smoothing.routeDirty = true
    }
    val targetZoom = remember { mutableStateOf(16.5) }
    val following = remember { mutableStateOf(true) }
    val nearest = remember { mutableIntStateOf(0) }
    val metric = remember { mutableStateOf(true) }
    LaunchedEffect(isNavigating, mapState.value) {
        cameraFollowLoop(
            isNavigating, 0f, 0f, mapState, smoothing, targetZoom, following, bearing, routeState, nearest,
            metric, routeText, styleState, puckText,
        )
    }

    Box(Modifier.fillMaxSize()) {
        AndroidView(
            factory = {
                (mapView.parent as? android.view.ViewGroup)?.removeView(mapView)
                mapView.getMapAsync(MapConfigurer(mapState))
                mapView.onStart()
                mapView.onResume()
                mapView
            },
            modifier = Modifier.fillMaxSize().testTag("route-map"),
        )
        val banner = if (gpsOff) "GPS" else zoneLabel
        if (banner != null) {
            Surface(
                modifier = Modifier.align(Alignment.TopCenter).padding(top = 16.dp),
                shape = RoundedCornerShape(12.dp),
                color = LocalAppColors.current.cardBackground,
            ) {
                Text(banner, modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp))
            }
        }
    }
}

/**
 * Slide-to-confirm: the driver drags the thumb across; past 85 % of the track [onConfirm] runs
 * once and the thumb springs back. A ride step taken by mistake is costly, so a tap does nothing.
 */
@Composable
fun TripActionButton(
    enabled: Boolean,
    label: String,
    onConfirm: () -> Unit,
    danger: Boolean,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
) {
    val colors = LocalAppColors.current
    val trackColor = if (danger) colors.danger else colors.accent
    val offset = remember { mutableFloatStateOf(0f) }
    val confirm by rememberUpdatedState(onConfirm)
    val thumb = 52.dp
    BoxWithConstraints(
        modifier
            .fillMaxWidth()
            .height(thumb)
            .background(trackColor.copy(alpha = if (enabled) 1f else 0.4f), RoundedCornerShape(26.dp))
            .testTag("slide:$label"),
    ) {
        val thumbPx = with(LocalDensity.current) { thumb.toPx() }
        val travel = (constraints.maxWidth - thumbPx).coerceAtLeast(1f)
        Text(label, color = colors.onAccent, modifier = Modifier.align(Alignment.Center))
        Box(
            Modifier
                .offset { IntOffset(offset.floatValue.roundToInt(), 0) }
                .size(thumb)
                .background(colors.onAccent, CircleShape)
                .pointerInput(enabled, isLoading, travel) {
                    if (!enabled || isLoading) return@pointerInput
                    detectHorizontalDragGestures(
                        onDragEnd = {
                            if (offset.floatValue >= travel * 0.85f) confirm()
                            offset.floatValue = 0f
                        },
                        onDragCancel = { offset.floatValue = 0f },
                    ) { change, amount ->
                        change.consume()
                        offset.floatValue = (offset.floatValue + amount).coerceIn(0f, travel)
                    }
                },
            contentAlignment = Alignment.Center,
        ) {
            if (isLoading) CircularProgressIndicator(Modifier.size(24.dp), color = trackColor)
        }
    }
}
