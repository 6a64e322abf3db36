/*
 * Handles two pickers in one class: mode 0 reacts to a choice in the invite option menu and mode 1
 * to a change of reminder unit. Each constructor fixes the mode, and the generic fields take
 * different roles per mode, so invoke casts them back. Mode 0 checks the selected teams and opens
 * either the colleague or the team dialog through the color model, or sets the email section flag.
 * Mode 1 swaps the list of interval options and the default interval when the unit changes.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.runtime.MutableState
import com.ms.masharemodule.model.AttendeesTeamModel
import com.ms.masharemodule.model.AttendeesUserModel
import com.ms.masharemodule.model.CustomEventSettingItemModel
import com.ms.masharemodule.ui.common.ColorModel
import kotlin.jvm.internal.Ref

// Mode 0 handles the invite option menu, mode 1 the reminder unit picker.
class InviteOptionSelectionAction private constructor(
    val mode: Int,
    val unitSelected: MutableState<Any?>,
    val optionRef: Ref.ObjectRef<Any?>,
    val firstList: Any?,
    val showOtherMailSection: MutableState<Any?>,
    val secondValue: Any?,
) : (Any?) -> Any? {
    /**
     * Mode 1: unitSelected holds the current unit, optionRef receives the interval option list and
     * showOtherMailSection receives the default interval. firstList is the minutes options and
     * secondValue the hours options; the typed states are cast to the shared field types
     * unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(
        unitSelected: MutableState<String>,
        optionRef: Ref.ObjectRef<List<String>>,
        firstList: List<String>,
        showOtherMailSection: MutableState<String>,
        secondValue: List<String>,
    ) : this(
        mode = 1,
        unitSelected = unitSelected as MutableState<Any?>,
        optionRef = optionRef as Ref.ObjectRef<Any?>,
        firstList = firstList,
        showOtherMailSection = showOtherMailSection as MutableState<Any?>,
        secondValue = secondValue,
    )

    /**
     * Mode 0: optionRef holds the selected teams, firstList the selected attendees, unitSelected
     * the chosen CustomEventSettingItemModel, showOtherMailSection the email flag and secondValue
     * the color model.
     */
    constructor(
        optionRef: Ref.ObjectRef<Any?>,
        secondValue: ColorModel,
        unitSelected: MutableState<Any?>,
        showOtherMailSection: MutableState<Any?>,
        firstList: Ref.ObjectRef<Any?>,
    ) : this(
        mode = 0,
        unitSelected = unitSelected,
        optionRef = optionRef,
        firstList = firstList,
        showOtherMailSection = showOtherMailSection,
        secondValue = secondValue,
    )

    override fun invoke(p1: Any?): Any? {
        // The choice is cast to String before the mode check, so both modes throw on any other
        // argument.
        val value = p1 as String
        when (mode) {
            0 -> {
                val selectedAttendeesList = firstList as Ref.ObjectRef<*>
                when (value) {
                    "Invite specific members only" -> {
                        // Members can be picked only after a team is chosen; with none, the toast
                        // is shown instead of the dialog.
                        if ((optionRef.element as List<*>).isEmpty()) {
                            (secondValue as ColorModel).showToastMessage("Please select team")
                        } else {
                            val listOfSelectedParticipents: List<AttendeesUserModel> =
                                selectedAttendeesList.element as List<AttendeesUserModel>
                            (secondValue as ColorModel).showColleagueSelectionDialog(
                                if (listOfSelectedParticipents.isNotEmpty()) {
                                    // Ids keep the list's toString form, for example "[3, 7]"; the
                                    // team id and name passed next come from the first selected
                                    // team only.
                                    listOfSelectedParticipents.map { it.id.toString() }.toString()
                                } else {
                                    ""
                                },
                                if ((optionRef.element as Collection<*>).isNotEmpty()) {
                                    ((optionRef.element as List<AttendeesTeamModel>)[0]).id.toString()
                                } else {
                                    ""
                                },
                                if ((optionRef.element as Collection<*>).isNotEmpty()) {
                                    ((optionRef.element as List<AttendeesTeamModel>)[0]).name.toString()
                                } else {
                                    ""
                                },
                                "",
                            )
                        }
                    }

                    "Invite Team" -> {
                        val selectedTeamList: List<AttendeesTeamModel> =
                            optionRef.element as List<AttendeesTeamModel>
                        // One team gives its id alone and several are comma-joined, for example
                        // "12,15"; names use "#::#" the same way.
                        val teamIds = if (selectedTeamList.isNotEmpty()) {
                            if (selectedTeamList.size == 1) {
                                selectedTeamList[0].id.toString()
                            } else {
                                selectedTeamList.joinToString(",") { it.id.toString() }
                            }
                        } else {
                            ""
                        }
                        val teamNames = if (selectedTeamList.isNotEmpty()) {
                            if (selectedTeamList.size == 1) {
                                selectedTeamList[0].name.toString()
                            } else {
                                selectedTeamList.joinToString("#::#") { it.name.toString() }
                            }
                        } else {
                            ""
                        }
                        (secondValue as ColorModel).showTeamSelectionDialog(
                            teamIds,
                            (unitSelected.value!! as CustomEventSettingItemModel).id,
                            "",
                            teamNames,
                        )
                    }

                    "Invite via Email" -> showOtherMailSection.value = true
                }
                return Unit
            }
            else -> {
                val reminderMinutesIntervalOption: List<String> =
                    firstList as List<String>
                val reminderHoursIntervalOption: List<String> =
                    secondValue as List<String>
                // Options and the default are reset only on an actual unit change, so picking the
                // current unit again keeps the interval the user set.
                if (unitSelected.value != value) {
                    // Switching from "minutes" to "hours" stores the hours list and sets the
                    // interval to "1", and switching back to minutes sets "5". Any other value
                    // changes no list but is still stored as the unit below.
                    if (value == "minutes") {
                        optionRef.element = reminderMinutesIntervalOption
                        showOtherMailSection.value = "5"
                    } else if (value == "hours") {
                        optionRef.element = reminderHoursIntervalOption
                        showOtherMailSection.value = "1"
                    }
                }
                unitSelected.value = value
                return Unit
            }
        }
    }
}
