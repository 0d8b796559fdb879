/*
 * Exception carrying an API status code and response body in its message.
 */
package app.driver.grpc

internal class ApiException(code: Int, body: String) : Exception("API error $code: $body")
