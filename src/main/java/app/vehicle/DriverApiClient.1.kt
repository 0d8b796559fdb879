/*
 * Holds one of several unrelated setups, chosen by the constructor: each sets `kind` and fills
 * some of four untyped slots, and what each slot holds depends on the kind. Callers must cast a
 * slot back to the type its constructor stored there. The kind-5 setup backs getViewModel, which
 * looks up a view model by key, reusing a matching entry or creating one through the factory. Kind
 * 3 unpacks a metadata list into a char array holding two chars per entry.
 */
package app.vehicle

import android.graphics.Typeface
import android.util.SparseArray
import android.view.autofill.AutofillId
import android.view.autofill.AutofillManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import java.io.IOException
import java.net.Socket
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicInteger

class DriverApiClient : J5.J_2, a0.e_2, r.I0_2 {

    // Variant tag chosen by the constructor; the meaning of the other fields depends on it.
    @JvmField
    var kind: Int = 0

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    @JvmField
    var fourth: Any? = null

    /**
     * Sets only the kind and first slot; second, third and fourth stay null.
     */
    constructor(value: Any?, kind: Int) {
        this.kind = kind
        first = value
    }

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            7 -> {
                first = a1.d(10)
                second = o.P_2(0)
                third = ArrayList<Any?>()
                fourth = HashSet<Any?>()
            }
            8 -> {
                first = o.e_2(0)
                second = SparseArray<Any?>()
                third = o.p_2(null)
                fourth = o.e_2(0)
            }
            else -> {
                // Any kind other than 7 or 8 lands here and stores a base URL string in first.
                first = "https://driver-api.example"
                second = Y.k_2.c(config.JsonConfigLambda(1))
                // Passes `this` before the constructor returns, while fourth is still null.
                third = a.a_2.a(Y3.a_2.a, api.ClientConfigLambda(this, 0))
            }
        }
    }

    constructor(scope: Z4.w_2, owner: C.a_2, delegate: D1.O_2?) {
        kind = 1
        first = scope
        second = delegate
        third = Y0.g_2.c(Int.MAX_VALUE, 6, null)
        fourth = B0.e_2(2)
        // Registers the callback only when the scope's d() has an element under Z4.t_2.d;
        // otherwise nothing is registered.
        val job = scope.d().get(Z4.t_2.d) as Z4.d0_2?
        job?.B(C.T_2(3, owner, this))
    }

    constructor(store: ViewModelStore, factory: ViewModelProvider.Factory?, defaultExtras: S1.b_2) {
        kind = 5
        first = store
        second = factory
        third = defaultExtras
        fourth = U1.c_2()
    }

    @Throws(IOException::class)
    constructor(socket: Socket?) {
        kind = 4
        first = socket
        second = AtomicInteger()
        third = K5.e_2(this)
        fourth = K5.d(this)
    }

    constructor(view: y0.u_2, autofillTree: a0.i_2?) {
        kind = 6
        first = view
        second = autofillTree
        // Throws instead of leaving third null when the context has no AutofillManager.
        val autofillManager = view.context.getSystemService(AutofillManager::class.java)
            ?: throw IllegalStateException("Autofill service could not be located.")
        third = autofillManager
        // 1 is View.IMPORTANT_FOR_AUTOFILL_YES.
        view.importantForAutofill = 1
        // checkNotNull throws IllegalStateException if the view has no autofill id.
        val autofillId: AutofillId = checkNotNull(view.autofillId)
        fourth = autofillId
    }

    constructor(owner: r0.y_2?) {
        kind = 11
        fourth = owner
        second = r0.w_2.Unknown
    }

    constructor(typeface: Typeface?, metadataList: K1.b_2) {
        kind = 3
        fourth = typeface
        first = metadataList
        third = J1.u_2(1024)
        // A zero offset means the field is absent, and the length becomes 0. Otherwise the code
        // follows the stored relative offset to the vector and reads its length.
        val listOffset = metadataList.a(6)
        val listLength = if (listOffset != 0) {
            val vectorOffset = listOffset + metadataList.c
            val vectorStart = (metadataList.g as ByteBuffer).getInt(vectorOffset) + vectorOffset
            (metadataList.g as ByteBuffer).getInt(vectorStart)
        } else {
            0
        }
        // Two chars per entry is enough because Character.toChars writes at most a surrogate pair.
        // For example, a length of 5 gives 10 chars.
        second = CharArray(listLength * 2)
        // The same vector read is repeated, so count equals listLength and the loop stays inside
        // the array.
        val countOffset = metadataList.a(6)
        val count = if (countOffset != 0) {
            val vectorOffset = countOffset + metadataList.c
            val vectorStart = (metadataList.g as ByteBuffer).getInt(vectorOffset) + vectorOffset
            (metadataList.g as ByteBuffer).getInt(vectorStart)
        } else {
            0
        }
        for (index in 0 until count) {
            val item = J1.x_2(this, index)
            val metadata = item.c()
            val fieldOffset = metadata.a(4)
            // An absent field yields code point 0.
            val codepoint = if (fieldOffset != 0) (metadata.g as ByteBuffer).getInt(fieldOffset + metadata.c) else 0
            val charIndex = index * 2
            Character.toChars(codepoint, second as CharArray, charIndex)
            Z0.n_2.h("invalid metadata codepoint length", item.b() > 0)
            val end = item.b() - 1
            (third as J1.u_2).a(item, 0, end)
        }
    }

    constructor(owner: D1.S_2?, items: List<*>) {
        kind = 0
        fourth = owner
        first = h5.d.a()
        second = Z4.y_2.b()
        third = C4.n_2.B0(items)
    }

    constructor(spec: r.C_2) : this(X5.a_2(spec, 25), 9)

    /**
     * The whole lookup-or-create runs under the lock object in fourth, so concurrent calls for one
     * key never create two instances.
     */
    fun getViewModel(modelClass: kotlin.jvm.internal.e_2, key: String): ViewModel {
        return synchronized(fourth as U1.c_2) {
            val store = first as ViewModelStore
            val viewModel = store.a.get(key)
            if (modelClass.h(viewModel)) {
                val factory = second as ViewModelProvider.Factory
                if (factory is ViewModelProvider.OnRequeryFactory) {
                    // A reused instance is handed to onRequery before it is returned.
                    factory.onRequery(viewModel!!)
                }
                viewModel as ViewModel
            } else {
                val extras = S1.c_2(third as S1.b_2)
                extras.a.put(androidx.lifecycle.f0_2.b, key)
                val factory = second as ViewModelProvider.Factory
                // Each fallback runs only if the previous create throws AbstractMethodError, which
                // happens when the factory does not implement that overload.
                val created = try {
                    factory.create(modelClass, extras)
                } catch (e: AbstractMethodError) {
                    try {
                        factory.create(N2.a_2.J(modelClass), extras)
                    } catch (e2: AbstractMethodError) {
                        factory.create(N2.a_2.J(modelClass))
                    }
                }
                val targetStore = first as ViewModelStore
                // Replaces any entry under the key, and calls b() on the displaced instance.
                val previous = targetStore.a.put(key, created)
                previous?.b()
                created
            }
        }
    }
}
