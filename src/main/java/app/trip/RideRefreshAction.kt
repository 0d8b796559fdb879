/*
 * Refreshes the map by running MapSyncTask.syncMap, suspending until it returns.
 */
package app.trip

suspend fun RideRefreshAction() {
    MapSyncTask.syncMap()
}
