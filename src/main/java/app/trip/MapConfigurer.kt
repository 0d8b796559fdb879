package app.trip

import N.d0_2
import org.maplibre.android.maps.L_2
import org.maplibre.android.maps.w_2

class MapConfigurer(val mapState: d0_2<w_2?>) {

    /**
     * Called with a ready map, either directly or later from the map's ready-listener list.
     */
    fun invoke(m: w_2) {
        mapState.value = m

        m.b.apply {
            e(false)
            f(false)
            k = true
            j = true
            l = true
            this.m = true
            d(true)

            e?.let { icon ->
                L_2.g(0, 48, 8, 0, icon, f)
            }
        }
    }
}
