@file:JvmName("ShowAddEditEventScreenKt")

package com.ms.masharemodule.ui.calendar

import androidx.compose.runtime.MutableState
import com.ms.masharemodule.model.CompanyResourceModel
import com.ms.masharemodule.model.CreateEditEventBasic
import com.ms.masharemodule.model.CreateEditEventModel
import com.ms.masharemodule.model.CreateEditEventRequest
import com.ms.masharemodule.model.CreateEventResponse
import com.ms.masharemodule.model.CreateEventSelectTime
import com.ms.masharemodule.model.CustomEventSettingItemModel
import com.ms.masharemodule.model.EditEventResponse
import com.ms.masharemodule.model.EndHour
import com.ms.masharemodule.model.EventDetailsHashModel
import com.ms.masharemodule.model.LocationGroupModel
import com.ms.masharemodule.model.MeetingResponseJson
import com.ms.masharemodule.model.StartHour
import com.ms.masharemodule.model.StreamingProviderItemModel
import com.ms.masharemodule.ui.calendar.viewmodel.CalenderViewModel
import com.ms.masharemodule.ui.utility.TimeZoneInfo
import com.ms.masharemodule.ui.utility.encodeTags
import com.ms.masharemodule.ui.utility.formatToUserFormattedDate

// * Works out the event fields from the form state, creates or edits the event
// * through the repository and reports the outcome to the user.
suspend fun submitCreateEvent(
    viewModel: CalenderViewModel,
    eventTabObject: CustomEventSettingItemModel,
    eventTitle: String,
    selectedEventColor: String,
    selectedEventTypeOption: String,
    selectedEventOnlineOption: String,
    eventWhereLocation: String,
    eventLink: String,
    selectedEventLiveOption: StreamingProviderItemModel?,
    meetingResponseJson: MeetingResponseJson?,
    eventEmbedURL: String,
    eventNotes: String,
    eventStartDate: String,
    eventStartTime: String,
    eventStartTimeForServer: String,
    eventEndDate: String,
    eventEndTime: String,
    eventEndTimeForServer: String,
    recurring: Boolean,
    repeatEventInterval: String,
    repeatType: String,
    endRecurrenceOption: String,
    eventAfterOccurrences: String,
    eventRecurrenceEndDate: String,
    weekDaysSelected: MutableList<String>,
    monthlyRecurringOptionSelected: String,
    allDay: Boolean,
    advanceOptionExpanded: Boolean,
    notifyAllInvitees: Boolean,
    selectedNotifyTime: String,
    selectedNotifyUnit: String,
    selectedTimeZoneItem: TimeZoneInfo?,
    selectedCompanyLocationResourceItem: CompanyResourceModel?,
    selectedOtherCategoryResourceItem: CompanyResourceModel?,
    selectedResourceReservationItem: CompanyResourceModel?,
    selectedLocationGroupItem: LocationGroupModel?,
    rsvpLimitOptionExpanded: Boolean,
    rsvpLimitValue: String,
    rsvpOptionSelected: MutableState<String>,
    emailTags: MutableList<String>,
    memberIDList: MutableList<String>,
    selectedTeamID: String,
    showProgressAnimation: MutableState<Boolean>,
    shouldShowTypeField: Boolean
) {

    // * Event Type sent to the service
    var eventTypeOption = ""

    if(shouldShowTypeField)
    {
        // The service expects compact values. "In Person" becomes "inperson" and "Hybrid" becomes
        // "both". Any other option is sent lowercased as it is, for example "Online" becomes
        // "online". With the type field hidden, online_option is sent as null instead.
        eventTypeOption = selectedEventTypeOption.lowercase()

        if(eventTypeOption.equals("in person"))
            eventTypeOption = "inperson"
        else if(eventTypeOption.equals("hybrid"))
            eventTypeOption = "both"
    }


    // * Fall back to the embedded URL when no link is given

    var eventLinkValue = ""

    // The embed URL is used only when the typed link is empty. For example, link "" with embed "x"
    // sends "x", and link "a" with embed "x" sends "a". If both are empty, the empty link is sent.
    if(eventLink.length == 0 && eventEmbedURL.length > 0)
    {
        eventLinkValue = eventEmbedURL
    }
    else
    {
        eventLinkValue = eventLink
    }


    // * Online meeting link
    if ((selectedEventOnlineOption == "Microsoft Team Meeting" ||
                selectedEventOnlineOption == "Zoom Meeting")
    ) {
            if (meetingResponseJson != null)
                // For Teams or Zoom meetings the generated join URL replaces both the typed link
                // and the embed URL, but only when a meeting response exists. Otherwise the value
                // chosen above stays.
                eventLinkValue = meetingResponseJson.join_url.toString()
    }


    // * Location Group Array
    val locationGroupArray = ArrayList<LocationGroupModel>()

    val resourceArray = ArrayList<CompanyResourceModel>()

    // * Add Company Resource Model
    if(selectedCompanyLocationResourceItem != null)
        // The company location resource is turned into a location group entry with the same id,
        // name and image. It is added before the chosen location group, so it always comes first
        // in the list.
        locationGroupArray.add(
            LocationGroupModel(
                selectedCompanyLocationResourceItem.id,
                selectedCompanyLocationResourceItem.name,
                selectedCompanyLocationResourceItem.image
            )
        )


    // * Resources
    if(selectedOtherCategoryResourceItem != null)
    {
        // Resources keep this order: the other-category resource first, then the reservation
        // resource. A null selection adds nothing.
        resourceArray.add(
            selectedOtherCategoryResourceItem
        )
    }


    // * Resource - Reservation
    if(selectedResourceReservationItem != null)
    {
        resourceArray.add(
            selectedResourceReservationItem
        )
    }

    // * Location Group
    if(selectedLocationGroupItem != null)
    {
        locationGroupArray.add(selectedLocationGroupItem)
    }

    // * Remind / Notify Invitees

    var autoReminder = ""

    var autoReminderUnit = ""

    // The reminder unit is sent as a code: "hours" is "1", "days" is "2", and any other unit is
    // "0". When notifying is off, both the time and the unit stay empty strings.
    if(notifyAllInvitees)
    {
        if(selectedNotifyUnit == "hours")
            autoReminderUnit = "1"
        else if(selectedNotifyUnit == "days")
            autoReminderUnit = "2"
        else
            autoReminderUnit = "0"


        autoReminder = selectedNotifyTime
    }


    // * Set Event Privacy
    var eventPrivacy = eventTabObject.privacy

    // Only category "C" takes its privacy from the RSVP choice. Any text other than the two known
    // options maps to "N". Every other category keeps the privacy already on the tab object.
    if(eventTabObject.eventCategory == "C")
    {
        if(rsvpOptionSelected.value == "Anyone can RSVP")
        {
            // * open
            eventPrivacy = "O"
        }
        else if(rsvpOptionSelected.value == "RSVP by Invitation Only")
        {
            // * Closed
            eventPrivacy = "C"
        }
        else
        {
            // * No invitations
            eventPrivacy = "N"
        }
    }

    // * Dates for the service in DD/MM/YYYY

    var eventStartDateForServer = ""

    var eventEndDateForServer = ""

    var eventEndHourForServer = ""

    // Empty dates are not formatted and are sent as empty strings.
    if(eventStartDate.length > 0)
    {
        eventStartDateForServer = formatToUserFormattedDate(eventStartDate, "DD/MM/YYYY")
    }

    if(eventEndDate.length > 0)
    {
        eventEndDateForServer = formatToUserFormattedDate(eventEndDate, "DD/MM/YYYY")
    }

    // * All day events end at 23:59:00

    if(allDay)
    {
        // All-day events ignore the chosen end time and always end at 23:59:00 on the end date.
        // The start hour is still sent as chosen.
        eventEndHourForServer = "23:59:00"
    }
    else
    {
        eventEndHourForServer = eventEndTimeForServer
    }


    // * Details of Event Hash Model
    var eventHashObject: EventDetailsHashModel? = null

    // The hash is parsed only when it is non-empty. With no hash, eventHashObject stays null and
    // only category "T" can mark the event as subscribed.
    if(eventTabObject.eventDetailHash.length > 0)
    {
        eventHashObject = parseEventDetailsHash(eventTabObject.eventDetailHash)
    }


    // * Selected Category Events
    var isSubscribed = 0

    var selectedCategory = ""

    // A team category, or a parsed hash whose audience is "T" or "G", makes the event a
    // subscription. Then team_id is sent as null and subscribed_to carries selectedCategory.
    // Otherwise team_id carries the team ID and subscribed_to is null. The hash is only parsed
    // when it is non-empty, so an empty hash can only subscribe through category "T".
    if(eventTabObject.eventCategory == "T" ||
        (
        eventHashObject != null &&
        (eventHashObject?.audience == "T" || eventHashObject?.audience == "G")
        ))
    {
        isSubscribed = 1

        // For audience "G" the chosen location group's id is used, but only when a location group
        // is selected. With no group selected, or for audience "T" or category "T", the team ID is
        // used.
        selectedCategory = if(eventHashObject != null &&
            eventHashObject?.audience == "G" && selectedLocationGroupItem != null
        )

            selectedLocationGroupItem.id.toString()
        else
            selectedTeamID

    }
    else
    {
        isSubscribed = 0
        selectedCategory = selectedTeamID
    }

    // * Monthly recurrence type from the selected monthly option

    var monthlyRepeatType = ""

    // The monthly type is derived only when the repeat type starts with "month". Options are
    // matched by prefix on their display text, so a changed label leaves monthlyRepeatType empty
    // and it is sent as null.
    if(repeatType.startsWith("month"))
    {
        if(monthlyRecurringOptionSelected.length > 0)
        {
            if(monthlyRecurringOptionSelected.startsWith("Monthly on day"))
            {
                monthlyRepeatType = "monthDate"
            }
            else if(monthlyRecurringOptionSelected.startsWith("Monthly on the"))
            {
                monthlyRepeatType = "monthDay"
            }
            else if(monthlyRecurringOptionSelected.startsWith("Monthly on last"))
            {
                monthlyRepeatType = "monthLastDay"
            }
        }
    }

    var createResult: CreateEventResponse? = null

    var editResult: EditEventResponse? = null

    // Six request bodies follow. Which one is used depends on three things: whether advanced
    // options are open, whether the category is "U" (and then its day-based flag), and whether the
    // screen creates or edits. Within each create/edit pair the body is identical and only the
    // repository call differs. In this first branch the category is never "U", so
    // event_detail_hash is always empty and is_day_based is always "false".
    if(advanceOptionExpanded && eventTabObject.eventCategory != "U")
    {
        // Only the exact screen type "createevent" creates. Any other value edits. Both repository
        // calls receive the screen type and originalEventID from colorUtil, which must be non-null
        // here.
        if (viewModel.colorUtil!!.screenType == "createevent") {

            // weekDays is sent as the list's toString text, so ["1", "3"] goes out as "[1, 3]". An
            // empty list is sent as null, and so is an empty monthlyRepeatType. must_rsvp and
            // rsvp_limit_value are null unless the RSVP limit option is expanded, and then
            // must_rsvp is "true". selectedTimeZoneItem must be set before submitting, because
            // every variant reads it with !!.
            val createEditEventModel = CreateEditEventModel(
                CreateEditEventRequest(
                    CreateEditEventBasic(
                        notes = encodeTags(eventNotes),
                        all_day = allDay.toString(),
                        template_id = selectedEventColor,
                        team_id = if (isSubscribed == 0) selectedCategory else null,
                        category = eventTabObject.eventCategory,
                        event_detail_hash = if (eventTabObject.eventCategory == "U") eventTabObject.eventDetailHash else "",
                        online_option = if(shouldShowTypeField) eventTypeOption else null,
                        users = memberIDList,
                        repeat = recurring.toString(),
                        where_field = encodeTags(eventWhereLocation),
                        url = encodeTags(eventLinkValue),
                        resources = resourceArray,
                        emails = emailTags,
                        privacy = eventPrivacy,
                        untills_hidden = eventAfterOccurrences,
                        repeat_until = endRecurrenceOption.lowercase(),
                        end_recurrence_on = eventRecurrenceEndDate,
                        recurrence_frequency = repeatType,
                        repeat_every = repeatEventInterval,
                        select_time = CreateEventSelectTime(
                            start_date = eventStartDateForServer,
                            start_hour = StartHour(hour = eventStartTimeForServer),
                            end_date = eventEndDateForServer,
                            end_hour = EndHour(hour = eventEndHourForServer)
                        ),
                        location_group = locationGroupArray,
                        time_zone_server = selectedTimeZoneItem!!.time_zone_server,
                        title = encodeTags(eventTitle),
                        originaleventid = eventTabObject.id,
                        is_day_based = if (eventTabObject.eventCategory == "U") eventTabObject.dayBasedFlag.toString() else "false",
                        share_feed = "",
                        subscribed_to = if (isSubscribed == 0) null else selectedCategory,
                        auto_reminder = notifyAllInvitees.toString(),
                        auto_reminder_unit = autoReminder,
                        repeat_on_timezone = autoReminderUnit,
                        must_rsvp = if (rsvpLimitOptionExpanded) rsvpLimitOptionExpanded.toString() else null,
                        rsvp_limit_value = if (rsvpLimitOptionExpanded) rsvpLimitValue else null,
                        event_chat_data = meetingResponseJson,
                        weekDays = if (weekDaysSelected.isNotEmpty()) weekDaysSelected.toString() else null,
                        monthlyRepeatType = if (monthlyRepeatType.isNotEmpty()) monthlyRepeatType else null
                    )
                )
            )

            createResult = viewModel.repo!!.createEvent(
                viewModel.colorUtil!!.screenType,
                viewModel.colorUtil!!.originalEventID,
                createEditEventModel
            )

        } else {

            // Same body as the create request above. Only the repository call differs.
            val createEditEventModel = CreateEditEventModel(
                CreateEditEventRequest(
                    CreateEditEventBasic(
                        notes = encodeTags(eventNotes),
                        all_day = allDay.toString(),
                        template_id = selectedEventColor,
                        team_id = if (isSubscribed == 0) selectedCategory else null,
                        category = eventTabObject.eventCategory,
                        event_detail_hash = if (eventTabObject.eventCategory == "U") eventTabObject.eventDetailHash else "",
                        online_option = if(shouldShowTypeField) eventTypeOption else null,
                        users = memberIDList,
                        repeat = recurring.toString(),
                        where_field = encodeTags(eventWhereLocation),
                        url = encodeTags(eventLinkValue),
                        resources = resourceArray,
                        emails = emailTags,
                        privacy = eventPrivacy,
                        untills_hidden = eventAfterOccurrences,
                        repeat_until = endRecurrenceOption.lowercase(),
                        end_recurrence_on = eventRecurrenceEndDate,
                        recurrence_frequency = repeatType,
                        repeat_every = repeatEventInterval,
                        select_time = CreateEventSelectTime(
                            start_date = eventStartDateForServer,
                            start_hour = StartHour(hour = eventStartTimeForServer),
                            end_date = eventEndDateForServer,
                            end_hour = EndHour(hour = eventEndHourForServer)
                        ),
                        location_group = locationGroupArray,
                        time_zone_server = selectedTimeZoneItem!!.time_zone_server,
                        title = encodeTags(eventTitle),
                        originaleventid = eventTabObject.id,
                        is_day_based = if (eventTabObject.eventCategory == "U") eventTabObject.dayBasedFlag.toString() else "false",
                        share_feed = "",
                        subscribed_to = if (isSubscribed == 0) null else selectedCategory,
                        auto_reminder = notifyAllInvitees.toString(),
                        auto_reminder_unit = autoReminder,
                        repeat_on_timezone = autoReminderUnit,
                        must_rsvp = if (rsvpLimitOptionExpanded) rsvpLimitOptionExpanded.toString() else null,
                        rsvp_limit_value = if (rsvpLimitOptionExpanded) rsvpLimitValue else null,
                        event_chat_data = meetingResponseJson,
                        weekDays = if (weekDaysSelected.isNotEmpty()) weekDaysSelected.toString() else null,
                        monthlyRepeatType = if (monthlyRepeatType.isNotEmpty()) monthlyRepeatType else null
                    )
                )
            )

            editResult = viewModel.repo!!.editEvent(
                viewModel.colorUtil!!.screenType,
                viewModel.colorUtil!!.originalEventID,
                createEditEventModel
            )

        }
    }
    else if(advanceOptionExpanded)
    {
        // * Advance Option Expanded, category "U"
        if(!eventTabObject.dayBasedFlag)
        {
            // * Day Based Off
            if (viewModel.colorUtil!!.screenType == "createevent") {

                // This is category "U" with advanced options and the day-based flag off.
                // event_detail_hash carries the tab's own hash, is_day_based is "false", and
                // share_feed is not passed, unlike the non-"U" advanced branch.
                val createEditEventModel = CreateEditEventModel(
                    CreateEditEventRequest(
                        CreateEditEventBasic(
                            notes = encodeTags(eventNotes),
                            all_day = allDay.toString(),
                            template_id = selectedEventColor,
                            team_id = if (isSubscribed == 0) selectedCategory else null,
                            category = eventTabObject.eventCategory,
                            event_detail_hash = if (eventTabObject.eventCategory == "U") eventTabObject.eventDetailHash else "",
                            online_option = if(shouldShowTypeField) eventTypeOption else null,
                            users = memberIDList,
                            repeat = recurring.toString(),
                            where_field = encodeTags(eventWhereLocation),
                            url = encodeTags(eventLinkValue),
                            resources = resourceArray,
                            emails = emailTags,
                            privacy = eventPrivacy,
                            untills_hidden = eventAfterOccurrences,
                            repeat_until = endRecurrenceOption.lowercase(),
                            end_recurrence_on = eventRecurrenceEndDate,
                            recurrence_frequency = repeatType,
                            repeat_every = repeatEventInterval,
                            select_time = CreateEventSelectTime(
                                start_date = eventStartDateForServer,
                                start_hour = StartHour(hour = eventStartTimeForServer),
                                end_date = eventEndDateForServer,
                                end_hour = EndHour(hour = eventEndHourForServer)
                            ),
                            location_group = locationGroupArray,
                            time_zone_server = selectedTimeZoneItem!!.time_zone_server,
                            title = encodeTags(eventTitle),
                            originaleventid = eventTabObject.id,
                            is_day_based = if (eventTabObject.eventCategory == "U") eventTabObject.dayBasedFlag.toString() else "false",
                            subscribed_to = if (isSubscribed == 0) null else selectedCategory,
                            auto_reminder = notifyAllInvitees.toString(),
                            auto_reminder_unit = autoReminder,
                            repeat_on_timezone = autoReminderUnit,
                            must_rsvp = if (rsvpLimitOptionExpanded) rsvpLimitOptionExpanded.toString() else null,
                            rsvp_limit_value = if (rsvpLimitOptionExpanded) rsvpLimitValue else null,
                            event_chat_data = meetingResponseJson,
                            weekDays = if (weekDaysSelected.isNotEmpty()) weekDaysSelected.toString() else null,
                            monthlyRepeatType = if (monthlyRepeatType.isNotEmpty()) monthlyRepeatType else null
                        )
                    )
                )

                createResult = viewModel.repo!!.createEvent(
                    viewModel.colorUtil!!.screenType,
                    viewModel.colorUtil!!.originalEventID,
                    createEditEventModel
                )

            } else {

                val createEditEventModel = CreateEditEventModel(
                    CreateEditEventRequest(
                        CreateEditEventBasic(
                            notes = encodeTags(eventNotes),
                            all_day = allDay.toString(),
                            template_id = selectedEventColor,
                            team_id = if (isSubscribed == 0) selectedCategory else null,
                            category = eventTabObject.eventCategory,
                            event_detail_hash = if (eventTabObject.eventCategory == "U") eventTabObject.eventDetailHash else "",
                            online_option = if(shouldShowTypeField) eventTypeOption else null,
                            users = memberIDList,
                            repeat = recurring.toString(),
                            where_field = encodeTags(eventWhereLocation),
                            url = encodeTags(eventLinkValue),
                            resources = resourceArray,
                            emails = emailTags,
                            privacy = eventPrivacy,
                            untills_hidden = eventAfterOccurrences,
                            repeat_until = endRecurrenceOption.lowercase(),
                            end_recurrence_on = eventRecurrenceEndDate,
                            recurrence_frequency = repeatType,
                            repeat_every = repeatEventInterval,
                            select_time = CreateEventSelectTime(
                                start_date = eventStartDateForServer,
                                start_hour = StartHour(hour = eventStartTimeForServer),
                                end_date = eventEndDateForServer,
                                end_hour = EndHour(hour = eventEndHourForServer)
                            ),
                            location_group = locationGroupArray,
                            time_zone_server = selectedTimeZoneItem!!.time_zone_server,
                            title = encodeTags(eventTitle),
                            originaleventid = eventTabObject.id,
                            is_day_based = if (eventTabObject.eventCategory == "U") eventTabObject.dayBasedFlag.toString() else "false",
                            subscribed_to = if (isSubscribed == 0) null else selectedCategory,
                            auto_reminder = notifyAllInvitees.toString(),
                            auto_reminder_unit = autoReminder,
                            repeat_on_timezone = autoReminderUnit,
                            must_rsvp = if (rsvpLimitOptionExpanded) rsvpLimitOptionExpanded.toString() else null,
                            rsvp_limit_value = if (rsvpLimitOptionExpanded) rsvpLimitValue else null,
                            event_chat_data = meetingResponseJson,
                            weekDays = if (weekDaysSelected.isNotEmpty()) weekDaysSelected.toString() else null,
                            monthlyRepeatType = if (monthlyRepeatType.isNotEmpty()) monthlyRepeatType else null
                        )
                    )
                )

                editResult = viewModel.repo!!.editEvent(
                    viewModel.colorUtil!!.screenType,
                    viewModel.colorUtil!!.originalEventID,
                    createEditEventModel
                )

            }

        }
        else
        {
            // * Day Based On

            if (viewModel.colorUtil!!.screenType == "createevent") {

                // Day-based requests leave out select_time and share_feed and send the formatted
                // dates as client_start_date and client_end_date instead. No hours are sent, so
                // the all-day end hour and eventStartTimeForServer have no effect on this path.
                val createEditEventModel = CreateEditEventModel(
                    CreateEditEventRequest(
                        CreateEditEventBasic(
                            notes = encodeTags(eventNotes),
                            all_day = allDay.toString(),
                            template_id = selectedEventColor,
                            team_id = if (isSubscribed == 0) selectedCategory else null,
                            category = eventTabObject.eventCategory,
                            event_detail_hash = if (eventTabObject.eventCategory == "U") eventTabObject.eventDetailHash else "",
                            online_option = if(shouldShowTypeField) eventTypeOption else null,
                            users = memberIDList,
                            repeat = recurring.toString(),
                            where_field = encodeTags(eventWhereLocation),
                            url = encodeTags(eventLinkValue),
                            resources = resourceArray,
                            emails = emailTags,
                            privacy = eventPrivacy,
                            untills_hidden = eventAfterOccurrences,
                            repeat_until = endRecurrenceOption.lowercase(),
                            end_recurrence_on = eventRecurrenceEndDate,
                            recurrence_frequency = repeatType,
                            repeat_every = repeatEventInterval,
                            location_group = locationGroupArray,
                            time_zone_server = selectedTimeZoneItem!!.time_zone_server,
                            title = encodeTags(eventTitle),
                            originaleventid = eventTabObject.id,
                            is_day_based = if(eventTabObject.eventCategory == "U") eventTabObject.dayBasedFlag.toString() else "false",
                            subscribed_to = if (isSubscribed == 0) null else selectedCategory,
                            auto_reminder = notifyAllInvitees.toString(),
                            auto_reminder_unit = autoReminder,
                            repeat_on_timezone = autoReminderUnit,
                            must_rsvp = if (rsvpLimitOptionExpanded) rsvpLimitOptionExpanded.toString() else null,
                            rsvp_limit_value = if (rsvpLimitOptionExpanded) rsvpLimitValue else null,
                            event_chat_data = meetingResponseJson,
                            client_start_date = eventStartDateForServer,
                            client_end_date = eventEndDateForServer,
                            weekDays = if (weekDaysSelected.isNotEmpty()) weekDaysSelected.toString() else null,
                            monthlyRepeatType = if (monthlyRepeatType.isNotEmpty()) monthlyRepeatType else null
                        )
                    )
                )

                createResult = viewModel.repo!!.createEvent(
                    viewModel.colorUtil!!.screenType,
                    viewModel.colorUtil!!.originalEventID,
                    createEditEventModel
                )

            } else {

                val createEditEventModel = CreateEditEventModel(
                    CreateEditEventRequest(
                        CreateEditEventBasic(
                            notes = encodeTags(eventNotes),
                            all_day = allDay.toString(),
                            template_id = selectedEventColor,
                            team_id = if (isSubscribed == 0) selectedCategory else null,
                            category = eventTabObject.eventCategory,
                            event_detail_hash = if (eventTabObject.eventCategory == "U") eventTabObject.eventDetailHash else "",
                            online_option = if(shouldShowTypeField) eventTypeOption else null,
                            users = memberIDList,
                            repeat = recurring.toString(),
                            where_field = encodeTags(eventWhereLocation),
                            url = encodeTags(eventLinkValue),
                            resources = resourceArray,
                            emails = emailTags,
                            privacy = eventPrivacy,
                            untills_hidden = eventAfterOccurrences,
                            repeat_until = endRecurrenceOption.lowercase(),
                            end_recurrence_on = eventRecurrenceEndDate,
                            recurrence_frequency = repeatType,
                            repeat_every = repeatEventInterval,
                            location_group = locationGroupArray,
                            time_zone_server = selectedTimeZoneItem!!.time_zone_server,
                            title = encodeTags(eventTitle),
                            originaleventid = eventTabObject.id,
                            is_day_based = if(eventTabObject.eventCategory == "U") eventTabObject.dayBasedFlag.toString() else "false",
                            subscribed_to = if (isSubscribed == 0) null else selectedCategory,
                            auto_reminder = notifyAllInvitees.toString(),
                            auto_reminder_unit = autoReminder,
                            repeat_on_timezone = autoReminderUnit,
                            must_rsvp = if (rsvpLimitOptionExpanded) rsvpLimitOptionExpanded.toString() else null,
                            rsvp_limit_value = if (rsvpLimitOptionExpanded) rsvpLimitValue else null,
                            event_chat_data = meetingResponseJson,
                            client_start_date = eventStartDateForServer,
                            client_end_date = eventEndDateForServer,
                            weekDays = if (weekDaysSelected.isNotEmpty()) weekDaysSelected.toString() else null,
                            monthlyRepeatType = if (monthlyRepeatType.isNotEmpty()) monthlyRepeatType else null
                        )
                    )
                )


                editResult = viewModel.repo!!.editEvent(
                    viewModel.colorUtil!!.screenType,
                    viewModel.colorUtil!!.originalEventID,
                    createEditEventModel
                )

            }

        }
    }
    else
    {
        // * Without Advance Option

        if(eventTabObject.eventCategory == "U")
        {

            if (!eventTabObject.dayBasedFlag) {
                // * Day Based Off

                if (viewModel.colorUtil!!.screenType == "createevent") {

                    // Without advanced options, auto_reminder is fixed to "false" and no reminder
                    // time or unit is passed, whatever the notify toggle holds. The RSVP,
                    // recurrence and location fields are still sent as in the advanced variants.
                    val createEditEventModel = CreateEditEventModel(
                        CreateEditEventRequest(
                            CreateEditEventBasic(
                                notes = encodeTags(eventNotes),
                                all_day = allDay.toString(),
                                template_id = selectedEventColor,
                                team_id = if (isSubscribed == 0) selectedCategory else null,
                                category = eventTabObject.eventCategory,
                                event_detail_hash = if (eventTabObject.eventCategory == "U") eventTabObject.eventDetailHash else "",
                                online_option = if(shouldShowTypeField) eventTypeOption else null,
                                users = memberIDList,
                                repeat = recurring.toString(),
                                where_field = encodeTags(eventWhereLocation),
                                url = encodeTags(eventLinkValue),
                                resources = resourceArray,
                                emails = emailTags,
                                privacy = eventPrivacy,
                                untills_hidden = eventAfterOccurrences,
                                repeat_until = endRecurrenceOption.lowercase(),
                                end_recurrence_on = eventRecurrenceEndDate,
                                recurrence_frequency = repeatType,
                                repeat_every = repeatEventInterval,
                                select_time = CreateEventSelectTime(
                                        start_date = eventStartDateForServer,
                                        start_hour = StartHour(hour = eventStartTimeForServer),
                                        end_date = eventEndDateForServer,
                                        end_hour = EndHour(hour = eventEndHourForServer)
                                ),
                                location_group = locationGroupArray,
                                time_zone_server = selectedTimeZoneItem!!.time_zone_server,
                                title = encodeTags(eventTitle),
                                originaleventid = eventTabObject.id,
                                is_day_based = if(eventTabObject.eventCategory == "U") eventTabObject.dayBasedFlag.toString() else "false",
                                share_feed = "",
                                subscribed_to = if (isSubscribed == 0) null else selectedCategory,
                                auto_reminder = "false",
                                must_rsvp = if (rsvpLimitOptionExpanded) rsvpLimitOptionExpanded.toString() else null,
                                rsvp_limit_value = if (rsvpLimitOptionExpanded) rsvpLimitValue else null,
                                event_chat_data = meetingResponseJson,
                                weekDays = if (weekDaysSelected.isNotEmpty()) weekDaysSelected.toString() else null,
                                monthlyRepeatType = if (monthlyRepeatType.isNotEmpty()) monthlyRepeatType else null
                            )
                        )
                    )

                    createResult = viewModel.repo!!.createEvent(
                        viewModel.colorUtil!!.screenType,
                        viewModel.colorUtil!!.originalEventID,
                        createEditEventModel
                    )

                } else {

                    val createEditEventModel = CreateEditEventModel(
                        CreateEditEventRequest(
                            CreateEditEventBasic(
                                notes = encodeTags(eventNotes),
                                all_day = allDay.toString(),
                                template_id = selectedEventColor,
                                team_id = if (isSubscribed == 0) selectedCategory else null,
                                category = eventTabObject.eventCategory,
                                event_detail_hash = if (eventTabObject.eventCategory == "U") eventTabObject.eventDetailHash else "",
                                online_option = if(shouldShowTypeField) eventTypeOption else null,
                                users = memberIDList,
                                repeat = recurring.toString(),
                                where_field = encodeTags(eventWhereLocation),
                                url = encodeTags(eventLinkValue),
                                resources = resourceArray,
                                emails = emailTags,
                                privacy = eventPrivacy,
                                untills_hidden = eventAfterOccurrences,
                                repeat_until = endRecurrenceOption.lowercase(),
                                end_recurrence_on = eventRecurrenceEndDate,
                                recurrence_frequency = repeatType,
                                repeat_every = repeatEventInterval,
                                select_time = CreateEventSelectTime(
                                    start_date = eventStartDateForServer,
                                    start_hour = StartHour(hour = eventStartTimeForServer),
                                    end_date = eventEndDateForServer,
                                    end_hour = EndHour(hour = eventEndHourForServer)
                                ),
                                location_group = locationGroupArray,
                                time_zone_server = selectedTimeZoneItem!!.time_zone_server,
                                title = encodeTags(eventTitle),
                                originaleventid = eventTabObject.id,
                                is_day_based = if(eventTabObject.eventCategory == "U") eventTabObject.dayBasedFlag.toString() else "false",
                                share_feed = "",
                                subscribed_to = if (isSubscribed == 0) null else selectedCategory,
                                auto_reminder = "false",
                                must_rsvp = if (rsvpLimitOptionExpanded) rsvpLimitOptionExpanded.toString() else null,
                                rsvp_limit_value = if (rsvpLimitOptionExpanded) rsvpLimitValue else null,
                                event_chat_data = meetingResponseJson,
                                weekDays = if (weekDaysSelected.isNotEmpty()) weekDaysSelected.toString() else null,
                                monthlyRepeatType = if (monthlyRepeatType.isNotEmpty()) monthlyRepeatType else null
                            )
                        )
                    )

                    editResult = viewModel.repo!!.editEvent(
                        viewModel.colorUtil!!.screenType,
                        viewModel.colorUtil!!.originalEventID,
                        createEditEventModel
                    )

                }


            } else {
                // * Day Based On

                if (viewModel.colorUtil!!.screenType == "createevent") {

                    // The day-based variant without advanced options keeps auto_reminder at
                    // "false" but still passes the reminder time and unit fields. Like the
                    // advanced day-based variant, it sends client dates instead of select_time.
                    val createEditEventModel = CreateEditEventModel(
                        CreateEditEventRequest(
                            CreateEditEventBasic(
                                notes = encodeTags(eventNotes),
                                all_day = allDay.toString(),
                                template_id = selectedEventColor,
                                team_id = if (isSubscribed == 0) selectedCategory else null,
                                category = eventTabObject.eventCategory,
                                event_detail_hash = if (eventTabObject.eventCategory == "U") eventTabObject.eventDetailHash else "",
                                online_option = if(shouldShowTypeField) eventTypeOption else null,
                                users = memberIDList,
                                repeat = recurring.toString(),
                                where_field = encodeTags(eventWhereLocation),
                                url = encodeTags(eventLinkValue),
                                resources = resourceArray,
                                emails = emailTags,
                                privacy = eventPrivacy,
                                untills_hidden = eventAfterOccurrences,
                                repeat_until = endRecurrenceOption.lowercase(),
                                end_recurrence_on = eventRecurrenceEndDate,
                                recurrence_frequency = repeatType,
                                repeat_every = repeatEventInterval,
                                location_group = locationGroupArray,
                                time_zone_server = selectedTimeZoneItem!!.time_zone_server,
                                title = encodeTags(eventTitle),
                                originaleventid = eventTabObject.id,
                                is_day_based = if(eventTabObject.eventCategory == "U") eventTabObject.dayBasedFlag.toString() else "false",
                                subscribed_to = if (isSubscribed == 0) null else selectedCategory,
                                auto_reminder = "false",
                                must_rsvp = if (rsvpLimitOptionExpanded) rsvpLimitOptionExpanded.toString() else null,
                                rsvp_limit_value = if (rsvpLimitOptionExpanded) rsvpLimitValue else null,
                                event_chat_data = meetingResponseJson,
                                auto_reminder_unit = autoReminder,
                                repeat_on_timezone = autoReminderUnit,
                                client_start_date = eventStartDateForServer,
                                client_end_date = eventEndDateForServer,
                                weekDays = if (weekDaysSelected.isNotEmpty()) weekDaysSelected.toString() else null,
                                monthlyRepeatType = if (monthlyRepeatType.isNotEmpty()) monthlyRepeatType else null
                            )
                        )
                    )

                    createResult = viewModel.repo!!.createEvent(
                        viewModel.colorUtil!!.screenType,
                        viewModel.colorUtil!!.originalEventID,
                        createEditEventModel
                    )


                } else {

                    val createEditEventModel = CreateEditEventModel(
                        CreateEditEventRequest(
                            CreateEditEventBasic(
                                notes = encodeTags(eventNotes),
                                all_day = allDay.toString(),
                                template_id = selectedEventColor,
                                team_id = if (isSubscribed == 0) selectedCategory else null,
                                category = eventTabObject.eventCategory,
                                event_detail_hash = if (eventTabObject.eventCategory == "U") eventTabObject.eventDetailHash else "",
                                online_option = if(shouldShowTypeField) eventTypeOption else null,
                                users = memberIDList,
                                repeat = recurring.toString(),
                                where_field = encodeTags(eventWhereLocation),
                                url = encodeTags(eventLinkValue),
                                resources = resourceArray,
                                emails = emailTags,
                                privacy = eventPrivacy,
                                untills_hidden = eventAfterOccurrences,
                                repeat_until = endRecurrenceOption.lowercase(),
                                end_recurrence_on = eventRecurrenceEndDate,
                                recurrence_frequency = repeatType,
                                repeat_every = repeatEventInterval,
                                location_group = locationGroupArray,
                                time_zone_server = selectedTimeZoneItem!!.time_zone_server,
                                title = encodeTags(eventTitle),
                                originaleventid = eventTabObject.id,
                                is_day_based = if(eventTabObject.eventCategory == "U") eventTabObject.dayBasedFlag.toString() else "false",
                                subscribed_to = if (isSubscribed == 0) null else selectedCategory,
                                auto_reminder = "false",
                                must_rsvp = if (rsvpLimitOptionExpanded) rsvpLimitOptionExpanded.toString() else null,
                                rsvp_limit_value = if (rsvpLimitOptionExpanded) rsvpLimitValue else null,
                                event_chat_data = meetingResponseJson,
                                auto_reminder_unit = autoReminder,
                                repeat_on_timezone = autoReminderUnit,
                                client_start_date = eventStartDateForServer,
                                client_end_date = eventEndDateForServer,
                                weekDays = if (weekDaysSelected.isNotEmpty()) weekDaysSelected.toString() else null,
                                monthlyRepeatType = if (monthlyRepeatType.isNotEmpty()) monthlyRepeatType else null
                            )
                        )
                    )

                    editResult = viewModel.repo!!.editEvent(
                        viewModel.colorUtil!!.screenType,
                        viewModel.colorUtil!!.originalEventID,
                        createEditEventModel
                    )
                }

            }

        }
        else
        {
            // * Event Category other than "U"

            if (viewModel.colorUtil!!.screenType == "createevent") {

                val createEditEventModel = CreateEditEventModel(
                    CreateEditEventRequest(
                        CreateEditEventBasic(
                            notes = encodeTags(eventNotes),
                            all_day = allDay.toString(),
                            template_id = selectedEventColor,
                            team_id = if (isSubscribed == 0) selectedCategory else null,
                            category = eventTabObject.eventCategory,
                            event_detail_hash = if (eventTabObject.eventCategory == "U") eventTabObject.eventDetailHash else "",
                            online_option = if(shouldShowTypeField) eventTypeOption else null,
                            users = memberIDList,
                            repeat = recurring.toString(),
                            where_field = encodeTags(eventWhereLocation),
                            url = encodeTags(eventLinkValue),
                            resources = resourceArray,
                            emails = emailTags,
                            privacy = eventPrivacy,
                            untills_hidden = eventAfterOccurrences,
                            repeat_until = endRecurrenceOption.lowercase(),
                            end_recurrence_on = eventRecurrenceEndDate,
                            recurrence_frequency = repeatType,
                            repeat_every = repeatEventInterval,
                            select_time = CreateEventSelectTime(
                                start_date = eventStartDateForServer,
                                start_hour = StartHour(hour = eventStartTimeForServer),
                                end_date = eventEndDateForServer,
                                end_hour = EndHour(hour = eventEndHourForServer)
                            ),
                            location_group = locationGroupArray,
                            time_zone_server = selectedTimeZoneItem!!.time_zone_server,
                            title = encodeTags(eventTitle),
                            originaleventid = eventTabObject.id,
                            is_day_based = if(eventTabObject.eventCategory == "U") eventTabObject.dayBasedFlag.toString() else "false",
                            share_feed = "",
                            subscribed_to = if (isSubscribed == 0) null else selectedCategory,
                            auto_reminder = "false",
                            must_rsvp = if (rsvpLimitOptionExpanded) rsvpLimitOptionExpanded.toString() else null,
                            rsvp_limit_value = if (rsvpLimitOptionExpanded) rsvpLimitValue else null,
                            event_chat_data = meetingResponseJson,
                            weekDays = if (weekDaysSelected.isNotEmpty()) weekDaysSelected.toString() else null,
                            monthlyRepeatType = if (monthlyRepeatType.isNotEmpty()) monthlyRepeatType else null
                        )
                    )
                )

                createResult = viewModel.repo!!.createEvent(
                    viewModel.colorUtil!!.screenType,
                    viewModel.colorUtil!!.originalEventID,
                    createEditEventModel
                )

            } else {

                val createEditEventModel = CreateEditEventModel(
                    CreateEditEventRequest(
                        CreateEditEventBasic(
                            notes = encodeTags(eventNotes),
                            all_day = allDay.toString(),
                            template_id = selectedEventColor,
                            team_id = if (isSubscribed == 0) selectedCategory else null,
                            category = eventTabObject.eventCategory,
                            event_detail_hash = if (eventTabObject.eventCategory == "U") eventTabObject.eventDetailHash else "",
                            online_option = if(shouldShowTypeField) eventTypeOption else null,
                            users = memberIDList,
                            repeat = recurring.toString(),
                            where_field = encodeTags(eventWhereLocation),
                            url = encodeTags(eventLinkValue),
                            resources = resourceArray,
                            emails = emailTags,
                            privacy = eventPrivacy,
                            untills_hidden = eventAfterOccurrences,
                            repeat_until = endRecurrenceOption.lowercase(),
                            end_recurrence_on = eventRecurrenceEndDate,
                            recurrence_frequency = repeatType,
                            repeat_every = repeatEventInterval,
                            select_time = CreateEventSelectTime(
                                start_date = eventStartDateForServer,
                                start_hour = StartHour(hour = eventStartTimeForServer),
                                end_date = eventEndDateForServer,
                                end_hour = EndHour(hour = eventEndHourForServer)
                            ),
                            location_group = locationGroupArray,
                            time_zone_server = selectedTimeZoneItem!!.time_zone_server,
                            title = encodeTags(eventTitle),
                            originaleventid = eventTabObject.id,
                            is_day_based = if(eventTabObject.eventCategory == "U") eventTabObject.dayBasedFlag.toString() else "false",
                            share_feed = "",
                            subscribed_to = if (isSubscribed == 0) null else selectedCategory,
                            auto_reminder = "false",
                            must_rsvp = if (rsvpLimitOptionExpanded) rsvpLimitOptionExpanded.toString() else null,
                            rsvp_limit_value = if (rsvpLimitOptionExpanded) rsvpLimitValue else null,
                            event_chat_data = meetingResponseJson,
                            weekDays = if (weekDaysSelected.isNotEmpty()) weekDaysSelected.toString() else null,
                            monthlyRepeatType = if (monthlyRepeatType.isNotEmpty()) monthlyRepeatType else null
                        )
                    )
                )

                editResult = viewModel.repo!!.editEvent(
                    viewModel.colorUtil!!.screenType,
                    viewModel.colorUtil!!.originalEventID,
                    createEditEventModel
                )

            }

        }

    }


    // The outcome branch reads the same screenType as the request branch. So createResult is only
    // inspected after a create call and editResult only after an edit call.
    if (viewModel.colorUtil!!.screenType == "createevent") {

        // The function returns only when ms_errors holds an actual error. An ms_errors object with
        // no error inside falls through to the success check below.
        if (createResult!!.ms_errors != null) {
            // * Error
            if (createResult.ms_errors?.error != null) {
                showProgressAnimation.value = false

                viewModel.colorUtil!!.showToastMessage.invoke(
                    createResult.ms_errors?.error!!.message
                )
                return
            }
        }

        // * Success
        if (createResult.ms_response != null) {
            showProgressAnimation.value = false

            println("Create Event Response>>>>")
            // event!! throws when ms_response has no event. That happens after the progress flag
            // is cleared and before the screen is closed.
            println(createResult.ms_response?.event!!.id)

            // A successful create closes the screen with a fixed message rather than a
            // server-provided one.
            viewModel.colorUtil!!.closeAddEditScreen.invoke("Event Created Successfully")
        }


    } else {

        if(editResult == null)
            return


        // The checks run in a fixed order: response errors, then ms_errors, then the max-limit
        // message, then the success message. A response that carries both an error text and a
        // success message therefore shows the error and keeps the screen open. Blank strings count
        // as absent, so a blank errors field falls through to the next check.
        if (editResult.ms_response != null &&
            editResult.ms_response?.errors != null &&
            !editResult.ms_response?.errors.isNullOrBlank()) {
            showProgressAnimation.value = false

            // The error text is shown and the screen stays open so the user can correct the form.
            viewModel.colorUtil!!.showToastMessage.invoke(editResult.ms_response?.errors.toString())
        } else if (editResult.ms_errors?.error != null) {

            showProgressAnimation.value = false

            viewModel.colorUtil!!.showToastMessage.invoke(
                editResult.ms_errors?.error!!.message

            )
        } else if (
            editResult.ms_response != null &&
            editResult.ms_response?.max_limit_message != null &&
            !editResult.ms_response?.max_limit_message.isNullOrBlank()
        ) {

            showProgressAnimation.value = false

            // The max-limit message is shown as a toast, and the screen stays open.
            viewModel.colorUtil!!.showToastMessage.invoke(editResult.ms_response?.max_limit_message.toString())

        } else if (
            editResult.ms_response != null &&
            editResult.ms_response?.success_msg != null &&
            !editResult.ms_response?.success_msg.isNullOrBlank()
        ) {

            showProgressAnimation.value = false

            // The closing message is the server's success text, not a fixed string like the one
            // used on create.
            viewModel.colorUtil!!.closeAddEditScreen.invoke(
                editResult.ms_response?.success_msg.toString()
            )
        }
        else {

            // Reached when the response holds none of the messages above, or all of them are
            // blank.
            showProgressAnimation.value = false

            // * No error and no success message in the response
            viewModel.colorUtil!!.showToastMessage.invoke("Updation failed, please try again after some time")
        }
    }

}
