/*
 * Turns each navigation state from the routing engine into the app's view of the drive, and keeps
 * its working state in the mutable fields of NavigationManager between calls. For a navigating
 * trip it first updates the movement bookkeeping: the fix interval, the speed, the throttled
 * speed-limit lookup, and the last and previous positions. It then chooses a bearing and, when
 * movement or a three-second timeout allows, pushes a snapped location to every active listener.
 * Finally it reports a transition into route deviation, builds the instruction, lane, step and ETA
 * data into a NavProgress, and passes it to onRouteReady. Any other trip state resets the
 * deviation, and only Idle clears the published progress.
 */
package app.navigation

import android.location.Location
import android.os.SystemClock
import android.util.Log
import app.location.toLocation
import app.navigation2.NavigationState
import kotlin.math.abs
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import uniffi.ferrostar.RouteDeviation
import uniffi.ferrostar.TripState

/**
 * Runs once per collected state, and the order of the steps matters: later steps read the fields
 * that earlier steps in the same call have just overwritten, such as lastLatitude,
 * previousLatitude and lastSpeedMps.
 */
val NavigationStateHandler = FlowCollector<NavigationState> { state ->
    with(NavigationManager) {
        when (val trip = state.tripState) {
            is TripState.Navigating -> {
                // These progress and instruction values feed only the debug log; the NavProgress
                // further down reads them again.
                val progress = TripStateHelper.tripProgress(trip)
                val dist = progress?.distanceRemaining
                val toNext = progress?.distanceToNextManeuver
                val time = progress?.durationRemaining
                val instruction = TripStateHelper.visualInstruction(trip)
                val instrText = instruction?.primaryContent?.text
                val geomSize = state.routeGeometry.size
                Log.d("FerrostarNavManager", "state=Navigating dist=$dist toNext=$toNext dur=$time instr=$instrText geom=$geomSize")
                val loc = trip.snappedUserLocation.toLocation()
                val now = SystemClock.elapsedRealtime()
                // A fix with no positive timestamp falls back to the current elapsed-realtime
                // clock.
                val fixTime = loc.time.takeIf { it > 0 } ?: now

                // A fix counts as new unless its latitude, longitude and timestamp all equal the
                // last accepted fix. When a state repeats the same position, none of the movement
                // bookkeeping below runs.
                val movedSinceLast = !(loc.latitude == NavigationManager.lastLatitude && loc.longitude == lastLongitude && fixTime == lastCheckTime)

                if (movedSinceLast) {
                    val last = NavigationManager.lastRerouteTime
                    // The interval since the previous moved fix is clamped to 200–2500 ms, and the
                    // first fix assumes 600 ms. For example, fixes 4000 ms apart give 2500, and
                    // fixes 150 ms apart give 200.
                    val dt = if (last == 0L) 600L else (now - last).coerceIn(200L, 2500L)

                    updateIntervalMs = dt
                    lastRerouteTime = now
                    lastCheckTime = fixTime

                    // Reported speed, else estimated from the distance moved since the previous fix
                    lastSpeedMps = trip.snappedUserLocation.speed?.value?.toFloat()
                        ?: if (lastLatitude.isNaN() || updateIntervalMs <= 0L) 0f
                        else {
                            // This reads lastLatitude before it is overwritten further down, so it
                            // measures the step from the previous fix. For example, 20 m over a
                            // 1000 ms interval gives 20 m/s, and the result is capped at 60 m/s.
                            val dm = FloatArray(1).also {
                                Location.distanceBetween(lastLatitude, lastLongitude, loc.latitude, loc.longitude, it)
                            }[0]
                            (dm * 1000f / updateIntervalMs)
                                .coerceAtMost(60f)
                        }

                    // Refresh the speed limit at most every 10 s and only after moving at least 40 m
                    run {
                        val nowMs = SystemClock.elapsedRealtime()
                        if (nowMs - speedLastRefreshTime >= 10_000L) {
                            // With no earlier fetch position stored, the distance counts as
                            // unbounded, so the first lookup always passes the 40 m test once 10 s
                            // have elapsed.
                            val distFromLast = if (speedLastFetchLat.isNaN()) Float.MAX_VALUE else {
                                val r = FloatArray(1)
                                Location.distanceBetween(speedLastFetchLat, speedLastFetchLon, loc.latitude, loc.longitude, r)
                                r[0]
                            }
                            if (distFromLast >= 40f) {
                                speedLastRefreshTime = nowMs
                                speedLastFetchLat = loc.latitude
                                speedLastFetchLon = loc.longitude
                                // The lookup runs in the background and does not hold up this
                                // handler. The timestamp and position are stored before it is
                                // launched, so a lookup that fails still waits for the next
                                // interval.
                                scope.launch { fetchOsmSpeedLimit(loc.latitude, loc.longitude) }
                            }
                        }
                    }
                    // Shifts last into previous before storing this fix, so
                    // previousLatitude/previousLongitude always hold the fix before the current
                    // one.
                    previousLatitude = lastLatitude
                    previousLongitude = lastLongitude
                    lastLatitude = loc.latitude
                    lastLongitude = loc.longitude
                }

                val speed = lastSpeedMps
                // Below 0.3 m/s the vehicle is treated as standing, so a sync needs 1.2 m of drift
                // or a 15° heading change. At any higher speed both thresholds are zero.
                val accuracyThreshold = if (speed < 0.3f) 1.2 else 0.0
                val headingDeltaThreshold = if (speed < 0.3f) 15f else 0f

                // Distance from the position last pushed to listeners. It returns MAX_VALUE before
                // the first sync, so the first fix always clears the distance threshold.
                fun distTo(lat: Double, lon: Double): Double {
                    if (syncLatitude.isNaN()) return Double.MAX_VALUE
                    val results = FloatArray(1)
                    Location.distanceBetween(syncLatitude, syncLongitude, lat, lon, results)
                    return results[0].toDouble()
                }
                // Distance from the fix before the current one, or MAX_VALUE when there is no such
                // fix yet.
                fun distToLast(lat: Double, lon: Double): Double {
                    if (previousLatitude.isNaN()) return Double.MAX_VALUE
                    val results = FloatArray(1)
                    Location.distanceBetween(previousLatitude, previousLongitude, lat, lon, results)
                    return results[0].toDouble()
                }

                val distPrev = distTo(loc.latitude, loc.longitude)
                val distLast = distToLast(loc.latitude, loc.longitude)
                // Bearing comes first from the motion between the previous and current fix, but
                // only beyond 1.5 m, where GPS jitter matters less. Next comes the last synced
                // heading. Only when the fix has no usable bearing is the heading of the nearest
                // route segment used.
                if (!previousLatitude.isNaN() && distLast > 1.5) {
                    val routeBearing = bearing(previousLatitude, previousLongitude, loc.latitude, loc.longitude)
                    loc.bearing = routeBearing.toFloat()
                } else if (!headingOffset.isNaN()) {
                    loc.bearing = headingOffset
                } else if (!loc.hasBearing() || loc.bearing == 0f) {
                    val routeBearing = if (state.routeGeometry.size >= 2) {
                        // Picks the nearest vertex by squared difference in degrees rather than
                        // metres, which is enough for choosing among nearby points.
                        val nearestIdx = state.routeGeometry.indices.minByOrNull {
                            val p = state.routeGeometry[it]
                            val dLat = p.lat - loc.latitude
                            val dLng = p.lng - loc.longitude
                            dLat * dLat + dLng * dLng
                        }
                        nearestIdx?.let {
                            headingNearIndex(state.routeGeometry, loc.latitude, loc.longitude, it)
                        }
                    } else null
                    routeBearing?.let { loc.bearing = it.toFloat() }
                }
                // Shifts the current location into previousLocation, so both fields always hold
                // the two most recent fixes.
                previousLocation = currentLocation
                currentLocation = loc

                val bearingNow = loc.takeIf { it.hasBearing() }?.bearing
                val headingDelta = if (bearingNow != null && !headingOffset.isNaN()) {
                    // Wraps the heading difference into -180..180 before taking its absolute
                    // value. For example, a bearing of 350 and an offset of 10 give (350 - 10 +
                    // 540) % 360 - 180 = -20, so the delta is 20°.
                    val diff = (bearingNow - headingOffset + 540f) % 360f - 180f
                    abs(diff)
                } else 0f

                val thresholdMeters = if (speed < 0.3f) accuracyThreshold else 0.0
                // Repeated fixes never count as an update. Listeners still get a sync every 3 s at
                // the least, so they do not go stale while stopped.
                val shouldUpdate = movedSinceLast && (distPrev >= thresholdMeters || headingDelta >= headingDeltaThreshold)
                val shouldSync = shouldUpdate ||
                        (now - lastSyncTime) > 3000L

                if (shouldSync) {
                    // An empty geometry falls back to index 0. In that case headingNearIndex gets
                    // an empty list, and the copied location keeps the bearing chosen above unless
                    // it returns a value.
                    val nearestIdx = state.routeGeometry.indices.minByOrNull { idx ->
                        val p = state.routeGeometry[idx]
                        val dLat = p.lat - loc.latitude
                        val dLng = p.lng - loc.longitude
                        dLat * dLat + dLng * dLng
                    } ?: 0

                    val speedMps = lastSpeedMps
                    // Works on a copy of the fix, so setting the estimated speed and the
                    // route-snapped bearing leaves currentLocation untouched.
                    val seg = Location(loc).apply { this.speed = speedMps }.let { seg ->
                        val snapped = headingNearIndex(state.routeGeometry, seg.latitude, seg.longitude, nearestIdx)
                        if (snapped != null) {
                            seg.bearing = snapped.toFloat()
                        }
                        seg
                    }

                    val others = listOf(seg)
                    val adaptiveStreamDurationMs = (updateIntervalMs * 5 / 4)

                    // Push the snapped fix and the known bearings to every registered location consumer
                    val locations = ArrayList<Location>(others.size + 1)
                    // seg is added and then added again through others, so each listener receives
                    // the same location twice in one call.
                    locations.add(seg)
                    locations.addAll(others)
                    val bearings = others
                        .filter { it.hasBearing() }
                        .map { it.bearing.toDouble() }
                        .toDoubleArray()
                    // Listeners get the bearing call only when the snapped location has a bearing.
                    for (consumer in messageQueue.activeListeners) {
                        consumer.onLocationUpdated(*locations.toTypedArray())
                        if (bearings.isNotEmpty()) {
                            consumer.onBearingUpdated(*bearings)
                        }
                    }

                    syncLatitude = loc.latitude
                    syncLongitude = loc.longitude
                    // Stores the pushed heading as the fallback bearing and the reference for the
                    // heading delta. Without a bearing the earlier offset is kept.
                    headingOffset = if (seg.hasBearing()) seg.bearing else headingOffset
                    lastSyncTime = now
                }

                val newDeviation = trip.deviation
                // Only a change into Deviation fires the listener. Consecutive deviating states
                // fire it once, and the stored value is refreshed on every navigating state.
                if (newDeviation != routeDeviation && newDeviation is RouteDeviation.Deviation) {
                    Log.i("FerrostarNavManager", "Off-route detected \u2014 Valhalla reroute")
                    stateListener?.invoke()
                }
                routeDeviation = newDeviation

                routeGeometry = state.routeGeometry.map { NavLatLng(it.lat, it.lng) }

                val tripProgress = TripStateHelper.tripProgress(trip)
                val currentInstruction = TripStateHelper.visualInstruction(trip)
                // Falls back to the first visual instruction of the next remaining step when the
                // trip has no current instruction.
                val currentPrimary = currentInstruction?.primaryContent
                    ?: trip.remainingSteps.firstOrNull()?.visualInstructions?.firstOrNull()?.primaryContent

                val primary = currentPrimary?.let {
                    NavInstruction(
                        text = it.text,
                        distanceMeters = tripProgress?.distanceToNextManeuver ?: 0.0,
                        maneuverType = it.maneuverType?.toString() ?: "",
                        maneuverModifier = it.maneuverModifier?.toString() ?: ""
                    )
                }
                // Secondary and lane text are dropped when blank, so the progress object carries
                // null rather than an empty instruction.
                val secondary = currentInstruction?.secondaryContent
                    ?.takeIf { it.text.isNotBlank() }
                    ?.let {
                        NavInstruction(
                            text = it.text,
                            distanceMeters = 0.0,
                            maneuverType = it.maneuverType?.toString() ?: "",
                            maneuverModifier = it.maneuverModifier?.toString() ?: ""
                        )
                    }
                val laneInfo = currentInstruction?.subContent
                    ?.takeIf { it.text.isNotBlank() }
                    ?.let {
                        NavInstruction(
                            text = it.text,
                            distanceMeters = 0.0,
                            maneuverType = it.maneuverType?.toString() ?: "",
                            maneuverModifier = it.maneuverModifier?.toString() ?: ""
                        )
                    }

                // routeHistory is indexed by absolute step, so the number of completed steps is
                // the total minus the remaining count. For example, 10 entries with 7 remaining
                // give index 3 for the current step and 4 for the next. Out-of-range indices yield
                // null.
                val stepCurrentLabel = routeHistory?.getOrNull(routeHistory!!.size - trip.remainingSteps.size)
                val stepNextLabel = routeHistory?.getOrNull(routeHistory!!.size - trip.remainingSteps.size + 1)

                // Maneuver after the next one: from the second remaining step, else from the next route label
                val nextNextPrimary = trip.remainingSteps.getOrNull(1)?.visualInstructions?.firstOrNull()?.primaryContent
                // The maneuver after the next one comes from the second remaining step when it has
                // text. Otherwise it comes from the next label's exits text, and it is null if
                // neither exists.
                val nextNextRoad: NavInstruction? = when {
                    nextNextPrimary != null && !nextNextPrimary.text.isNullOrBlank() -> NavInstruction(
                        text = nextNextPrimary.text,
                        distanceMeters = trip.remainingSteps.getOrNull(1)?.distance ?: 0.0,
                        maneuverType = nextNextPrimary.maneuverType?.toString() ?: (stepNextLabel?.bannerManeuverType ?: ""),
                        maneuverModifier = nextNextPrimary.maneuverModifier?.toString() ?: (stepNextLabel?.bannerManeuverModifier ?: "")
                    )
                    stepNextLabel?.exits != null -> NavInstruction(
                        text = stepNextLabel.exits!!,
                        distanceMeters = stepNextLabel.distanceMeters,
                        maneuverType = stepNextLabel.bannerManeuverType ?: "",
                        maneuverModifier = stepNextLabel.bannerManeuverModifier ?: ""
                    )
                    else -> null
                }

                val lanes = run {
                    // Lanes come from the current step's label, or from the next step's label when
                    // the current one has none. An empty list is published rather than null.
                    val simLanes = stepCurrentLabel?.lanes?.takeIf { it.isNotEmpty() }
                        ?: stepNextLabel?.lanes
                    (simLanes?.takeIf { it.isNotEmpty() }) ?: emptyList()
                }

                // The same completed-step offset as above, floored at zero, so a history shorter
                // than the remaining steps starts at index 0.
                val routeOffset = routeHistory
                    ?.let { (it.size - trip.remainingSteps.size).coerceAtLeast(0) }
                    ?: 0

                val nextSteps = trip.remainingSteps.mapIndexedNotNull { i, step ->
                    val absIdx = routeOffset + i
                    val simLabel = routeHistory?.getOrNull(absIdx)
                    val simLabelNext = routeHistory?.getOrNull(absIdx + 1)

                    val pInstr = step.visualInstructions
                        .firstOrNull()
                        ?.primaryContent

                    // The name falls back from instruction text to exit text, then the step's
                    // instruction, then the route label name. Steps where all of these are missing
                    // are left out of the list.
                    val nameText = pInstr?.text?.takeIf { it.isNotBlank() }
                        ?: simLabel?.exits?.takeIf { !it.isNullOrBlank() }
                        ?: step.instruction.takeIf { it.isNotBlank() }
                        ?: simLabel?.name
                    if (nameText == null) null else {
                        // The first step shows the live distance to the maneuver instead of its
                        // full planned length.
                        NavRouteStepItem(
                            instructionText = nameText,
                            distanceMeters = if (i == 0 && tripProgress != null) tripProgress.distanceToNextManeuver else step.distance,
                            durationSeconds = step.duration.toLong(),
                            maneuverType = pInstr?.maneuverType?.toString() ?: (simLabel?.bannerManeuverType ?: ""),
                            maneuverModifier = pInstr?.maneuverModifier?.toString() ?: (simLabel?.bannerManeuverModifier ?: ""),
                            roadRef = simLabel?.destinations ?: simLabelNext?.name ?: simLabel?.name,
                            secondaryText = simLabel?.bannerPrimaryText ?: simLabelNext?.bannerSecondaryText ?: simLabel?.bannerSecondaryText,
                            exitNumber = simLabel?.bannerExit ?: simLabelNext?.bannerRef
                        )
                    }
                }

                // Learn how fast the driver is compared with the router's step speed to scale the ETA
                if (stepCurrentLabel != null && stepCurrentLabel.distanceMeters > 40.0 && stepCurrentLabel.durationSeconds > 5L && lastSpeedMps > 1.2f) {
                    // The router's expected speed on the current step, compared with the measured
                    // speed. For example, 500 m over 50 s is 10 m/s, and driving at 8 m/s gives an
                    // observed ratio of 1.25.
                    val speedFromValhalla = stepCurrentLabel.distanceMeters / stepCurrentLabel.durationSeconds
                    if (speedFromValhalla in 2.0..40.0) {
                        val obs = (speedFromValhalla / lastSpeedMps).coerceIn(0.7, 2.4)
                        // A moving average that weights the newest ratio at 15%. From a factor of
                        // 1.0, a ratio of 1.25 gives 0.85 + 0.1875 = 1.0375, and the result stays
                        // within 0.75–2.3.
                        speedFactor = (speedFactor * 0.85 + 0.15 * obs).coerceIn(0.75, 2.3)
                        val key = stepCurrentLabel.name?.trim()?.lowercase()?.takeIf { it.isNotEmpty() }
                        if (key != null) {
                            val old = stepLearned[key] ?: 1.0
                            // Keeps a separate per-road average keyed by the lower-cased, trimmed
                            // step name. The newest ratio is weighted at 25%, and unseen roads
                            // start at 1.0.
                            stepLearned[key] = (old * 0.75 + obs * 0.25).coerceIn(0.7, 2.4)
                        }
                    }
                }

                val baseSec = tripProgress?.durationRemaining ?: 0.0
                // Only a quarter of the learned factor is applied to the router's remaining time.
                // For example, a factor of 1.2 and 600 s give (0.3 + 0.75) × 600 = 630 s.
                val stepEtaSec = ((speedFactor * 0.25 + 0.75) * baseSec).toLong()

                navigationState = NavProgress(
                    distanceRemainingMeters = tripProgress?.distanceRemaining ?: 0.0,
                    durationRemainingSeconds = stepEtaSec,
                    currentInstruction = primary,
                    nextInstruction = secondary,
                    subsequentInstruction = nextNextRoad,
                    distanceToNextInstructionMeters = tripProgress?.distanceToNextManeuver ?: 0.0,
                    speedLimitKmph = speedLimitKmph,
                    roadName = stepCurrentLabel?.name ?: trip.remainingSteps.firstOrNull()?.roadName?.takeIf { it.isNotBlank() },
                    roadRef = stepCurrentLabel?.ref,
                    maneuverRoadName = stepNextLabel?.name ?: stepCurrentLabel?.exits,
                    maneuverDestination = stepCurrentLabel?.destinations ?: stepNextLabel?.name,
                    maneuverRoadRef = stepCurrentLabel?.bannerPrimaryText ?: stepNextLabel?.bannerSecondaryText ?: stepCurrentLabel?.bannerSecondaryText,
                    maneuverExit = stepCurrentLabel?.bannerExit ?: stepNextLabel?.bannerRef ?: stepCurrentLabel?.bannerRef,
                    subInstruction = laneInfo,
                    lanes = lanes,
                    remainingStepsList = ArrayList(nextSteps)
                )
                // Called on every navigating state, whether or not a location sync happened.
                onRouteReady?.invoke(true, navigationState)
            }
            else -> {
                Log.d("FerrostarNavManager", "state=${trip.javaClass.simpleName}")
                // Any non-navigating state clears the deviation, so a later deviation fires the
                // listener again.
                routeDeviation = RouteDeviation.NoDeviation
                // Only Idle clears the published progress. Other states keep the last NavProgress
                // and do not call onRouteReady.
                when (trip) {
                    is TripState.Idle -> {
                        navigationState = null
                        onRouteReady?.invoke(false, null)
                    }
                    else -> {}
                }
            }
        }
    }
}
