package app.service

/** What lifecycle observers outside a view model read: whether a driver session is signed in. */
object ServiceRegistry {
    val session = Session()

    /** The signed-in driver's token: set when a session is saved or restored, cleared at logout. */
    class Session {
        @Volatile var current: String? = null
    }
}
