package app.viewmodel

/** A file the driver picked, held in memory until it is uploaded as a document. */
class PendingDocument(
    val bytes: ByteArray,
    val fileName: String,
    val mimeType: String,
)
