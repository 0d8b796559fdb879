package app.driver.grpc

import android.net.ConnectivityManager
import android.net.Network
import android.util.Log

/**
 * Puts every client's gRPC channel into idle when the default network
 * is lost. Losses within two seconds of the last handled one are ignored.
 */
class DriverNetworkCallback : ConnectivityManager.NetworkCallback() {
    override fun onLost(network: Network) {
        val now = System.currentTimeMillis()
        val lastEventMs = DriverGrpcClient.lastEventMs
        // Losses under 2,000 ms after the last handled one are ignored; one at 1,500 ms does
        // nothing.
        if (now - lastEventMs.get() < 2_000L) return
        lastEventMs.set(now)
        Log.i("DriverGrpcClient", "default network lost — dropping gRPC transports")
        val clients = DriverGrpcClient.clients
        // Holding the clients lock keeps the list stable while channels go idle.
        synchronized(clients) { clients.forEach { it.channel?.enterIdle() } }
    }
}
