package com.brirotix.driver.shared.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// An account the driver transfers to when topping up.
@Serializable
data class TopupMethod(
    @SerialName("id") val id: String = "",
    @SerialName("label") val label: String = "",
    @SerialName("account") val account: String = "",
    @SerialName("account_name") val accountName: String = "",
) {
    // Prints the wire names of the fields.
    override fun toString(): String =
        "TopupMethod(id=$id, label=$label, account=$account, account_name=$accountName)"
}
