/*
 * A kotlinx-serializable record of one driver document; every property has a default, so absent
 * keys still decode.
 */
package com.brirotix.driver.shared.models

import kotlinx.serialization.Serializable

@Serializable
data class DriverDocument(
    val id: String = "",
    val kind: String = "",
    val url: String = "",
    val name: String = "",
    val status: String = "pending",
    val review_note: String = "",
    val uploaded_at: String = "",
    val reviewed_at: String = "",
)
