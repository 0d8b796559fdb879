package app.driver.grpc

/** Dispatcher notification event carrying a text message. */
data class DispatchNotification(val message: String) : DriverEvent()
