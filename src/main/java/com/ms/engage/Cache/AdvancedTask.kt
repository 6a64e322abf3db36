package com.ms.engage.Cache

/** A task given to a store: its title, due date ("yyyy-MM-dd") and whether it is done. */
class AdvancedTask(
    @JvmField val id: String,
    @JvmField val title: String,
    @JvmField val dueDate: String,
    @JvmField val isDone: Boolean
) {
    companion object {
        /** A task as the server sends it (id, title, due_date, status "open" or "done"). */
        fun from(map: Map<*, *>) =
            AdvancedTask(map["id"].toString(), map["title"].toString(), map["due_date"].toString(), map["status"] == "done")
    }
}
