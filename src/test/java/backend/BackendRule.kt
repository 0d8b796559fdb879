package backend

import org.junit.rules.ExternalResource

/** Runs the stand-in backend for one test and points the app at it, set before the activity starts. */
class BackendRule : ExternalResource() {
    lateinit var backend: DispatchBackend

    override fun before() {
        backend = DispatchBackend().start()
        backend.pointAppHere()
    }

    override fun after() {
        resetAppBackend()
        backend.stop()
    }
}
