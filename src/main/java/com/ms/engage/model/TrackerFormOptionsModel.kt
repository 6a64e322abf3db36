package com.ms.engage.model

/** One option of a tracker question's choice list; an option the user adds has no id until the form is sent. */
data class TrackerFormOptionsModel(val id: String, val name: String)
