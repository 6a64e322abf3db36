package com.ms.masharemodule.ui.calendar

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

private val replyJson = Json { ignoreUnknownKeys = true }

/** A reminder reply that is a notice to show rather than a saved reminder. */
@Serializable
data class ReminderMessage(val message: String = "")

/** A saved reminder's reply: its id and the success text. */
@Serializable
data class ReminderSavedDetails(val id: String? = null, val success_message: String? = null)

fun parseReminderMessage(json: String): ReminderMessage = replyJson.decodeFromString(json)

fun parseReminderDetailsData(json: String): ReminderSavedDetails = replyJson.decodeFromString(json)
