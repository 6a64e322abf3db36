/*
 * Resets and reconfigures the event form when a calendar tab is chosen, and acts as an (Int) ->
 * Unit so it can be passed straight to a tab click callback. It reads the tab at tabIndex and
 * finds the matching setting in colorUtil.customEventArray. That setting's eventCategory decides
 * the invite options, field visibility, online mode and event color. All form state lives in the
 * shared state holders passed in, and tabIndex must already point at the new tab when the handler
 * runs.
 */
package com.ms.masharemodule.ui.calendar

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.ms.masharemodule.model.ColorItem
import com.ms.masharemodule.model.CustomEventSettingItemModel
import com.ms.masharemodule.model.EventDetailsHashModel
import com.ms.masharemodule.model.CompanyResourceModel
import com.ms.masharemodule.model.EventAdditionalInfoModel
import com.ms.masharemodule.model.MeetingLinkModel
import com.ms.masharemodule.ui.common.ColorModel
import kotlin.jvm.internal.Ref

data class TabSelectionHandler(
    val tabs: ArrayList<CalendarTabModel>,
    val tabIndex: MutableIntState,
    val selectedCompanyLocationResourceItem: MutableState<CompanyLocationModel?>,
    val selectedOtherCategoryResourceItem: MutableState<OtherCategoryResourceModel?>,
    val selectedResourceReservationItem: MutableState<ResourceReservationDataModel?>,
    val selectedLocationGroupItem: MutableState<CompanyLocationModel?>,
    val showOtherMailSection: MutableState<Boolean>,
    val attendeesOptions: MutableState<MutableList<String>>,
    val selectedAddattendeesOption: MutableState<String>,
    val shouldShowSpaceResourcePopupField: MutableState<Boolean>,
    val shouldShowOtherResourcePopupField: MutableState<Boolean>,
    val isAllDay: MutableState<Boolean>,
    val meetingLinkModel: MutableState<MeetingLinkModel?>,
    val eventLink: MutableState<String>,
    val eventTabObject: MutableState<CustomEventSettingItemModel?>,
    val colorUtil: ColorModel,
    val eventAdditionalInfoDataObj: MutableState<EventAdditionalInfoModel?>,
    val selectedEventColor: MutableState<String>,
    val colorsList: ArrayList<ColorItem>,
    val eventDetailsHashModelObj: MutableState<EventDetailsHashModel?>,
    val shouldShowTypeField: MutableState<Boolean>,
    val companyLocationResourceArray: SnapshotStateList<CompanyLocationModel>,
    val selectedEventTypeOption: MutableState<String>,
    val selectedEventOnlineOption: MutableState<String>,
    val attendeesOptionSelected: MutableState<String>,
    val showWhereField: MutableState<Boolean>,
    val selectedAttendeesList: Ref.ObjectRef<ArrayList<SearchAllEntitiesModel>>,
    val selectedAttendeesTeamList: Ref.ObjectRef<ArrayList<SearchAllEntitiesModel>>,
    val emailTags: MutableState<List<String>>,
    val refreshUIOnTabClick: MutableState<Boolean>,
    val isResourceReservationEnabled: MutableState<Boolean>
) : Function1<Int, Unit> {

    // Each call first clears selections, toggles and the meeting link, then applies the category
    // rules in two passes: one chain sets attendee options and parsed tab data, and a second
    // settles field visibility and overrides values the first one set.
    override fun invoke(index: Int) {
        // The reset runs only when there is at least one tab and tabIndex is below tabs.size; with
        // three tabs and tabIndex 3, everything up to the final reservation check is skipped and
        // the form keeps its previous state.
        if (tabs.size > 0 && tabIndex.intValue < tabs.size) {

            selectedCompanyLocationResourceItem.value = null
            selectedOtherCategoryResourceItem.value = null
            selectedResourceReservationItem.value = null
            selectedLocationGroupItem.value = null
            showOtherMailSection.value = false
            // The list is emptied in place and later options are added to the same list, so the
            // state itself is not reassigned and its observers are not notified by these changes;
            // the toggle of refreshUIOnTabClick at the end supplies that signal.
            attendeesOptions.value.clear()
            selectedAddattendeesOption.value = "More Options"
            shouldShowSpaceResourcePopupField.value = false
            shouldShowOtherResourcePopupField.value = false
            isAllDay.value = false
            meetingLinkModel.value = null
            eventLink.value = ""

            // The tab's source must match the id of an entry in customEventArray, or the non-null
            // assertion on the next line throws; if several entries match, the first one is used.
            val item =
                colorUtil.customEventArray.firstOrNull { it.id == tabs[tabIndex.intValue].source }
            eventTabObject.value = item!!

            // Category U has its additional info parsed here; because U matches none of the named
            // categories below, it also reaches the final else branch, which parses it again along
            // with the detail hash.
            if (eventTabObject.value!!.eventCategory == "U") {
                if (eventTabObject.value!!.additionalInfo.isNotEmpty()) {
                    val eventAdditionalInfoDataModel =
                        parseEventAdditionalInfoData(eventTabObject.value!!.additionalInfo)
                    eventAdditionalInfoDataObj.value = eventAdditionalInfoDataModel
                }
            }


            // Both branches pick the same color: the tab's eventDefaultColor when it is non-empty,
            // otherwise the first code in colorsList, which must then hold at least one item or
            // indexing throws.
            if(!colorUtil.userChangeEventColorSetting && !colorUtil.isAdmin){
                val defaultColor = if (eventTabObject.value!!.eventDefaultColor.isNotEmpty())
                    eventTabObject.value!!.eventDefaultColor else colorsList[0].code
                selectedEventColor.value = defaultColor
            } else {
                var defaultColor = colorsList[0].code
                if (eventTabObject.value!!.eventDefaultColor.isNotEmpty())
                    defaultColor = eventTabObject.value!!.eventDefaultColor
                selectedEventColor.value = defaultColor
            }

            // Categories M, A, T, C and R discard previously parsed models; M, A and C offer
            // Invite Team, plus Invite via Email when canInviteOONUsersToEvent is true, while T
            // offers only specific members and preselects Invite Team.
            if (eventTabObject.value!!.eventCategory == "M") {
                eventAdditionalInfoDataObj.value = null
                eventDetailsHashModelObj.value = null

                if (!colorUtil.canInviteOONUsersToEvent) {
                    attendeesOptions.value.add("Invite Team")
                } else {
                    attendeesOptions.value.add("Invite Team")
                    attendeesOptions.value.add("Invite via Email")
                }

                shouldShowTypeField.value = true

                if (companyLocationResourceArray.isEmpty()) {
                    // Do nothing
                }


                selectedEventTypeOption.value = "Online"
                selectedEventOnlineOption.value = "Custom"
            } else if (eventTabObject.value!!.eventCategory == "A") {
                eventAdditionalInfoDataObj.value = null
                eventDetailsHashModelObj.value = null

                if (!colorUtil.canInviteOONUsersToEvent) {
                    attendeesOptions.value.add("Invite Team")
                } else {
                    attendeesOptions.value.add("Invite Team")
                    attendeesOptions.value.add("Invite via Email")
                }

                shouldShowTypeField.value = false

                selectedEventTypeOption.value = ""
                selectedEventOnlineOption.value = ""
            } else if (eventTabObject.value!!.eventCategory == "T") {
                eventAdditionalInfoDataObj.value = null
                eventDetailsHashModelObj.value = null

                attendeesOptions.value.add("Invite specific members only")

                shouldShowTypeField.value = true

                selectedEventTypeOption.value = "Online"
                selectedEventOnlineOption.value = "Custom"

                attendeesOptionSelected.value = "Invite Team"
            } else if (eventTabObject.value!!.eventCategory == "C") {
                eventAdditionalInfoDataObj.value = null
                eventDetailsHashModelObj.value = null

                if (!colorUtil.canInviteOONUsersToEvent) {
                    attendeesOptions.value.add("Invite Team")
                } else {
                    attendeesOptions.value.add("Invite Team")
                    attendeesOptions.value.add("Invite via Email")
                }

                shouldShowTypeField.value = true

                selectedEventTypeOption.value = "Online"
                selectedEventOnlineOption.value = "Custom"
            } else if (eventTabObject.value!!.eventCategory == "R") {
                eventAdditionalInfoDataObj.value = null
                eventDetailsHashModelObj.value = null

                attendeesOptions.value = ArrayList()

                attendeesOptionSelected.value = ""
            } else {
                // Any other category, including U, parses the detail hash and additional info when
                // they are present; when eventDetailHash is empty, eventDetailsHashModelObj keeps
                // whatever it held before this call.
                if (eventTabObject.value!!.eventDetailHash.isNotEmpty()) {
                    eventDetailsHashModelObj.value =
                        parseEventDetailsHash(eventTabObject.value!!.eventDetailHash)
                }

                if (eventTabObject.value!!.additionalInfo.isNotEmpty()) {
                    val eventAdditionalInfoDataModel =
                        parseEventAdditionalInfoData(eventTabObject.value!!.additionalInfo)
                    eventAdditionalInfoDataObj.value = eventAdditionalInfoDataModel
                }

                // The parsed audience sets the invite options: G adds Notify only few members and
                // T adds Invite specific members only, both preselect Invite Team; S empties the
                // options, and any other audience or no model leaves the list cleared.
                if (eventDetailsHashModelObj.value?.audience == "T" || eventDetailsHashModelObj.value?.audience == "G") {
                    if (eventDetailsHashModelObj.value?.audience == "G") {
                        attendeesOptions.value.add("Notify only few members")
                    } else {
                        attendeesOptions.value.add("Invite specific members only")
                    }
                    attendeesOptionSelected.value = "Invite Team"

                    shouldShowTypeField.value = false

                    selectedEventTypeOption.value = ""
                    selectedEventOnlineOption.value = ""
                } else if (eventDetailsHashModelObj.value?.audience == "S") {
                    attendeesOptions.value = ArrayList()

                    attendeesOptionSelected.value = ""
                }
            }

            // This chain runs after the first and wins where they overlap: a C tab ends with the
            // type field and both resource popups shown, Online and Custom selected and the where
            // field hidden, while A and unlisted categories hide type and resources but show
            // where.
            if (eventTabObject.value!!.eventCategory == "M" || eventTabObject.value!!.eventCategory == "C" || eventTabObject.value!!.eventCategory == "T") {
                shouldShowTypeField.value = true
                shouldShowSpaceResourcePopupField.value = true
                shouldShowOtherResourcePopupField.value = true

                selectedEventTypeOption.value = "Online"
                selectedEventOnlineOption.value = "Custom"
                showWhereField.value = false
            } else if (eventTabObject.value!!.eventCategory == "A") {
                shouldShowTypeField.value = false
                shouldShowSpaceResourcePopupField.value = false
                shouldShowOtherResourcePopupField.value = false

                selectedEventTypeOption.value = ""
                selectedEventOnlineOption.value = ""
                showWhereField.value = true
            } else if (eventTabObject.value!!.eventCategory == "R") {
                shouldShowTypeField.value = false
                shouldShowSpaceResourcePopupField.value = false
                shouldShowOtherResourcePopupField.value = true

                selectedEventTypeOption.value = ""
                selectedEventOnlineOption.value = ""
                showWhereField.value = false
            } else {
                shouldShowTypeField.value = false
                shouldShowSpaceResourcePopupField.value = false
                shouldShowOtherResourcePopupField.value = false

                selectedEventTypeOption.value = ""
                selectedEventOnlineOption.value = ""
                showWhereField.value = true
            }

            selectedAttendeesList.element.clear()
            selectedAttendeesTeamList.element.clear()
            emailTags.value = emptyList<String>()
            // The flag is flipped rather than set to true, so its value changes on every call and
            // readers recompose even when the same tab is chosen twice.
            refreshUIOnTabClick.value = !refreshUIOnTabClick.value
        }


        // This check runs outside the guard, so it also applies when the reset was skipped,
        // reading whatever tab object is current and throwing if that is null; with reservation
        // enabled, an R tab ends with the other-resource popup hidden.
        if ((eventTabObject.value!!.eventCategory == "R") && (isResourceReservationEnabled.value)) {
            shouldShowOtherResourcePopupField.value = false
        }
    }
}

// The names the tab handler's states are declared with, and the models they stand for; the attendee lists are only
// cleared here, whatever they hold.
private typealias CompanyLocationModel = CompanyResourceModel
private typealias OtherCategoryResourceModel = CompanyResourceModel
private typealias ResourceReservationDataModel = CompanyResourceModel
private typealias SearchAllEntitiesModel = Any
