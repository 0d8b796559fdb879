/*
 * Bundles many small callbacks into one class: each instance holds a case number and two captured
 * values, and invoke() picks a body by that number and casts the captures to the types that body
 * expects. The bodies handle HTTP/2 stream and settings events, driver-app actions such as
 * accepting a ride, dialing a passenger or switching language, a search through composer group
 * data that builds a trace, URL path extraction, and building serialization descriptors and name
 * maps. Case 1 is the only body that creates another instance: it hands a case 2 instance to
 * w5.c_2.c.
 */
package dispatch

import A5.C_2
import A5.H
import A5.b_2
import A5.t_2
import A5.u_2
import N.G0_2
import N.M0_2
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.brirotix.driver.shared.api.TopupMethod
import com.brirotix.driver.shared.models.ActiveRide
import com.brirotix.driver.shared.models.Passenger
import com.brirotix.driver.shared.models.RideOffer
import com.brirotix.driver.shared.models.VehicleDetail
import java.io.IOException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.descriptors.SerialDescriptor
import ui.handleAccountAction
import app.viewmodel.AcceptRideCoroutine
import viewmodel.DriveViewModel
import app.viewmodel.LanguageViewModel

/**
 * Each capture is cast inside its case, so a value of the wrong type for the chosen case fails
 * with ClassCastException when invoke() runs, not when the instance is built.
 */
