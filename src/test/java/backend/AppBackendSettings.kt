package backend

import com.brirotix.driver.BackendConfig

/** Points the app at this in-process stand-in: gRPC in plaintext, every HTTP base at its REST side. */
fun DispatchBackend.pointAppHere() {
    val base = "http://$host:$httpPort"
    BackendConfig.grpcHost = host
    BackendConfig.grpcPort = grpcPort
    BackendConfig.grpcPlaintext = true
    BackendConfig.apiBaseUrl = base
    BackendConfig.routingUrl = base
    BackendConfig.vendorUrl = base
}

/** Back to the code's own hosts. */
fun resetAppBackend() {
    BackendConfig.grpcHost = null
    BackendConfig.grpcPort = null
    BackendConfig.grpcPlaintext = false
    BackendConfig.apiBaseUrl = null
    BackendConfig.routingUrl = null
    BackendConfig.vendorUrl = null
}
