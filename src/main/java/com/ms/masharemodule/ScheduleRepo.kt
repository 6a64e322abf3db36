package com.ms.masharemodule

import com.ms.masharemodule.model.MyStoreScheduleListResponse
import com.ms.masharemodule.model.ShiftDetailsResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

/** A client that reads the server's JSON replies, whatever their status: failures carry ms_errors. */
internal fun jsonClient() = HttpClient(CIO) {
    install(ContentNegotiation) {
        json(Json { ignoreUnknownKeys = true })
    }
}

/** GET [path] of the server with [params]; null when the server can't be reached or its reply can't be read. */
internal suspend inline fun <reified T> HttpClient.getReply(baseUrl: String, path: String, vararg params: Pair<String, Any?>): T? =
    try {
        get(baseUrl + path) { params.forEach { (name, value) -> parameter(name, value) } }.body<T>()
    } catch (e: Exception) {
        null
    }

/** The store schedule's calls: the shifts of a date range, and one employee's shifts on a day. */
class ScheduleRepo(private val baseUrl: String) {

    private val client = jsonClient()

    suspend fun getMyStoreScheduleList(
        isRefresh: Boolean,
        startDate: String,
        endDate: String,
        filterType: String,
        filterOrder: String
    ): MyStoreScheduleListResponse? = client.getReply(
        baseUrl, "/api/schedule/store_shifts",
        "start_date" to startDate, "end_date" to endDate, "filter_type" to filterType, "filter_order" to filterOrder,
        "refresh" to isRefresh
    )

    suspend fun getShiftDetails(userId: String, shiftDate: String, shiftIds: String?): ShiftDetailsResponse? =
        client.getReply(baseUrl, "/api/schedule/shift_details", "user_id" to userId, "shift_date" to shiftDate, "shift_ids" to shiftIds)
}
