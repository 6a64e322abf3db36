package com.ms.engage.ui.task

/** A task of an onboarding stage; [mLink] is its address, unique in the journey. */
class StageTask(val id: String, val name: String, val isDone: Boolean, val mLink: String) {
    companion object {
        fun from(map: Map<*, *>) = StageTask(map["id"].toString(), map["name"].toString(), map["done"] == true, map["link"].toString())
    }
}

/** A stage of a user's onboarding journey: its tasks, and how far they are done (0 to 1). */
class OnBoardingStage(val id: String, val name: String, val tasks: ArrayList<StageTask>) {

    val doneCount: Int get() = tasks.count { it.isDone }

    val progress: Float get() = if (tasks.isEmpty()) 0f else doneCount.toFloat() / tasks.size

    companion object {
        fun from(map: Map<*, *>) = OnBoardingStage(
            map["id"].toString(), map["name"].toString(),
            (map["tasks"] as? List<*>).orEmpty().mapTo(ArrayList()) { StageTask.from(it as Map<*, *>) }
        )
    }
}
