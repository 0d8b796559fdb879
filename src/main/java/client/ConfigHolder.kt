package client

import kotlinx.serialization.json.Json

/**
 * Holds the [Json] settings an HTTP client's content negotiation uses, so the client encodes
 * request bodies with the same rules its owner decodes responses with.
 */
interface ConfigHolder {
    val json: Json
}
