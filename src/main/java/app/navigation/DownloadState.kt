package app.navigation

/**
 * Where a region's download stands. DOWNLOADED is read from disk (the region's `.mbtiles`
 * exists); DOWNLOADING is only ever set by a running download.
 */
enum class DownloadState { NOT_DOWNLOADED, DOWNLOADING, DOWNLOADED }
