/*
 * Packs many small callbacks into one Function1 type, with the constructor's caseIndex fixing the
 * behaviour for the instance's lifetime. Depending on the index, a call turns an
 * AttendeesTeamModel into its id or name string, makes a new CalenderViewModel, adds empty-state
 * or shimmer placeholder rows to a LazyListScope, does nothing, or configures a JsonBuilder. The
 * argument is cast to whatever the chosen branch expects, so the caller must pass a matching type.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.lazy.LazyListScope
import com.ms.engage.ui.assistant.ListItemKeyProvider
import com.ms.masharemodule.model.AttendeesTeamModel
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import kotlinx.serialization.json.JsonBuilder

/**
 * Lambdas used by the calendar screens; [caseIndex] picks which one runs.
 */
class CalendarSwitchLambda(val caseIndex: Int) : Function1<Any?, Any?> {
    /**
     * A mismatched argument type throws ClassCastException, and an index outside 0..26, negative
     * ones included, reaches the else branch.
     */
    override fun invoke(arg: Any?): Any? = when (caseIndex) {
        // A team's id, as the add/edit screen joins the selected teams' ids.
        0 -> (arg as AttendeesTeamModel).id.toString()
        // Each call builds a fresh CalenderViewModel, so no instance is shared between calls;
        // cases 16, 21, 23 and 26 do the same.
        1 -> CalenderViewModel()
        // Cases 2, 5, 7, 9, 11, 13 and 15 yield the team's name, while 3, 4, 6, 8, 10, 12 and 14
        // yield its id, as case 0 does.
        2 -> { val teamModel: AttendeesTeamModel = arg as AttendeesTeamModel
        teamModel.name.toString() }
        3 -> { val teamModel: AttendeesTeamModel = arg as AttendeesTeamModel
        teamModel.id.toString() }
        4 -> { val teamModel: AttendeesTeamModel = arg as AttendeesTeamModel
        teamModel.id.toString() }
        5 -> { val teamModel: AttendeesTeamModel = arg as AttendeesTeamModel
        teamModel.name.toString() }
        6 -> { val teamModel: AttendeesTeamModel = arg as AttendeesTeamModel
        teamModel.id.toString() }
        7 -> { val teamModel: AttendeesTeamModel = arg as AttendeesTeamModel
        teamModel.name.toString() }
        8 -> { val teamModel: AttendeesTeamModel = arg as AttendeesTeamModel
        teamModel.id.toString() }
        9 -> { val teamModel: AttendeesTeamModel = arg as AttendeesTeamModel
        teamModel.name.toString() }
        10 -> { val teamModel: AttendeesTeamModel = arg as AttendeesTeamModel
        teamModel.id.toString() }
        11 -> { val teamModel: AttendeesTeamModel = arg as AttendeesTeamModel
        teamModel.name.toString() }
        12 -> { val teamModel: AttendeesTeamModel = arg as AttendeesTeamModel
        teamModel.id.toString() }
        13 -> { val teamModel: AttendeesTeamModel = arg as AttendeesTeamModel
        teamModel.name.toString() }
        14 -> { val teamModel: AttendeesTeamModel = arg as AttendeesTeamModel
        teamModel.id.toString() }
        15 -> { val teamModel: AttendeesTeamModel = arg as AttendeesTeamModel
        teamModel.name.toString() }
        16 -> CalenderViewModel()
        // Adds one item showing EmptyEventsContent, as case 25 does; Unit is returned because the
        // result type is Any?.
        17 -> { val lazyListScope: LazyListScope = arg as LazyListScope
        lazyListScope.item { EmptyEventsContent() }
        Unit }
        // image load error: nothing to do
        18 -> Unit
        // Adds 10 placeholder rows keyed by ListItemKeyProvider(2), passing the item scope and row
        // index to the renderer; case 20 uses variant B and case 24 the holiday renderer.
        19 -> { val lazyListScope: LazyListScope = arg as LazyListScope
        lazyListScope.items(10, key = ListItemKeyProvider(2),
            itemContent = { ShimmerItemRenderer.calendarShimmerItemA(this, it) })
        Unit }
        20 -> { val lazyListScope: LazyListScope = arg as LazyListScope
        lazyListScope.items(10, key = ListItemKeyProvider(2),
            itemContent = { ShimmerItemRenderer.calendarShimmerItemB(this, it) })
        Unit }
        21 -> CalenderViewModel()
        // image load error: nothing to do
        22 -> Unit
        23 -> CalenderViewModel()
        24 -> { val lazyListScope: LazyListScope = arg as LazyListScope
        lazyListScope.items(10, key = ListItemKeyProvider(2),
            itemContent = { ShimmerItemRenderer.holidayShimmerItem(this, it) })
        Unit }
        25 -> { val lazyListScope: LazyListScope = arg as LazyListScope
        lazyListScope.item { EmptyEventsContent() }
        Unit }
        26 -> CalenderViewModel()
        else -> { val jsonBuilder: JsonBuilder = arg as JsonBuilder
        jsonBuilder.ignoreUnknownKeys = true
        Unit }
    }
}
