/*
 * Implements a two-argument function whose behaviour is fixed at construction by an integer id,
 * with one captured object that the chosen branch casts to the type it needs. Branches 1 to 6 and
 * 10 emit text, a row, a box or other content through the composer when its check passes, and
 * otherwise call its V() instead. Other branches test rectangles (0), record or forward values
 * (7), react to sets of changed objects (8, 9, 12), validate a list produced by a wrapped function
 * (11), forward key and value lists (13, 14, 16 and the default), and count context elements (15).
 * Branch 13 passes its output on to a second instance held in its captured value.
 */
package app.ui.content

import K.J1_2
import K.V0_2
import K.d2_2
import K.k0_2
import N.E0_2
import N.G0_2
import N.i0_2
import N.x0_2
import N.y0_2
import Z4.d0_2
import android.graphics.Bitmap
import android.graphics.RectF
import com.brirotix.driver.shared.geo.GeocodingResult
import com.brirotix.driver.shared.models.VehicleDetail
import driver.v1.DriverHelpersKt
import navigation.NavigationStep
import navigation.NavigationUi
import theme.AppTheme
import w.T_2

/**
 * Several two-argument lambda bodies merged into one class; [id] selects the body
 * and [captured] holds the value it closes over.
 */
class ComposeLambda : O4.e_2<Any?, Any?, Any?> {
    /**
     * Selects the branch in invoke; every value other than 0 to 16, negatives included, takes the
     * final else branch.
     */
    @JvmField
    val id: Int

    /**
     * Cast to a different type in each branch, so a value that does not match the id fails with
     * ClassCastException only when invoke runs, not at construction.
     */
    @JvmField
    val captured: Any?

    constructor(saver: O4.e_2<Any?, Any?, Any?>) {
        // Always selects branch 11, so the wrapped function becomes the list producer that branch
        // 11 calls and checks.
        id = 11
        captured = saver
    }

    /**
     * Does not check that captured suits id; the pairing is left to the caller.
     */
    constructor(captured: Any?, id: Int) {
        this.id = id
        this.captured = captured
    }

