// Stand-in for Play services location (com.google.android.gms:play-services-location): with no
// Play services app here the real client never delivers a fix, so these members take fixes from
// android.location.LocationManager instead. Only the members the app calls.
package com.google.android.gms.location

/** Request priorities, with the values Play services uses. */
object Priority {
    const val PRIORITY_HIGH_ACCURACY = 100
    const val PRIORITY_BALANCED_POWER_ACCURACY = 102
}
