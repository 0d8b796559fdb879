/*
 * Routes a one-argument call to one of ten behaviours, chosen by selector. Each behaviour casts
 * state and owner to the types it needs and reads argument as its input. The behaviours are:
 * uploading a picked document, registering a lifecycle observer, adding list content to a scope,
 * resolving a typeface from a font family with caching and queued loading, recording a typeface
 * result, forwarding a value to two receivers, storing a close cause with a ShutDown state,
 * formatting an edit command as text, removing callbacks, and passing an item to a receiver. The
 * types held in state and owner must match the selector given at construction, because a mismatch
 * only shows up as a ClassCastException when invoke runs.
 */
package app.driver.screens

import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import components.ListItemContent
import components.ListItemType
import effects.DisposeCallback
import java.util.ArrayList
import java.util.concurrent.CancellationException
import viewmodel.DriverViewModel

/**
 * Single-argument callback whose behaviour is chosen by [selector];
 * [state] and [owner] hold the values the selected callback works on.
 */
class CallbackDispatcher : (Any?) -> Any? {
    /**
     * Picks the branch in invoke. Values 0 to 8 each have their own branch, and every other value
     * runs the final branch, so an unexpected selector is never rejected.
     */
    @JvmField
    val selector: Int

    /**
     * What state and owner mean depends on selector, and each branch casts them to its own types.
     * For example, selector 0 uses a Context and a DriverViewModel, and selector 2 uses the
     * MutableState holding the list and the action callback.
     */
    @JvmField
    val state: Any?

    @JvmField
    val owner: Any?

    constructor(lifecycleOwner: LifecycleOwner, context: Context) {
        // Fixes selector 1, the branch that reads state as a Context and owner as a
        // LifecycleOwner, so this constructor stores exactly those two values.
        this.selector = 1
        this.owner = lifecycleOwner
        this.state = context
    }

    /**
     * General constructor; state and owner must have the types that the chosen selector's branch
     * casts to, since nothing is checked until invoke runs.
     */
    constructor(selector: Int, state: Any?, owner: Any?) {
        this.selector = selector
        this.state = state
        this.owner = owner
    }

    /**
     * Selector 6: inside one synchronized block on recomposer.b, merges the completion cause into
     * the stored close cause, stores it in d and passes N.y0_2.ShutDown to recomposer.t.l.
     */
    private fun shutdownOnComplete(cause: Throwable?): Any {
        val recomposer = this.state as N.E0_2
        val closeCause = this.owner as Throwable?
        synchronized(recomposer.b) {
            if (closeCause != null && cause != null) {
                // A CancellationException cause is dropped. Any other non-null cause is added as
                // suppressed to closeCause, so an IOException cause ends up in closeCause's
                // suppressed list; nothing is attached when closeCause is null.
                val suppressed = if (cause !is CancellationException) cause else null
                if (suppressed != null) {
                    closeCause.addSuppressed(suppressed)
                }
            }
            // d receives closeCause even when it is null, whether or not a suppressed cause was
            // attached.
            recomposer.d = closeCause
            recomposer.t.l(null, N.y0_2.ShutDown)
        }
        return Unit
    }

