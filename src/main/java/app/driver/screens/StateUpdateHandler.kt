package app.driver.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize
import com.brirotix.driver.shared.models.DriverProfile
import app.navigation.NavRoute

/**
 * Según kind guarda en el estado capturado el valor recibido (texto,
 * número, bandera o ruta), filtra texto numérico, toma los 32 bits bajos
 * de un valor empaquetado, o busca un documento del perfil por su tipo.
 */
internal class StateUpdateHandler(
    private val kind: Int,
    private val state: MutableState<Any?>
) : (Any?) -> Any? {
    companion object {
        /** A radius chip's tap: kind 6 with the chip's kilometres. */
        operator fun invoke(km: Float, positionState: MutableState<Any?>): () -> Unit = { StateUpdateHandler(6, positionState)(km) }
    }

    override fun invoke(it: Any?): Any? {
        when (kind) {
            5 -> {
                // Kind 5 only reads state. It returns the first document of that kind, or null
                // when there is no profile or no match.
                val kind = it as String
                return (state.value as DriverProfile?)?.documents?.find { it.kind == kind }
            }
            6 -> {
                val acc = it as Float
                state.value = acc
            }
            15, 16 -> {
                // Keeps the low 32 bits of the packed size, its height; for example, 0x1_0000_0005 becomes 5.
                state.value = (it as IntSize).height
            }
            18 -> {
                val flag = it as Boolean
                state.value = flag
            }
            19 -> {
                val route = it as NavRoute
                state.value = route
            }
            20 -> {
                val value = it as String
                // Keeps digits and dots, including repeated dots; for example, "12,5 km" becomes
                // "125".
                state.value = value.filter { it.isDigit() || it == '.' }
            }
            22 -> {
                val code = it as Boolean
                // Only true clears the state; false leaves it as it is.
                if (code) state.value = false
            }
            else -> {
                // Every other kind expects a String and stores it as is.
                val value = it as String
                state.value = value
            }
        }
        return Unit
    }
}