    /**
     * Most branches return B4.B_2.a; branch 0 returns a Boolean, branch 11 a list or null, and
     * branch 15 an Int.
     */
    override fun invoke(p0: Any?, p1: Any?): Any? {
        return when (id) {
            0 -> {
                val rect1 = p0 as RectF
                val rect2 = p1 as RectF
                val bounds = g0.H.G(rect1)
                val other = g0.H.G(rect2)
                val inside: Boolean
                // A flag of 4 delegates to bounds.e(other); any other value tests a single packed
                // point against other, inclusive at a and b and exclusive at c and d, so x equal
                // to other.c gives false.
                when ((captured as G.q_2).f) {
                    4 -> inside = bounds.e(other)
                    else -> {
                        // Packed offset: x in the high 32 bits, y in the low 32 bits.
                        val point = bounds.a()
                        // The bits are reinterpreted, not converted; a packed value of
                        // 0x3F800000_40000000 yields x = 1.0 and y = 2.0.
                        val x = Float.fromBits((point shr 32).toInt())
                        val y = Float.fromBits((point and 0xffffffffL).toInt())
                        inside = (x >= other.a) and (x < other.c) and (y >= other.b) and (y < other.d)
                    }
                }
                inside
            }
            1 -> {
                val composer = p0 as N.r_2
                val changed = p1 as Int
                // When the low two bits of changed equal 2, the second argument is false; for
                // changed = 6, 6 and 3 is 2 and 6 and 1 is 0. When the check fails, the branch
                // emits nothing and calls composer.V() instead.
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Appends a literal "s" to whatever h() returns, so a value of 12 shows as
                    // "12s".
                    val text = "${(captured as i0_2).h()}s"
                    val fontSize = L5.b_2.w(20)
                    val fontWeight = M0.z_2.l
                    val color = AppTheme.textPrimary
                    d2_2.b(
                        text, androidx.compose.foundation.layout.a_2.h(Z.m_2.a, 14f, 6f), color, fontSize, null,
                        fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 200112, 0, 131024
                    )
                } else {
                    composer.V()
                }
                B4.B_2.a
            }
            2 -> {
                val composer = p0 as N.r_2
                val changed = p1 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    val modifier = Z.m_2.a
                    val padded = androidx.compose.foundation.layout.a_2.h(modifier, 14f, 6f)
                    val verticalAlignment = Z.c_2.n
                    val measurePolicy = T_2.a(w.m_2.a, verticalAlignment, composer, 48)
                    // This hash is compared with composer.P() below, and the setter runs only for
                    // a newly created node or when the stored hash differs.
                    val compositeKeyHash = composer.T.hashCode()
                    val localMap = composer.m()
                    val materialized = Z.a_2.d(composer, padded)
                    val factory = x0.i_2.b
                    // Emits the layout node for the row and sets its properties.
                    composer.e0()
                    // S chooses between creating the node with the factory and reusing the
                    // existing one; both paths must be followed by the property writes below.
                    if (composer.S) {
                        composer.l(factory)
                    } else {
                        composer.o0()
                    }
                    N.y_2.z(composer, x0.i_2.e, measurePolicy)
                    N.y_2.z(composer, x0.i_2.d, localMap)
                    val setCompositeKeyHash = x0.i_2.f
                    if (composer.S || composer.P() != compositeKeyHash) {
                        DriverHelpersKt.setCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    N.y_2.z(composer, x0.i_2.c, materialized)
                    val labelSize = L5.b_2.w(13)
                    val labelWeight = M0.z_2.l
                    val fontFamily = AppTheme.fontFamily
                    d2_2.b(
                        "THEN", null, NavigationUi.labelColor, labelSize, null, labelWeight, fontFamily, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 1772934, 0, 130962
                    )
                    // The same 8f spacer sits before and after the step icon, so changing one
                    // spacing without the other unbalances the row.
                    val spacing = 8f
                    w.e_2.a(composer, androidx.compose.foundation.layout.c_2.m(modifier, spacing))
                    val step = captured as NavigationStep
                    val stepText = step.text
                    val iconColor = AppTheme.textPrimary
                    // The icon receives both the step text and its distance, drawn at size 24f in
                    // the primary text colour.
                    NavigationUi.StepIcon(stepText, step.distanceMeters, iconColor, 24f, composer, 3456)
                    w.e_2.a(composer, androidx.compose.foundation.layout.c_2.m(modifier, spacing))
                    val instructionSize = L5.b_2.w(17)
                    val instructionWeight = M0.z_2.j
                    val instructionColor = NavigationUi.instructionColor
                    d2_2.b(
                        step.instruction, null, instructionColor, instructionSize, null, instructionWeight, fontFamily,
                        0L, null, null, 0L, 2, false, 1, 0, null, null, composer, 1772928, 3120, 120722
                    )
                    // Closes the node opened by e0() above; removing or reordering it leaves the
                    // composer's group structure unbalanced.
                    composer.q(true)
                } else {
                    composer.V()
                }
                B4.B_2.a
            }
            3 -> {
                val composer = p0 as N.r_2
                val changed = p1 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    val vehicle = captured as VehicleDetail
                    val year = vehicle.year
                    val make = vehicle.make
                    val model = vehicle.model
                    // The plate is added in parentheses only when x0 returns false for it, giving
                    // "<year> <make> <model> (<plate>) will be removed from your account.";
                    // otherwise the sentence has no suffix.
                    val plate = if (!W4.j_2.x0(vehicle.license_plate)) " (" + vehicle.license_plate + ")" else ""
                    d2_2.b(
                        "$year $make $model$plate will be removed from your account.", null, 0L, 0L, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                } else {
                    composer.V()
                }
                B4.B_2.a
            }
            4 -> {
                val composer = p0 as N.r_2
                val changed = p1 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    val modifier = Z.m_2.a
                    val fillWidth = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
                    val measurePolicy = w.q_2.e(Z.c_2.h, false)
                    val compositeKeyHash = composer.T.hashCode()
                    val localMap = composer.m()
                    val materialized = Z.a_2.d(composer, fillWidth)
                    val factory = x0.i_2.b
                    // Emits the layout node for the box and sets its properties.
                    composer.e0()
                    if (composer.S) {
                        composer.l(factory)
                    } else {
                        composer.o0()
                    }
                    N.y_2.z(composer, x0.i_2.e, measurePolicy)
                    N.y_2.z(composer, x0.i_2.d, localMap)
                    val setCompositeKeyHash = x0.i_2.f
                    // Repeats the open, write and close sequence used for the row, here with a
                    // full-width box measured by w.q_2.e.
                    if (composer.S || composer.P() != compositeKeyHash) {
                        DriverHelpersKt.setCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    N.y_2.z(composer, x0.i_2.c, materialized)
                    // The bitmap passes through g0.f_2 before display, with a size of 240f and a
                    // shape built from 16f applied through W.
                    Z0.a_2.G(
                        g0.f_2(captured as Bitmap),
                        "Photo preview",
                        Z0.a_2.W(androidx.compose.foundation.layout.c_2.j(modifier, 240f), B.e_2.a(16f)),
                        composer
                    )
                    // Ends the box node; it must stay paired with the e0() call above.
                    composer.q(true)
                } else {
                    composer.V()
                }
                B4.B_2.a
            }
            5 -> {
                val composer = p0 as N.r_2
                val changed = p1 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    // Forwards the captured value with two null arguments and a fixed 6; nothing
                    // else is drawn here.
                    V0_2.g(captured as J1_2, null, null, composer, 6)
                } else {
                    composer.V()
                }
                B4.B_2.a
            }
            6 -> {
                val composer = p0 as N.r_2
                val changed = p1 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    val result = captured as GeocodingResult
                    val name = result.name
                    // Falls back to the address when the name is blank.
                    val display = if (W4.j_2.x0(name)) result.address else name
                    val fontSize = L5.b_2.w(14)
                    // Unlike textPrimary, the secondary colour is read through the composer.
                    val color = AppTheme.textSecondary(composer)
                    d2_2.b(
                        display, androidx.compose.foundation.layout.a_2.h(Z.m_2.a, 12f, 10f), color, fontSize, null,
                        null, null, 0L, null, null, 0L, 0, false, 2, 0, null, null, composer, 3120, 3072, 122864
                    )
                } else {
                    composer.V()
                }
                B4.B_2.a
            }
            7 -> {
                // The three checks are independent, so a value that matches more than one type
                // gets every matching treatment, in this order.
                val holder = captured as V.l_2
                if (p1 is N.j_2) {
                    var set = holder.h
                    // The set is created on the first N.j_2 value and stored back into holder.h,
                    // so later values reuse it.
                    if (set == null) {
                        set = o.G_2()
                        holder.h = set
                    }
                    set.i(p1)
                    holder.f.b(p1)
                }
                if (p1 is G0_2) {
                    holder.d(p1)
                }
                if (p1 is x0_2) {
                    p1.d()
                }
                B4.B_2.a
            }
            8 -> {
                // Everything that reads or changes recomposer state runs under the lock b; the
                // continuation is captured inside it but resumed only after the block, so resumed
                // code never runs while b is held.
                val recomposer = captured as E0_2
                val changed = p0 as Set<*>
                var continuation: Any? = null
                synchronized(recomposer.b) {
                    // Enum comparison by declaration order: Idle and any later state pass, and
                    // earlier states drop the notification entirely.
                    if ((recomposer.t.value as y0_2).compareTo(y0_2.Idle) >= 0) {
                        val invalidations = recomposer.g
                        if (changed is P.h<*>) {
                            // Walks the scatter set's metadata groups and visits every occupied slot.
                            val scatterSet = changed.c
                            val elements = scatterSet.b
                            val metadata = scatterSet.a
                            // Each metadata long holds eight one-byte slot tags; a tag below 128
                            // (top bit clear) marks an occupied slot, and the last long is never
                            // scanned as a group.
                            val lastIndex = metadata.size - 2
                            if (lastIndex >= 0) {
                                var i = 0
                                while (true) {
                                    var slot = metadata[i]
                                    // The expression equals the mask only when every byte has its
                                    // top bit set and its lowest bit clear, so groups with no
                                    // occupied slot are skipped whole.
                                    if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                        // Evaluates to 8 for every group before lastIndex and 7
                                        // for the group at lastIndex; with metadata of size 3,
                                        // lastIndex is 1, group 0 covers 8 slots and group 1
                                        // covers 7.
                                        val count = 8 - ((i - lastIndex).inv() ushr 31)
                                        for (j in 0 until count) {
                                            if ((slot and 0xffL) < 128L) {
                                                // Slot j of group i is element i * 8 + j, so group 1
                                                // slot 2 is element 10.
                                                val element = elements[(i shl 3) + j]
                                                // Elements that are not X.v_2 are always recorded;
                                                // X.v_2 elements are recorded only when d(1) is
                                                // true.
                                                if (element !is X.v_2 || element.d(1)) {
                                                    invalidations.a(element)
                                                }
                                            }
                                            slot = slot shr 8
                                        }
                                        // Only the shorter final group stops the walk here; full
                                        // groups fall through to the index check.
                                        if (count != 8) {
                                            break
                                        }
                                    }
                                    if (i == lastIndex) {
                                        break
                                    }
                                    i++
                                }
                            }
                        } else {
                            // Same filter as the scatter path, applied to an ordinary set.
                            for (element in changed) {
                                if (element is X.v_2 && !element.d(1)) {
                                    continue
                                }
                                invalidations.a(element)
                            }
                        }
                        continuation = recomposer.t()
                    }
                }
                // A null continuation means either the state check failed or t() returned nothing,
                // and then nothing is resumed.
                if (continuation != null) {
                    (continuation as Z4.g_2<Any?>).resumeWith(B4.B_2.a)
                }
                B4.B_2.a
            }
            9 -> {
                // Calls captured.k with the whole set at most once, as soon as any element is not
                // X.v_2 or passes d(4); an empty set never triggers it.
                val changed = p0 as Set<*>
                if (changed is P.h<*>) {
                    // Walks the scatter set's metadata groups and visits every occupied slot.
                    val scatterSet = changed.c
                    val elements = scatterSet.b
                    val metadata = scatterSet.a
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var i = 0
                        while (true) {
                            var slot = metadata[i]
                            if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                val count = 8 - ((i - lastIndex).inv() ushr 31)
                                for (j in 0 until count) {
                                    if ((slot and 0xffL) < 128L) {
                                        val element = elements[(i shl 3) + j]
                                        if (element !is X.v_2 || element.d(4)) {
                                            (captured as b5.f_2<Any?>).k(changed)
                                            // Returning here stops the scan, which prevents a
                                            // second call to k for the same set.
                                            return B4.B_2.a
                                        }
                                    }
                                    slot = slot shr 8
                                }
                                if (count != 8) {
                                    break
                                }
                            }
                            if (i == lastIndex) {
                                break
                            }
                            i++
                        }
                    }
                    return B4.B_2.a
                }
                // any stops at the first qualifying element, matching the early return of the
                // scatter path.
                if (changed.any { it !is X.v_2 || it.d(4) }) {
                    (captured as b5.f_2<Any?>).k(changed)
                }
                B4.B_2.a
            }
            10 -> {
                val composer = p0 as N.r_2
                val changed = p1 as Int
                if (composer.S(changed and 1, (changed and 3) != 2)) {
                    val colors = AppTheme.componentColors
                    k0_2.a(captured as K.K_2, null, colors, composer, 384)
                } else {
                    composer.V()
                }
                B4.B_2.a
            }
            11 -> {
                val scope = p0 as W.a_2
                // The wrapped function must return a List; otherwise the cast throws.
                val list = (captured as O4.e_2<Any?, Any?, Any?>).invoke(scope, p1) as List<*>
                val size = list.size
                for (index in 0 until size) {
                    val item = list[index]
                    if (item != null) {
                        val registry = scope.d
                        // Null items are skipped; a non-null item is rejected only when a registry
                        // exists and b returns false, and the message names its index, for example
                        // "item at index 2 can't be saved".
                        if (registry != null && !registry.b(item)) {
                            throw IllegalArgumentException("item at index $index can't be saved: $item")
                        }
                    }
                }
                // An empty list yields null, not an empty copy; a non-empty list is copied into a
                // new ArrayList.
                if (!list.isEmpty()) ArrayList(list) else null
            }
            12 -> {
                val changed = p0 as Set<*>
                while (true) {
                    // Publishes the changed set into observer.b without a lock: a null slot takes
                    // the set itself, and an existing Set or List is combined with it into a new
                    // value. Any other stored type throws.
                    val observer = captured as X.s_2
                    val pending = observer.b
                    val current = pending.get()
                    val next: Collection<*>
                    if (current == null) {
                        next = changed
                    } else if (current is Set<*>) {
                        next = Q4.a_2.I(arrayOf<Set<*>>(current, changed))
                    } else {
                        if (current !is List<*>) {
                            N.s_2.d("Unexpected notification")
                            throw B4.f_2()
                        }
                        next = C4.n_2.t0(current, Q4.a_2.H(changed))
                    }
                    // The inner loop retries only while the stored value is still current; if
                    // another thread replaced it, the outer loop rebuilds next from the new value.
                    do {
                        if (pending.compareAndSet(current, next)) {
                            // Only the caller whose compare-and-set succeeds checks c() and hands
                            // a new A5.j_2 notifier to observer.a.
                            if (observer.c()) {
                                val notifier = A5.j_2(observer, 9)
                                (observer.a as O4.c_2<Any?, Any?>).invoke(notifier)
                            }
                            return B4.B_2.a
                        }
                    } while (pending.get() === current)
                }
            }
            13 -> {
                val key = p0 as String
                val values = p1 as List<String>
                // Content-Length and Content-Type are never forwarded. Keys in X3.l_2.a are
                // forwarded once per value; all other keys are joined into one value, with "; "
                // for Cookie and "," otherwise, so values [a, b] become "a,b".
                if ("Content-Length" != key && "Content-Type" != key) {
                    val append = captured as ComposeLambda
                    if (X3.l_2.a.contains(key)) {
                        for (value in values) {
                            append.invoke(key, value)
                        }
                    } else {
                        append.invoke(key, C4.n_2.o0(values, if ("Cookie" == key) "; " else ",", null, null, null, 62))
                    }
                }
                B4.B_2.a
            }
            14 -> {
                val key = p0 as String
                val value = p1 as String
                // Content-Length is dropped here as well; every other key and value goes straight
                // to f.
                if (key != "Content-Length") {
                    (captured as A5.o_2).f(key, value)
                }
                B4.B_2.a
            }
            15 -> {
                val count = p0 as Int
                val element = p1 as F4.f_2
                val key = element.key
                // Acts as a fold step over context elements: the current count and one element in,
                // the new count out, compared against the element stored under the same key in the
                // captured context.
                val collectElement = (captured as d5.z_2).d.get(key)
                val result: Int
                // Job elements must descend from the collecting job; a different parent throws,
                // and otherwise the count rises by one only when the captured context has a job.
                if (key === Z4.t_2.d) {
                    val collectJob = collectElement as d0_2?
                    var job: d0_2? = element as d0_2
                    var emissionParent: d0_2? = null
                    // Climbs past scoped coroutines to the job that actually emits.
                    while (job != null) {
                        // Stops at the first job that is the collecting job or is not an e5.r_2,
                        // skipping e5.r_2 layers in between.
                        if (job === collectJob || job !is e5.r_2<*>) {
                            emissionParent = job
                            break
                        }
                        // A missing parent handle makes job null, ending the climb with
                        // emissionParent null, which passes only if collectJob is also null.
                        val parentHandle = Z4.k0_2.d_2.get(job) as Z4.j_2?
                        job = parentHandle?.parent
                    }
                    if (emissionParent !== collectJob) {
                        throw IllegalStateException(
                            "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " +
                                emissionParent + ", expected child of " + collectJob +
                                ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    }
                    result = if (collectJob != null) count + 1 else count
                } else {
                    // A mismatched element returns Int.MIN_VALUE, which keeps the total far below
                    // zero for later steps; a match turns a count of 3 into 4.
                    result = if (element !== collectElement) Int.MIN_VALUE else count + 1
                }
                result
            }
            16 -> {
                val key = p0 as String
                val values = p1 as List<String>
                (captured as m4.B_2).i.h(key, values)
                B4.B_2.a
            }
            else -> {
                // Reached by every id not listed above; it forwards name and values unchanged to
                // captured.h.
                val name = p0 as String
                val values = p1 as List<String>
                (captured as Y.a_2).h(name, values)
                B4.B_2.a
            }
        }
    }
}
