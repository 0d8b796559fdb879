package app.driver.grpc

/** Driver's position in a venue queue. */
data class QueuePosition(
    val venueName: String,
    val position: Int,
    val queueSize: Int,
    val estWaitMin: Int,
) : DriverEvent()