class DispatchLambda(
    val caseIndex: Int,
    val capture1: Any?,
    val capture2: Any?,
) : () -> Any? {
    /**
     * Most cases return Unit; cases 15 to 18 and the else branch return a computed value. Any
     * caseIndex outside 0 to 18 falls into the else branch.
     */
    override fun invoke(): Any? = when (caseIndex) {
        0 -> {
            val connection = capture1 as u_2
            val stream = capture2 as C_2
            try {
                connection.c.b(stream)
            } catch (e: IOException) {
                // Logs at level 4 with connection.f in the message, then passes PROTOCOL_ERROR and
                // the cause to stream.d; a second IOException from that call is swallowed so the
                // callback still returns Unit.
                D5.f_2.a.j("Http2Connection.Listener failure for " + connection.f, 4, e)
                try {
                    stream.d(b_2.PROTOCOL_ERROR, e)
                } catch (_: IOException) {
                }
            }
            Unit
        }

        1 -> {
            val readerRunnable = capture1 as t_2
            val settings = capture2 as H
            val newPeerSettings = Ref.ObjectRef<H>()
            val connection = readerRunnable.d
            var delta = 0L
            var streamsToNotify: Array<C_2>? = null
            // Locks connection.z before connection; the write to connection.z below happens while
            // the outer lock is still held.
            synchronized(connection.z) {
                synchronized(connection) {
                    val previousPeerSettings = connection.u
                    // Copies the previous settings first and the received ones second into a fresh
                    // H, so connection.u gets a new object.
                    val merged = H()
                    merged.b(previousPeerSettings)
                    merged.b(settings)
                    newPeerSettings.element = merged
                    // If previousPeerSettings.a() is 100 and merged.a() is 300, delta is 200 and
                    // every stream snapshotted below gains 200.
                    delta = merged.a().toLong() - previousPeerSettings.a()
                    if (delta != 0L && !connection.d.isEmpty()) {
                        // The streams are copied into an array only when delta is nonzero and
                        // streams exist, so the loop after the locks needs no access to
                        // connection.d.
                        streamsToNotify = connection.d.values.toTypedArray()
                    }
                    connection.u = newPeerSettings.element
                    // Schedules case 2 with the same ObjectRef, so it reads the merged settings
                    // built here.
                    w5.c_2.c(
                        connection.m,
                        connection.f + " onSettings",
                        0L,
                        DispatchLambda(2, connection, newPeerSettings),
                        6
                    )
                }
                try {
                    connection.z.d(newPeerSettings.element)
                } catch (e: IOException) {
                    val error = b_2.PROTOCOL_ERROR
                    // Passes PROTOCOL_ERROR as both error arguments together with the cause.
                    connection.d(error, error, e)
                }
            }
            val streams = streamsToNotify
            if (streams != null) {
                for (stream in streams) {
                    synchronized(stream) {
                        // A negative delta is still added, but waiting threads are woken only when
                        // it is positive.
                        stream.h += delta
                        if (delta > 0L) {
                            (stream as java.lang.Object).notifyAll()
                        }
                    }
                }
            }
            Unit
        }

        2 -> {
            val connection = capture1 as u_2
            // Reads the merged H that case 1 stored in the ObjectRef's element.
            connection.c.a(connection, (capture2 as Ref.ObjectRef<*>).element as H)
            Unit
        }

        3 -> {
            ((capture1 as K3.B_2).c as R2.a_2).d(capture2 as K3.z_2)
            Unit
        }

        // The boolean state is cleared before the callback runs, so the callback already sees
        // false.
        4 -> {
            (capture2 as MutableState<Boolean>).value = false
            (capture1 as () -> Any?).invoke()
            Unit
        }

        5 -> {
            (capture1 as c.f_2).d0(capture2 as Array<String>)
            Unit
        }

        6 -> {
            (capture2 as MutableState<VehicleDetail?>).value = capture1 as VehicleDetail?
            Unit
        }

        // refresh() is called before the callback runs.
        7 -> {
            (capture1 as DriveViewModel).refresh()
            (capture2 as () -> Any?).invoke()
            Unit
        }

        8 -> {
            val rideId = (capture2 as RideOffer).ride_id
            val viewModel = capture1 as DriveViewModel
            Log.d("DriveViewModel", "acceptRide: $rideId")
            val userMessage = viewModel.userMessage
            // Checks run in order: offline, then an action in progress, then an existing active
            // ride; only the first match applies.
            if (!viewModel.isOnline.value) {
                Log.w("DriveViewModel", "acceptRide ignored: driver is offline")
                userMessage.value = "Go online to accept rides"
            } else if (viewModel.isActionInProgress.value) {
                Log.d("DriveViewModel", "acceptRide ignored: action already in progress")
            } else {
                val hasActiveRide = viewModel.hasActiveRide()
                val incomingOffer = viewModel.incomingOffer
                if (hasActiveRide) {
                    Log.w("DriveViewModel", "acceptRide blocked: active ride already in progress")
                    incomingOffer.value = null
                    userMessage.value = "Finish or cancel current trip before accepting another"
                } else {
                    val currentOfferId = incomingOffer.value?.ride_id
                    // A tap on an offer that has since been replaced is ignored
                    if (!currentOfferId.isNullOrBlank() && currentOfferId != rideId) {
                        Log.w(
                            "DriveViewModel",
                            "acceptRide ignored: stale offer tap for rideId=$rideId, currentOfferId=$currentOfferId"
                        )
                    } else {
                        // The offer is read before incomingOffer is cleared, so the local active
                        // ride can be built from it.
                        val offer = incomingOffer.value
                        incomingOffer.value = null
                        viewModel.offerJob?.cancel()
                        viewModel.onOfferCleared()
                        // With no current offer, no ActiveRide is set locally, but the accept
                        // coroutine is still launched with rideId.
                        if (offer != null) {
                            val ride = ActiveRide(
                                ride_id = offer.ride_id,
                                status = "accepted",
                                vehicle_type = offer.ride_type,
                                pickup = offer.pickup,
                                dropoff = offer.dropoff,
                                passenger = Passenger(name = offer.passenger_name)
                            )
                            viewModel.activeRide.value = ride
                        }
                        // The network part of accepting runs on Dispatchers.IO inside
                        // viewModelScope.
                        viewModel.viewModelScope.launch(
                            Dispatchers.IO,
                            block = AcceptRideCoroutine(viewModel, rideId, null)
                        )
                    }
                }
            }
            Unit
        }

        9 -> {
            val passenger = capture1 as Passenger?
            if (passenger != null) {
                // Nothing happens when the passenger or its phone number is null; otherwise a dial
                // intent with a tel: URI is started from the captured Context.
                val phoneNumber = passenger.phone_number
                if (phoneNumber != null) {
                    val intent = Intent("android.intent.action.DIAL", Uri.parse("tel:$phoneNumber"))
                    (capture2 as Context).startActivity(intent)
                }
            }
            Unit
        }

        10 -> {
            val method = capture1 as TopupMethod
            // An empty account string skips the call.
            if (method.account.length > 0) {
                (capture2 as y0.e0_2).a(I0.h(method.account))
            }
            Unit
        }

        11 -> {
            handleAccountAction(capture1 as Context)
            (capture2 as () -> Any?).invoke()
            Unit
        }

        12 -> {
            // Toggles the language: "en" becomes "ar", and any other value, including "ar",
            // becomes "en".
            val language = if ((capture2 as MutableState<String>).value == "en") "ar" else "en"
            (capture1 as LanguageViewModel).setLanguage(language)
            Unit
        }

        13 -> {
            ((capture1 as E.w_2).f as R2.a_2).d(capture2 as K3.z_2)
            Unit
        }

        14 -> {
            val set = capture1 as o.G_2
            val elements = set.b
            val metadata = set.a
            // lastIndex is two less than the metadata size; an array shorter than two words means
            // nothing is visited.
            val lastIndex = metadata.size - 2
            // Walks the metadata words and visits every occupied slot
            if (lastIndex >= 0) {
                var i = 0
                while (true) {
                    var slot = metadata[i]
                    // Words that fail this check contain no bytes below 128 and are skipped whole.
                    if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                        // For i below lastIndex this gives 8 bytes; for i equal to lastIndex,
                        // (0).inv() ushr 31 is 1, giving 7.
                        val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                        for (j in 0 until bitCount) {
                            // A byte below 128 marks its slot as holding an element, found at
                            // index i * 8 + j in set.b.
                            if ((slot and 0xFFL) < 128L) {
                                (capture2 as N.x_2).z(elements[(i shl 3) + j])
                            }
                            slot = slot shr 8
                        }
                        // Only the last word yields a count other than 8, so the loop ends after
                        // handling it.
                        if (bitCount != 8) {
                            break
                        }
                    }
                    if (i == lastIndex) {
                        break
                    }
                    i++
                }
            }
            Unit
        }

        15 -> {
            // Returns an empty list unless composer.C is true and capture2 is found.
            val composer = (capture1 as Y.d).c
            var trace: Collection<Any?> = emptyList()
            if (composer.C) {
                val table = composer.c
                val reader = table.c()
                var location: Y.i_2? = null
                // Finds the group, and the slot within it, that holds the value
                try {
                    var group = 0
                    search@ while (group < table.d) {
                        if (reader.l(group)) {
                            val node = reader.n(group)
                            // A match is either the value itself or a G0_2 whose a field is that
                            // value, compared by identity.
                            if (node === capture2 || (node as? G0_2)?.a === capture2) {
                                location = Y.i_2(group, null)
                                break@search
                            }
                        }
                        val groups = reader.b
                        val dataStart = M0_2.c(groups, group)
                        val nextGroup = group + 1
                        // The slot count is the next group's data start, read from groups at
                        // nextGroup * 5 + 4, or reader.e for the last group, minus this group's
                        // data start.
                        val slotCount = (if (nextGroup < reader.c) groups[nextGroup * 5 + 4] else reader.e) - dataStart
                        for (slot in 0 until slotCount) {
                            val data = reader.h(group, slot)
                            if (data === capture2 || (data as? G0_2)?.a === capture2) {
                                location = Y.i_2(group, slot)
                                break@search
                            }
                        }
                        group = nextGroup
                    }
                } finally {
                    // Runs in finally so reader.c() is called even when the search throws or
                    // breaks out early.
                    reader.c()
                }
                if (location != null) {
                    val group = location.a
                    val dataIndex = location.b
                    if (composer.C) {
                        val traceReader = table.c()
                        try {
                            // composer.C is checked again before a second reader is opened for
                            // building the trace.
                            trace = p0.c_2.K(traceReader, group, dataIndex)
                        } finally {
                            traceReader.c()
                        }
                    }
                    // composer.I() is appended after the trace from the table, even when that
                    // trace is empty.
                    trace = trace + composer.I()
                }
            }
            trace
        }

        16 -> {
            // The result of w_2.l is cast to k_2 through its d_2 field and returned as this case's
            // value.
            io.ktor.utils.io.w_2.l(
                Z4.X_2.c,
                capture1 as F4.h,
                Y3.g_2(capture2 as n4.e_2, null),
                2
            ).d_2 as io.ktor.utils.io.k_2
        }

        17 -> {
            var path = ""
            // An empty capture1 list gives an empty path without looking at the URL.
            if (!(capture1 as ArrayList<*>).isEmpty()) {
                val url = capture2 as m4.F_2
                // The search for '/' begins after url.h.a's length plus three characters; with a
                // length of 5 it starts at index 8. The path runs from that slash to the first '?'
                // or '#', or to the end of url.f.
                val start = url.f.indexOf('/', url.h.a.length + 3)
                if (start != -1) {
                    val urlString = url.f
                    val end = urlString.indexOfAny(charArrayOf('?', '#'), start, false)
                    path = if (end == -1) {
                        urlString.substring(start)
                    } else {
                        urlString.substring(start, end)
                    }
                }
            }
            path
        }

        18 -> {
            val values = (capture1 as p5.y_2).a
            // Builds a descriptor named by capture2 with one element per value, adding each
            // value's name with false.
            val descriptor: p5.d0_2 = p5.x_2(capture2 as String, values.size)
            for (value in values) {
                descriptor.j(value.name, false)
            }
            descriptor
        }

        else -> {
            val result = LinkedHashMap<String, Int>()
            val json = capture2 as q5.d
            val descriptor = capture1 as SerialDescriptor
            // Names are lowercased only when json.a.m is set and the descriptor kind is n5.i_2.d.
            // Without lowercasing, the naming strategy's name is added when json has one.
            val lowercaseNames = json.a.m && descriptor.kind == n5.i_2.d
            // namingStrategy is used only when names are not lowercased.
            val namingStrategy = r5.r_2.q(descriptor, json)
            for (index in 0 until descriptor.elementsCount) {
                // Only a single q5.u_2 annotation counts; with none or more than one the result is
                // null and no alternative names are added for that element.
                val jsonNames = descriptor.getElementAnnotations(index)
                    .filterIsInstance<q5.u_2>()
                    .singleOrNull()
                if (jsonNames != null) {
                    for (alternative in jsonNames.names) {
                        val name = if (lowercaseNames) alternative.lowercase() else alternative
                        r5.r_2.e(result, descriptor, name, index)
                    }
                }
                val elementName = if (lowercaseNames) descriptor.getElementName(index).lowercase()
                else namingStrategy?.serialNameForJson(descriptor, index, descriptor.getElementName(index))
                if (elementName != null) {
                    // Each element can add several keys, its alternative names and then its own
                    // name, all mapped to the same index through r5.r_2.e.
                    r5.r_2.e(result, descriptor, elementName, index)
                }
            }
            // A map with no entries is replaced by emptyMap().
            if (result.isEmpty()) emptyMap<String, Int>() else result
        }
    }
}
