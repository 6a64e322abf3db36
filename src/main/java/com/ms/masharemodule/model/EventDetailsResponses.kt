package com.ms.masharemodule.model

import kotlinx.serialization.Serializable

/** Reply to loading an event: the event as the signed-in user sees it, its team and who attends. */
@Serializable
data class EventDetailsResponse(
    val ms_response: EventDetailsResult? = null,
    val ms_errors: MsErrors? = null
)

@Serializable
data class EventDetailsResult(
    val event: MSEventDetails? = null,
    val team: TeamDetails? = null,
    val attending_users: List<EventAttendingUser>? = null
)

/** Reply to a name search for the users one may RSVP on behalf of. */
@Serializable
data class UserListResponse(
    val ms_response: UserListResult? = null,
    val ms_errors: MsErrors? = null
)

@Serializable
data class UserListResult(
    val users: List<UserModel>? = null
)

/** Reply to asking who is signed in. */
@Serializable
data class LoginUserResponse(
    val ms_response: LoginUserResult? = null,
    val ms_errors: MsErrors? = null
)

@Serializable
data class LoginUserResult(
    val user: UserModel? = null
)

/** Reply to listing the upcoming events. */
@Serializable
data class EventListResponse(
    val ms_response: EventListResult? = null,
    val ms_errors: MsErrors? = null
)

@Serializable
data class EventListResult(
    val events: List<Event>? = null
)

/** Reply to deleting a reminder. */
@Serializable
data class DeleteReminderResponse(
    val ms_response: MsSuccess? = null,
    val ms_errors: MsErrors? = null
)

/** The company's resources the add/edit form offers. */
@Serializable
data class CompanyResourcesResponse(
    val ms_response: CompanyResources? = null,
    val ms_errors: MsErrors? = null
)

@Serializable
data class CompanyResources(
    val location_groups: List<LocationGroupModel>? = null,
    val space_resources: List<CompanyResourceModel>? = null,
    val other_resources: List<CompanyResourceModel>? = null,
    val reservation_resources: List<CompanyResourceModel>? = null
)
