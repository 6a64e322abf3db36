package com.ms.masharemodule.model

import kotlinx.serialization.Serializable

/*
 * History rows of the rewards dialog; the dialog lambdas pass them on without reading members.
 */

@Serializable
class GiftCardHistory

@Serializable
class RewardPointHistoryModel
