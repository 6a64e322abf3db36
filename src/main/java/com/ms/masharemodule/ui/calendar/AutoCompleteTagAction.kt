/*
 * Builds the callbacks for the calendar's tag and invite inputs as one class whose mode picks the
 * behavior. Each public constructor fixes the mode and stores its arguments in shared generic
 * fields whose meaning changes with the mode. invoke casts those fields back to the types that
 * mode expects. Mode 0 reacts to typed text, mode 1 to a chosen invite option, and mode 2 fills a
 * lazy list with clickable suggestions that feed the selected tags.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.ms.masharemodule.model.AttendeesTeamModel
import com.ms.masharemodule.model.CustomEventSettingItemModel
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.common.ColorModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The mode selects which of the three captured callbacks this instance stands for.
class AutoCompleteTagAction private constructor(
    val mode: Int,
    val primaryState: MutableState<Any?>,
    val secondaryValue: Any?,
    val tertiaryValue: Any?,
    val viewModelOrState: Any?,
) : (Any?) -> Any? {
    /**
     * Mode 2: primaryState holds the suggestion list, secondaryValue the selected tags and
     * tertiaryValue the input text.
     */
    constructor(
        primaryState: MutableState<Any?>,
        viewModelOrState: CalenderViewModel,
        secondaryValue: MutableState<Any?>,
        tertiaryValue: MutableState<Any?>,
    ) : this(
        mode = 2,
        primaryState = primaryState,
        secondaryValue = secondaryValue,
        tertiaryValue = tertiaryValue,
        viewModelOrState = viewModelOrState,
    )

    /**
     * Mode 1: primaryState holds the chosen CustomEventSettingItemModel, secondaryValue the
     * selected team list and viewModelOrState the flag that shows the email section.
     */
    constructor(
        secondaryValue: Ref.ObjectRef<*>,
        tertiaryValue: ColorModel,
        primaryState: MutableState<Any?>,
        viewModelOrState: MutableState<Any?>,
    ) : this(
        mode = 1,
        primaryState = primaryState,
        secondaryValue = secondaryValue,
        tertiaryValue = tertiaryValue,
        viewModelOrState = viewModelOrState,
    )

    /**
     * Mode 0: primaryState receives the typed text, and the scope launches the follow-up work with
     * the given string and view model.
     */
    constructor(
        secondaryValue: CoroutineScope,
        primaryState: MutableState<Any?>,
        tertiaryValue: String,
        viewModelOrState: CalenderViewModel,
    ) : this(
        mode = 0,
        primaryState = primaryState,
        secondaryValue = secondaryValue,
        tertiaryValue = tertiaryValue,
        viewModelOrState = viewModelOrState,
    )

    override fun invoke(p1: Any?): Any? {
        when (mode) {
            0 -> {
                val s = p1 as String
                // The text is stored before the coroutine starts, so the field shows the typed
                // value straight away whatever the suspended work later does.
                primaryState.value = s
                (secondaryValue as CoroutineScope).launch {
                    autoCompleteTagInputSuspendBlock(
                        tertiaryValue as String,
                        s,
                        viewModelOrState as CalenderViewModel,
                    )
                }
                return Unit
            }

            1 -> {
                val value = p1 as String
                val attendeesTeamList = secondaryValue as Ref.ObjectRef<*>
                val tertiaryValue = tertiaryValue as ColorModel
                val primaryState = primaryState
                val showOtherMailSection = viewModelOrState as MutableState<Any?>
                when (value) {
                    "Invite specific members only" -> {
                        // Unlike the team invite, this option opens the colleague dialog with all
                        // four arguments empty and needs no team to be chosen first.
                        tertiaryValue.showColleagueSelectionDialog("", "", "", "")
                    }

                    "Invite Team" -> {
                        val selectedTeamList: List<AttendeesTeamModel> =
                            attendeesTeamList.element as List<AttendeesTeamModel>
                        // One team gives its id alone; several are joined with commas, so ids 12
                        // and 15 give "12,15"; none gives an empty string.
                        val teamIds = if (selectedTeamList.isNotEmpty()) {
                            if (selectedTeamList.size == 1) {
                                selectedTeamList[0].id.toString()
                            } else {
                                selectedTeamList.joinToString(",") { it.id.toString() }
                            }
                        } else {
                            ""
                        }
                        // Names follow the same rule with "#::#" as the separator, so Ops and
                        // Sales give "Ops#::#Sales".
                        val teamNames = if (selectedTeamList.isNotEmpty()) {
                            if (selectedTeamList.size == 1) {
                                selectedTeamList[0].name.toString()
                            } else {
                                selectedTeamList.joinToString("#::#") { it.name.toString() }
                            }
                        } else {
                            ""
                        }

                        // primaryState must hold a non-null CustomEventSettingItemModel here, or
                        // the assertion or cast throws; its id goes in as the second argument.
                        tertiaryValue.showTeamSelectionDialog(
                            teamIds,
                            (primaryState.value!! as CustomEventSettingItemModel).id,
                            "",
                            teamNames
                        )
                    }

                    "Invite via Email" -> showOtherMailSection.value = true
                }
                return Unit
            }

            else -> {
                val lazyColumnScope = p1 as LazyListScope
                val selectedTags = secondaryValue as MutableState<Any?>
                val text = tertiaryValue as MutableState<Any?>
                // The suggestions are read from primaryState when the list is built, and each one
                // is shown as plain text.
                lazyColumnScope.items(primaryState.value as List<Any?>) { suggestion ->
                    BasicText(
                        text = suggestion.toString(),
                        modifier = Modifier.clickable {
                            // Adding to the list builds a new list, so the state gets a new value;
                            // the input is then cleared and the suggestion list emptied, so the
                            // next build shows no suggestions.
                            selectedTags.value = (selectedTags.value as List<Any?>) + suggestion
                            text.value = ""
                            primaryState.value = emptyList<Any?>()
                        },
                    )
                }
                return Unit
            }
        }
    }
}
