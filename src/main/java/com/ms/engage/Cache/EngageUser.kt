package com.ms.engage.Cache

/** A user as the profile screens show them: photo, and the avatar the server made and whether it is applied. */
class EngageUser(
    @JvmField val id: String,
    @JvmField val name: String,
    @JvmField var imageUrl: String = "",
    @JvmField var avatarUrl: String = "",
    @JvmField var isAvatarSet: Boolean = false
)
