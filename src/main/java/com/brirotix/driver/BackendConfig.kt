package com.brirotix.driver

/**
 * Where the app finds its backend, in one place. Each value left null keeps the code's own
 * default (driver-api.example and friends); a system property, or a test, points it elsewhere,
 * e.g. at the stand-in backend on this machine.
 */
object BackendConfig {
    /** gRPC DriverService host and port, in place of DriverGrpcClient's; plaintext for loopback. */
    @Volatile var grpcHost: String? = System.getProperty("driver.grpc.host")
    @Volatile var grpcPort: Int? = System.getProperty("driver.grpc.port")?.toInt()
    @Volatile var grpcPlaintext: Boolean = System.getProperty("driver.grpc.plaintext").toBoolean()

    /** REST base URL, in place of DriverApiClient's default. */
    @Volatile var apiBaseUrl: String? = System.getProperty("driver.api.url")

    /** Offline-map hosts, in place of tiles.maps.example (styles, glyphs, sprites) and tiles.example (.mbtiles, signals). */
    @Volatile var tilesMapsUrl: String? = System.getProperty("driver.tiles.maps.url")
    @Volatile var tilesUrl: String? = System.getProperty("driver.tiles.url")

    /** Route service base URL (the app posts to <base>/route), in place of nav.routing.example. */
    @Volatile var routingUrl: String? = System.getProperty("driver.routing.url")

    /** Speed-limit lookup base URL (the app posts to <base>/locate), in place of nav.vendor.example. */
    @Volatile var vendorUrl: String? = System.getProperty("driver.vendor.url")
}
