package com.ms.engage.Cache

/** A project (or team) the user can pick: its id and name. */
data class Project(val id: String, val name: String)
