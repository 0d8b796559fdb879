/*
 * One lane: its allowed directions, whether it is active, and its active direction.
 */
package app.navigation

import java.util.ArrayList

data class NavLane(
    val directions: List<String>,
    val isActive: Boolean,
    val activeDirection: String?
)
