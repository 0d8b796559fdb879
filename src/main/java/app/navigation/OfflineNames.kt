package app.navigation

// The offline-maps code names one manager, one region and one status under several names; these
// point the other names at the fullest ones (OfflineMapManager, RegionSpec, RegionState).

typealias OfflineRegions = OfflineMapManager
typealias TranslationManager = OfflineMapManager
typealias DownloadItem = RegionSpec
typealias DownloadInfo = RegionState

