package app.navigation2

/** A route request that the route service answered with an error or without a body. */
class RouteRequestException(message: String) : Exception(message)
