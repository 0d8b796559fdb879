/*
 * Fills a multipart form with one document file part and an optional "type" text field, taking
 * every value from the constructor.
 */
package app.driver.grpc

import io.ktor.client.request.forms.FormBuilder
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders

class DocumentFormBuilder(
    val mode: Int,
    val documentBytes: ByteArray,
    val fieldValue: String,
    val contentType: String,
    val fileName: String,
) {
    fun build(form: FormBuilder) {
        val partHeaders =
            Headers.build {
                append(HttpHeaders.ContentType, contentType)
                append(HttpHeaders.ContentDisposition, "filename=\"$fileName\"")
            }
        // The document part always goes first, before the "type" field, with its content type and
        // a filename-only disposition.
        form.append("document", documentBytes, partHeaders)
        // Mode 0 always adds the field; other modes only when it isn't blank.
        if (mode == 0) {
            form.append("type", fieldValue)
        } else if (fieldValue.isNotBlank()) {
            form.append("type", fieldValue)
        }
    }
}
