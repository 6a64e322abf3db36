package com.ms.masharemodule.model

import kotlinx.serialization.Serializable

/**
 * A custom event type: its tab name, category ("M", "A", "T", "C", "R", "U"), default colour and
 * the JSON texts of its detail hash and additional info.
 */
@Serializable
data class CustomEventSettingItemModel(
    val id: String = "",
    val name: String = "",
    val eventCategory: String = "",
    val privacy: String = "",
    val dayBasedFlag: Boolean = false,
    val eventDefaultColor: String = "",
    val eventDetailHash: String = "",
    val additionalInfo: String = ""
)

/** A company resource (space, other resource or reservable product). id -1 marks a placeholder. */
@Serializable
data class CompanyResourceModel(
    val id: Int = 0,
    val imageUrl: String? = null,
    val name: String? = null,
    val resourceType: String? = null,
    val uuid: String? = null,
    val customType: String? = null,
    val operational: String? = null
) {
    val image: String? get() = imageUrl
    val resource_name: String get() = name.orEmpty()
}

/** A location group; id -1 marks a placeholder. */
@Serializable
data class LocationGroupModel(
    val id: Int = 0,
    val name: String? = null,
    val image: String? = null
)

/** A palette colour; code is the colour's hex text. */
@Serializable
data class ColorItem(
    val value: String = "",
    val code: String = ""
)

/** A team invited to an event; an admin-only team is a secret one. */
@Serializable
data class AttendeesTeamModel(
    val id: String? = "",
    val title: String? = null,
    val isAdminTeamOnly: Boolean = false
) {
    val name: String? get() = title
    val display_name: String get() = title.orEmpty()
    @get:JvmName("secret")
    val isSecret: Boolean get() = isAdminTeamOnly
    fun isSecret(): Boolean = isAdminTeamOnly
}

/** A colleague invited to an event. */
@Serializable
data class AttendeesUserModel(
    val id: String = "",
    val name: String? = null
)

/** A user picked to RSVP on behalf of; id is what the RSVP request sends. */
@Serializable
data class UserModel(
    val id: String = "",
    val name: String? = null
)

/** A week day of a recurrence: its shown name (title) and the value sent for it (keyValue). */
@Serializable
data class WeekDayModel(
    val title: String? = null,
    val isSelected: Boolean = false,
    val keyValue: String? = null
) {
    val name: String? get() = title
    val value: String? get() = keyValue
}
