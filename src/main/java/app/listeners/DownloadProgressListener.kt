package app.listeners

/**
 * Progress sink for the small files of a download (the signals GeoJSON), which are not worth
 * reporting on their own: the overall status already moved to the step's start. [kind] is the
 * caller's tag for which file this is.
 */
class DownloadProgressListener(private val kind: Int) : (Float) -> Unit {
    override fun invoke(fraction: Float) = Unit
}
