/*
 * Each call GETs a path under baseUrl with the week number through getReply, which ScheduleRepo.kt
 * defines, so any failure to reach the server or read its reply comes back as null. The client
 * comes from jsonClient, which skips reply keys the models lack.
 */
package com.ms.masharemodule

import com.ms.masharemodule.model.ActualHoursResponse
import com.ms.masharemodule.model.CustomScheduleListResponse
import com.ms.masharemodule.model.EntitlementResponse

/** The custom schedule's calls, each for a week number ("" for the current week). */
class CustomScheduleRepo(private val baseUrl: String) {

    private val client = jsonClient()

    /**
     * isRefresh is passed as a Boolean, so the query carries its text, "true" or "false", beside
     * the week.
     */
    suspend fun getCustomStoreScheduleList(isRefresh: Boolean, weekNumber: String): CustomScheduleListResponse? =
        client.getReply(baseUrl, "/api/schedule/custom", "week" to weekNumber, "refresh" to isRefresh)

    suspend fun getActualHours(weekNumber: String): ActualHoursResponse? =
        client.getReply(baseUrl, "/api/schedule/actual_hours", "week" to weekNumber)

    suspend fun getEntitlements(weekNumber: String): EntitlementResponse? =
        client.getReply(baseUrl, "/api/schedule/entitlements", "week" to weekNumber)
}
