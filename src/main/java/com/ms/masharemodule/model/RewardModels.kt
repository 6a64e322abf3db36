package com.ms.masharemodule.model

import kotlinx.serialization.Serializable

/*
 * History rows of the rewards dialog, as the server lists them.
 */

/** A gift card the user redeemed points for: the brand, its amount, the points it cost, when, and a note. */
@Serializable
data class GiftCardHistory(
    val id: String = "",
    val brand_name: String = "",
    val amount: String = "",
    val points: Int = 0,
    val redeemed_at: String = "",
    val message: String? = null,
    val brand_description: String = "",
    val brand_logo: String = "",
    val delivered_via: String = ""
)

/** Points the user received (or spent, when is_redeemed): why, how many, when, and who sent them with what message. */
@Serializable
data class RewardPointHistoryModel(
    val id: String = "",
    val title: String = "",
    val points: Int = 0,
    val is_redeemed: Boolean = false,
    val created_at: String = "",
    val message: String? = null,
    val from_name: String? = null
)