    /**
     * The argument's expected type differs per branch: Uri, list scope, completion callback,
     * typeface result, Throwable or edit command. Every branch returns Unit except 1, 3 and 7,
     * which return a DisposeCallback, a resolution result and a String.
     */
    override fun invoke(argument: Any?): Any? {
        when (this.selector) {
            // Selector 0: a null Uri, or a null result from readPickedDocument, ends the branch
            // without an upload; otherwise the document is uploaded with the key "license".
            0 -> {
                val uri = argument as Uri?
                if (uri != null) {
                    val document = readPickedDocument(this.state as Context, uri)
                    if (document != null) {
                        (this.owner as DriverViewModel).uploadDocument("license", document)
                    }
                }
                return Unit
            }
            // Selector 1: registers a new ContextLifecycleObserver on the owner's lifecycle and
            // returns a DisposeCallback built with selector 2 from that owner and observer, so the
            // caller receives an object holding both.
            1 -> {
                val observer = ContextLifecycleObserver(this.state as Context, 0)
                val lifecycleOwner = this.owner as LifecycleOwner
                lifecycleOwner.lifecycle.addObserver(observer)
                return DisposeCallback(2, lifecycleOwner, observer)
            }
            // Selector 2: argument is the scope to fill, state holds the item list, and owner is
            // the action callback shared by the item content and the empty-list content.
            2 -> {
                val listScope = argument as x.h
                val itemsState = this.state as MutableState<*>
                val items = itemsState.value as List<*>
                // The count comes from this one snapshot, and ListItemType and ListItemContent are
                // built on the same list instance, so the count and the content refer to the same
                // items.
                val size = items.size
                val contentType = ListItemType(items, 1)
                val onAction = this.owner as (Any?) -> Any?
                val itemContent = ListItemContent(items, onAction, 1)
                // The integer given to V.e_2 is a fixed key for this content; the empty-list
                // content below uses a different key.
                val composableContent = V.e_2(-632812321, itemContent, true)
                val interval = androidx.room.n_2(null, contentType, composableContent)
                listScope.a.a(size, interval)
                // Emptiness is read again from itemsState rather than from items. With zero items
                // the scope first gets a size of 0 through listScope.a.a, and then the empty
                // content is passed to x.h.a.
                if ((itemsState.value as List<*>).isEmpty()) {
                    val emptyContent = EmptyListContent(onAction, 0)
                    val emptyComposable = V.e_2(1158959867, emptyContent, true)
                    x.h.a(listScope, emptyComposable)
                }
                return Unit
            }
            // Selector 3: resolves a typeface for request. For an M0.r_2 family it narrows the
            // fonts by weight and style and then loads them in order; any other family goes to the
            // platform lookup further down. argument is the completion callback handed to the
            // queued loader.
            3 -> {
                val resolver = this.state as M0.p_2
                val request = this.owner as M0.J_2
                val onAsyncCompletion = argument as (Any?) -> Any?
                val adapter = resolver.d
                val loader = resolver.a
                val createDefaultTypeface = resolver.f
                val fontFamily = request.a
                var result: Any? = null
                if (fontFamily is M0.r_2) {
                    var fonts: List<*> = fontFamily.f
                    val weight = request.b
                    val style = request.c
                    // The first pass keeps fonts whose weight equals request.b and whose style
                    // passes M0.v_2.a against request.c. If any font survives, the whole weight
                    // fallback below is skipped.
                    var matched = ArrayList<Any?>(fonts.size)
                    for (i in 0 until fonts.size) {
                        val font = fonts[i]
                        val candidate = font as M0.G_2
                        if (candidate.b == weight && M0.v_2.a(candidate.c, style)) {
                            matched.add(font)
                        }
                    }
                    if (matched.isEmpty()) {
                        // No exact match: narrow to the requested style, then pick the closest weight
                        val sameStyle = ArrayList<Any?>(fonts.size)
                        for (i in 0 until fonts.size) {
                            val font = fonts[i]
                            if (M0.v_2.a((font as M0.G_2).c, style)) {
                                sameStyle.add(font)
                            }
                        }
                        // The style filter only narrows the list when at least one font has the
                        // style, so a style mismatch alone never empties the candidates.
                        if (!sameStyle.isEmpty()) {
                            fonts = sameStyle
                        }
                        // Three cases follow, set by how weight compares with M0.z_2.d and
                        // M0.z_2.f: below d, above f, or between them. target is the numeric
                        // weight c used in every distance check.
                        val comparison = weight.a(M0.z_2.d)
                        val target = weight.c
                        if (comparison < 0) {
                            // Light weights prefer the closest lighter weight
                            var lower: M0.z_2? = null
                            var higher: M0.z_2? = null
                            // lower tracks the largest value below target and higher the smallest
                            // value above it; an exact value sets both and stops the scan. For
                            // example, values 200 and 500 with target 300 leave lower at 200 and
                            // higher at 500.
                            for (i in 0 until fonts.size) {
                                val candidate = (fonts[i] as M0.G_2).b
                                val value = candidate.c
                                if (value < target) {
                                    if (lower == null || value > lower.c) {
                                        lower = candidate
                                    }
                                } else {
                                    // Reaching here means value is not below target, so value <=
                                    // target holds only when value equals target.
                                    if (value <= target) {
                                        lower = candidate
                                        higher = candidate
                                        break
                                    }
                                    if (higher == null || value < higher.c) {
                                        higher = candidate
                                    }
                                }
                            }
                            // Lighter wins: higher is used only when nothing lies below target.
                            // The example above picks 200, and with only 500 present it picks 500.
                            if (lower == null) {
                                lower = higher
                            }
                            // Every font whose weight equals the chosen one is kept, so several
                            // fonts of that weight can remain; an empty fonts list leaves matched
                            // empty.
                            matched = ArrayList(fonts.size)
                            for (i in 0 until fonts.size) {
                                val font = fonts[i]
                                if ((font as M0.G_2).b == lower) {
                                    matched.add(font)
                                }
                            }
                        } else {
                            val upperNormal = M0.z_2.f
                            // Above M0.z_2.f the same scan runs, but the heavier neighbour wins.
                            if (weight.a(upperNormal) > 0) {
                                // Bold weights prefer the closest heavier weight
                                var lower: M0.z_2? = null
                                var higher: M0.z_2? = null
                                for (i in 0 until fonts.size) {
                                    val candidate = (fonts[i] as M0.G_2).b
                                    val value = candidate.c
                                    if (value < target) {
                                        if (lower == null || value > lower.c) {
                                            lower = candidate
                                        }
                                    } else {
                                        if (value <= target) {
                                            lower = candidate
                                            higher = candidate
                                            break
                                        }
                                        if (higher == null || value < higher.c) {
                                            higher = candidate
                                        }
                                    }
                                }
                                // Heavier wins here: lower is kept only when nothing lies above
                                // target, so values 200 and 500 with target 300 pick 500.
                                if (higher != null) {
                                    lower = higher
                                }
                                matched = ArrayList(fonts.size)
                                for (i in 0 until fonts.size) {
                                    val font = fonts[i]
                                    if ((font as M0.G_2).b == lower) {
                                        matched.add(font)
                                    }
                                }
                            } else {
                                // Normal weights search up to the upper normal weight first
                                var lower: M0.z_2? = null
                                var higher: M0.z_2? = null
                                for (i in 0 until fonts.size) {
                                    val candidate = (fonts[i] as M0.G_2).b
                                    // In the middle case, this first scan only considers values up
                                    // to M0.z_2.f's value, again preferring the nearest heavier
                                    // one.
                                    if (candidate.c <= upperNormal.c) {
                                        val value = candidate.c
                                        if (value < target) {
                                            if (lower == null || value > lower.c) {
                                                lower = candidate
                                            }
                                        } else {
                                            if (value <= target) {
                                                lower = candidate
                                                higher = candidate
                                                break
                                            }
                                            if (higher == null || value < higher.c) {
                                                higher = candidate
                                            }
                                        }
                                    }
                                }
                                // If no candidate was at or under the cap, both neighbours stay
                                // null and matched ends empty, which triggers the second scan
                                // below.
                                if (higher != null) {
                                    lower = higher
                                }
                                matched = ArrayList(fonts.size)
                                for (i in 0 until fonts.size) {
                                    val font = fonts[i]
                                    if ((font as M0.G_2).b == lower) {
                                        matched.add(font)
                                    }
                                }
                                // The second scan considers only values at or above M0.z_2.f's
                                // value, still preferring the nearest heavier one. Since nothing
                                // at or under the cap existed, this reaches the fonts heavier than
                                // the cap.
                                if (matched.isEmpty()) {
                                    val minimum = M0.z_2.f
                                    var lowerAbove: M0.z_2? = null
                                    var higherAbove: M0.z_2? = null
                                    for (i in 0 until fonts.size) {
                                        val candidate = (fonts[i] as M0.G_2).b
                                        if (minimum == null || candidate.c >= minimum.c) {
                                            val value = candidate.c
                                            if (value < target) {
                                                if (lowerAbove == null || value > lowerAbove.c) {
                                                    lowerAbove = candidate
                                                }
                                            } else {
                                                if (value <= target) {
                                                    lowerAbove = candidate
                                                    higherAbove = candidate
                                                    break
                                                }
                                                if (higherAbove == null || value < higherAbove.c) {
                                                    higherAbove = candidate
                                                }
                                            }
                                        }
                                    }
                                    if (higherAbove != null) {
                                        lowerAbove = higherAbove
                                    }
                                    matched = ArrayList(fonts.size)
                                    for (i in 0 until fonts.size) {
                                        val font = fonts[i]
                                        if ((font as M0.G_2).b == lowerAbove) {
                                            matched.add(font)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Matched fonts are tried in list order, and the first one that yields a
                    // typeface ends the loop. Cache lookups check cache.d_2 and then cache.f,
                    // while holding the lock cache.g, keyed by M0.j_2(font).
                    val cache = adapter.a
                    val fontCount = matched.size
                    var index = 0
                    // Holds async fonts with no cache entry met before the first resolved font. It
                    // stays null when there are none, which decides between a finished result and
                    // a queued one.
                    var pending: MutableList<M0.G_2>? = null
                    while (true) {
                        val resolved: Pair<List<M0.G_2>?, Any?>
                        if (index < fontCount) {
                            val font = matched[index] as M0.G_2
                            val strategy = font.e
                            // font.e is tested against 0, 1 and 2 through N2.a_2.A; any other
                            // value throws IllegalStateException, so a new strategy needs its own
                            // branch here.
                            if (!N2.a_2.A(strategy, 0)) {
                                if (N2.a_2.A(strategy, 1)) {
                                    // Optional font: a failed load only skips this font
                                    val entry = synchronized(cache.g as E2.g_2) {
                                        val key = M0.j_2(font)
                                        (cache.d_2 as Z1.Y_2).d(key) as M0.i_2? ?: (cache.f as o.F_2).g(key) as M0.i_2?
                                    }
                                    val loaded: Any?
                                    if (entry != null) {
                                        loaded = entry.a
                                    } else {
                                        // A loader exception becomes null. The outcome, null or
                                        // not, is passed to b4.c_2.U together with cache, font and
                                        // loader.
                                        loaded = runCatching { loader.c(font) }.getOrNull()
                                        b4.c_2.U(cache, font, loader, loaded)
                                    }
                                    // A null value from the cache or the loader moves on to the
                                    // next matched font instead of failing.
                                    if (loaded == null) {
                                        index++
                                        continue
                                    }
                                    val typeface = Q4.a_2.W(request.d, loaded, font, request.b, request.c)
                                    resolved = Pair(pending, typeface)
                                } else {
                                    if (!N2.a_2.A(strategy, 2)) {
                                        throw IllegalStateException("Unknown font type $font")
                                    }
                                    // Async font: use a cached result or queue it for loading
                                    val key = M0.j_2(font)
                                    val entry = synchronized(cache.g as E2.g_2) {
                                        (cache.d_2 as Z1.Y_2).d(key) as M0.i_2? ?: (cache.f as o.F_2).g(key) as M0.i_2?
                                    }
                                    // An uncached async font is not loaded here. It is queued and
                                    // the scan continues, so a later font can still supply the
                                    // typeface that goes with the queue.
                                    if (entry == null) {
                                        if (pending == null) {
                                            pending = mutableListOf(font)
                                        } else {
                                            pending.add(font)
                                        }
                                        index++
                                        continue
                                    }
                                    val loaded = entry.a
                                    // A cached entry with a null value skips the font without
                                    // queuing it.
                                    if (loaded == null) {
                                        index++
                                        continue
                                    }
                                    val typeface = Q4.a_2.W(request.d, loaded, font, request.b, request.c)
                                    resolved = Pair(pending, typeface)
                                }
                            } else {
                                // Blocking font: fall back to the default typeface on failure
                                val entry = synchronized(cache.g as E2.g_2) {
                                    val key = M0.j_2(font)
                                    (cache.d_2 as Z1.Y_2).d(key) as M0.i_2? ?: (cache.f as o.F_2).g(key) as M0.i_2?
                                }
                                val loaded: Any?
                                if (entry != null) {
                                    loaded = entry.a
                                } else {
                                    // A loader exception is replaced by
                                    // createDefaultTypeface(request), and that replacement is what
                                    // goes to b4.c_2.U.
                                    loaded = try {
                                        loader.c(font)
                                    } catch (exception: Exception) {
                                        createDefaultTypeface.invoke(request)
                                    }
                                    b4.c_2.U(cache, font, loader, loaded)
                                }
                                // A null value also falls back to the default typeface, so this
                                // branch always ends the scan.
                                val base = loaded ?: createDefaultTypeface.invoke(request)
                                val typeface = Q4.a_2.W(request.d, base, font, request.b, request.c)
                                resolved = Pair(pending, typeface)
                            }
                        } else {
                            // All matched fonts were skipped or queued, or matched was empty, so
                            // the default typeface for request is used.
                            resolved = Pair(pending, createDefaultTypeface.invoke(request))
                        }
                        val pendingFonts = resolved.first
                        val typeface = resolved.second
                        // With no queued fonts, the typeface is final and is wrapped as M0.L_2
                        // with true.
                        if (pendingFonts == null) {
                            result = M0.L_2(typeface, true)
                            break
                        }
                        // M0.h receives the queued fonts, the typeface found so far, the request,
                        // the cache adapter.a, the completion callback and the loader. It is
                        // started through Z4.y_2.z on adapter.b with UNDISPATCHED, and M0.K_2
                        // wrapping it is returned.
                        val asyncLoader = M0.h(pendingFonts, typeface, request, adapter.a, onAsyncCompletion, loader)
                        Z4.y_2.z(adapter.b, null, Z4.x_2.UNDISPATCHED, M0.s_2(asyncLoader, null), 1)
                        result = M0.K_2(asyncLoader)
                        break
                    }
                }
                // Reached only when request.a is not an M0.r_2, because the loop above sets result
                // before every break.
                if (result == null) {
                    val platformAdapter = resolver.e
                    val family = request.a
                    val typefaces = platformAdapter.d as M0.F_2
                    val style = request.c
                    val weight = request.b
                    // A null family or an M0.l_2 is looked up by style and weight only, and an
                    // M0.B_2 family is looked up with its weight and style. Any other family type
                    // throws IllegalStateException.
                    val immutableResult: M0.L_2?
                    if (family != null && family !is M0.l_2) {
                        if (family !is M0.B_2) {
                            immutableResult = null
                        } else {
                            val typeface: Typeface = typefaces.d(family, weight, style)
                            immutableResult = M0.L_2(typeface, true)
                        }
                    } else {
                        val typeface: Typeface = typefaces.f(style, weight)
                        immutableResult = M0.L_2(typeface, true)
                    }
                    if (immutableResult == null) {
                        throw IllegalStateException("Could not load font")
                    }
                    result = immutableResult
                }
                return result
            }
            // Selector 4: while holding the lock requestCache.d_2, a result whose b() is true is
            // stored for request with g; otherwise h is called with request.
            4 -> {
                val requestCache = this.state as E.w_2
                val request = this.owner as M0.J_2
                val typefaceResult = argument as M0.M_2
                synchronized(requestCache.d_2 as E2.g_2) {
                    if (typefaceResult.b()) {
                        (requestCache.f as Z1.Y_2).g(request, typefaceResult)
                    } else {
                        (requestCache.f as Z1.Y_2).h(request)
                    }
                }
                return Unit
            }
            // Selector 5: argument goes to state's z first and then, only when owner is non-null,
            // to owner's a.
            5 -> {
                (this.state as N.x_2).z(argument)
                val trackedSet = this.owner as o.G_2?
                if (trackedSet != null) {
                    trackedSet.a(argument)
                }
                return Unit
            }
            // Selector 6: argument is the completion cause and may be null.
            6 -> {
                return shutdownOnComplete(argument as Throwable?)
            }
            // Selector 7: formats one edit command as a display line, with state being the command
            // to mark.
            7 -> {
                val command = argument as N0.g_2
                val lastCommand = this.state as N0.g_2
                // Identity, not equals, picks the marker: only the exact lastCommand instance gets
                // " > ", and every other command gets three spaces, so the columns line up.
                val line = StringBuilder(if (lastCommand === command) " > " else "   ")
                // Commit and set-composing commands show only the length of a.d and the cursor
                // value b, never the text. For example, a length of 3 and b of 1 give
                // CommitTextCommand(text.length=3, newCursorPosition=1).
                val description = if (command is N0.a_2) {
                    val builder = StringBuilder("CommitTextCommand(text.length=")
                    builder.append(command.a.d.length)
                    builder.append(", newCursorPosition=")
                    builder.append(command.b).append(')').toString()
                } else if (command is N0.v_2) {
                    val builder = StringBuilder("SetComposingTextCommand(text.length=")
                    builder.append(command.a.d.length)
                    builder.append(", newCursorPosition=")
                    builder.append(command.b).append(')').toString()
                } else if (command is N0.u_2) {
                    command.toString()
                } else if (command is N0.e_2) {
                    command.toString()
                } else if (command is N0.f_2) {
                    command.toString()
                } else if (command is N0.w_2) {
                    command.toString()
                } else if (command is N0.i_2) {
                    "FinishComposingTextCommand()"
                } else if (command is N0.d) {
                    "DeleteAllCommand()"
                } else {
                    // Unrecognised command types are named by their class's simple name, or marked
                    // anonymous when the class has none.
                    val simpleName = command::class.simpleName
                    "Unknown EditCommand: " + (simpleName ?: "{anonymous EditCommand}")
                }
                return line.append(description).toString()
            }
            // Selector 8: removes the callbacks for owner from state's c.
            8 -> {
                (this.state as a5.d).c.removeCallbacks(this.owner as V5.d)
                return Unit
            }
            else -> {
                // Any other selector: owner's d is passed to state's e.
                val item = (this.owner as h5.b_2).d
                (this.state as h5.c_2).e(item)
                return Unit
            }
        }
    }
}
