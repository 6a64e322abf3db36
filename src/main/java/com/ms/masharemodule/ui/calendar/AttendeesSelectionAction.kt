/*
 * Handles a tap that opens the colleague picker for the chosen team. It clears focus, then reads
 * the shared team and attendee holders at the moment of the call, so it sees whatever the
 * surrounding screen last stored in them. With no team selected it shows a toast and stops.
 * Otherwise it turns the selected attendees and the first selected team into strings and passes
 * them to the color model's colleague selection dialog.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.ui.focus.FocusManager
import com.ms.masharemodule.model.AttendeesTeamModel
import com.ms.masharemodule.model.AttendeesUserModel
import com.ms.masharemodule.ui.common.ColorModel
import kotlin.jvm.internal.Ref

/**
 * At call time the team holder must contain a list of AttendeesTeamModel and the attendee holder a
 * list of AttendeesUserModel, or the casts below throw.
 */
class AttendeesSelectionAction(
    val focusManager: FocusManager,
    val selectedTeamList: Ref.ObjectRef<*>,
    val colorModel: ColorModel,
    val selectedAttendeesList: Ref.ObjectRef<*>,
    val mode: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        // Mode 0 and every other mode run the same steps.
        when (mode) {
            0 -> {
                val selectedTeamList = selectedTeamList
                val selectedAttendeesList = selectedAttendeesList
                // Focus is cleared before the check, so focus leaves the input even when only the
                // toast appears.
                focusManager.clearFocus()
                if ((selectedTeamList.element as List<*>).isEmpty()) {
                    colorModel.showToastMessage("Please select team")
                } else {
                    // Member ids use the list's toString form, so ids 3 and 7 become "[3, 7]"; no
                    // attendees gives an empty string.
                    val selectedMembers = if ((selectedAttendeesList.element as Collection<*>).isNotEmpty()) {
                        (selectedAttendeesList.element as Iterable<AttendeesUserModel>).map { it.id.toString() }.toString()
                    } else {
                        ""
                    }
                    // This branch runs only when the team list is non-empty, so the id and name
                    // always come from its first team: a team with id 12 named Ops gives "12" and
                    // "Ops", and later teams are ignored.
                    val teamId = if ((selectedTeamList.element as Collection<*>).isNotEmpty()) {
                        ((selectedTeamList.element as List<AttendeesTeamModel>)[0]).id.toString()
                    } else {
                        ""
                    }
                    val team = if ((selectedTeamList.element as Collection<*>).isNotEmpty()) {
                        ((selectedTeamList.element as List<AttendeesTeamModel>)[0]).name.toString()
                    } else {
                        ""
                    }
                    colorModel.showColleagueSelectionDialog(selectedMembers, teamId, team, "")
                }
                return Unit
            }
            else -> {
                val selectedTeamList = selectedTeamList
                val selectedAttendeesList = selectedAttendeesList
                focusManager.clearFocus()
                if ((selectedTeamList.element as List<*>).isEmpty()) {
                    colorModel.showToastMessage("Please select team")
                } else {
                    val selectedMembers = if ((selectedAttendeesList.element as Collection<*>).isNotEmpty()) {
                        (selectedAttendeesList.element as Iterable<AttendeesUserModel>).map { it.id.toString() }.toString()
                    } else {
                        ""
                    }
                    val teamId = if ((selectedTeamList.element as Collection<*>).isNotEmpty()) {
                        ((selectedTeamList.element as List<AttendeesTeamModel>)[0]).id.toString()
                    } else {
                        ""
                    }
                    val team = if ((selectedTeamList.element as Collection<*>).isNotEmpty()) {
                        ((selectedTeamList.element as List<AttendeesTeamModel>)[0]).name.toString()
                    } else {
                        ""
                    }
                    colorModel.showColleagueSelectionDialog(selectedMembers, teamId, team, "")
                }
                return Unit
            }
        }
    }
}
