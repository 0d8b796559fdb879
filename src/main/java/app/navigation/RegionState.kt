/*
 * Holds a region's download status, progress fraction and optional error message.
 */
package app.navigation

data class RegionState(
  @JvmField
  val status: DownloadState,
  val progress: Float = 0f,
  val error: String? = null,
)
