package app.navigation

/**
 * The arrow shapes TurnArrow draws; left-hand turns are the right-hand shapes mirrored. The order
 * is the one the arrow drawing picks by ordinal (straight, right, slight right, U-turn).
 */
enum class IconShape { STRAIGHT, RIGHT, SLIGHT_RIGHT, UTURN_LEFT }
