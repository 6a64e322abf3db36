/* Stand-in for the app's server: store shifts, shift details and the custom schedule (see StubServer). */
package stubserver

import java.time.DayOfWeek
import java.time.Duration
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.temporal.IsoFields
import java.util.Locale
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * The schedule's calls: the store's shifts per employee and day with the week's summary, one employee's shift
 * details, and the custom schedule's weeks, actual hours and holiday entitlements. Three employees have shifts
 * in the current week, two in the next and one in the last; the week after next has none.
 */
fun StubServer.scheduleRoutes() {
    class Employee(val id: String, val name: String, val role: String, val contractHours: String, val entitledHours: Double)
    class Shift(
        val id: String, val employee: Employee, val date: LocalDate, val start: LocalTime, val end: LocalTime,
        val type: String, val actualDelta: Double
    ) {
        val hours = Duration.between(start, end).toMinutes() / 60.0
    }

    val ana = Employee("101", "Ana Silva", "Store Manager", "38", 200.0)
    val ben = Employee("102", "Ben Okafor", "Sales Associate", "30", 160.0)
    val chloe = Employee("103", "Chloe Martin", "Cashier", "20", 110.0)
    val today = LocalDate.now()
    val monday = today.with(DayOfWeek.MONDAY)
    val updated = (System.currentTimeMillis() / 1000).toInt()
    val shifts = mutableListOf<Shift>()
    fun shift(employee: Employee, day: Long, start: String, end: String, type: String = "Regular", actualDelta: Double = 0.0) {
        shifts += Shift("s${shifts.size + 1}", employee, monday.plusDays(day), LocalTime.parse(start), LocalTime.parse(end), type, actualDelta)
    }
    shift(ana, -7, "09:00", "17:00", "Holiday")
    shift(chloe, -5, "09:00", "13:00", actualDelta = 0.5)
    shift(ana, 0, "08:00", "16:00", actualDelta = 0.25)
    shift(ana, 1, "08:00", "16:00")
    shift(ana, 2, "08:00", "16:00")
    shift(ana, 4, "09:00", "17:00", "Holiday")
    shift(ben, 0, "12:00", "20:00", actualDelta = -0.5)
    shift(ben, 3, "12:00", "20:00")
    shift(ben, 5, "10:00", "18:00", "Training")
    shift(chloe, 1, "09:00", "13:00")
    shift(chloe, 1, "14:00", "18:00")
    shift(chloe, 5, "10:00", "14:00")
    shift(ana, 7, "08:00", "16:00")
    shift(ben, 8, "12:00", "20:00")

    val time = DateTimeFormatter.ofPattern("hh:mm a", Locale.US)
    fun hours(value: Double) = String.format(Locale.ROOT, "%.1f", value)
    fun ok(data: JsonElement) = StubServer.Reply(200, buildJsonObject { put("ms_response", data) }.toString())
    fun refused(message: String) = StubServer.error(400, message)
    fun date(text: String?) = runCatching { LocalDate.parse(text) }.getOrNull()

    // weeks of the custom schedule: last week to the week after next, each [first day, last day, week number]
    val weeks = (-1L..2L).map { monday.plusWeeks(it) }
    fun weekNumber(start: LocalDate) = start.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR).toString()
    fun week(call: StubServer.Call): LocalDate? =
        call.query["week"].let { number -> if (number.isNullOrEmpty()) monday else weeks.firstOrNull { weekNumber(it) == number } }
    fun inWeek(start: LocalDate) = shifts.filter { it.date >= start && it.date < start.plusDays(7) }

    route("GET", "/api/schedule/store_shifts") { call ->
        val start = date(call.query["start_date"])
        val end = date(call.query["end_date"])
        if (start == null || end == null) return@route refused("Give start_date and end_date as yyyy-MM-dd.")
        val inRange = shifts.filter { it.date in start..end }
        val byTime = compareBy<List<Shift>> { it[0].start }
        val byName = compareBy<List<Shift>> { it[0].employee.name }
        var order = if (call.query["filter_type"] == "name") byName.then(byTime) else byTime.then(byName)
        if (call.query["filter_order"] == "desc") order = order.reversed()
        val days = inRange.groupBy { it.date to it.employee }.values
            .sortedWith(compareBy<List<Shift>> { it[0].date }.then(order))
        ok(buildJsonObject {
            put("shifts", buildJsonArray {
                days.forEach { day ->
                    add(buildJsonObject {
                        put("user_id", day[0].employee.id)
                        put("name", day[0].employee.name)
                        put("role", day[0].employee.role)
                        put("shift_date", day[0].date.toString())
                        put("shift_time", day.joinToString(", ") { time.format(it.start) + " - " + time.format(it.end) })
                        put("shift_ids", day.joinToString(",") { it.id })
                    })
                }
            })
            put("calendar_summary", buildJsonArray {
                generateSequence(start) { it.plusDays(1) }.takeWhile { it <= end }.forEach { day ->
                    val ofDay = inRange.filter { it.date == day }
                    add(buildJsonObject {
                        put("date", day.toString())
                        put("employees", ofDay.map { it.employee }.distinct().size)
                        put("hours", hours(ofDay.sumOf { it.hours }))
                    })
                }
            })
            put("work_hours_this_week", hours(inRange.sumOf { it.hours }))
            put("last_updated_time", updated)
        })
    }

    route("GET", "/api/schedule/shift_details") { call ->
        val ids = call.query["shift_ids"]?.split(",")
        val found = shifts.filter {
            it.employee.id == call.query["user_id"] && it.date.toString() == call.query["shift_date"] && (ids == null || it.id in ids)
        }
        if (found.isEmpty()) return@route refused("No shift found for this employee on this day.")
        ok(buildJsonArray {
            found.forEach {
                add(buildJsonObject {
                    put("start", time.format(it.start))
                    put("end", time.format(it.end))
                    put("type", it.type)
                    put("location", "12 Main St, Springfield")
                    put("location_name", "Smith &amp; Sons Mall")
                    put("workType", if (it.type == "Regular") "Shop floor" else "")
                })
            }
        })
    }

    route("GET", "/api/schedule/custom") { call ->
        val start = week(call) ?: return@route refused("No schedule week numbered ${call.query["week"]}.")
        val ofWeek = inWeek(start)
        ok(buildJsonObject {
            put("storeScheduleResponse", buildJsonObject {
                put("scheduleWeeksData", buildJsonObject {
                    put("week", weekNumber(start))
                    put("employees", buildJsonArray {
                        ofWeek.groupBy { it.employee }.forEach { (employee, own) ->
                            add(buildJsonObject {
                                put("employee_id", employee.id)
                                put("name", employee.name)
                                put("role", employee.role)
                                put("shifts", JsonArray((0L..6L).map { day ->
                                    JsonPrimitive(own.filter { it.date == start.plusDays(day) }.joinToString(", ") { "${it.start} - ${it.end}" })
                                }))
                                put("total_hours", hours(own.sumOf { it.hours }))
                            })
                        }
                    })
                })
                put("scheduleWeekArray", JsonArray(weeks.map {
                    JsonArray(listOf(it.toString(), it.plusDays(6).toString(), weekNumber(it)).map(::JsonPrimitive))
                }))
                put("messagecode", if (ofWeek.isEmpty()) "No schedule has been published for this week." else "")
            })
        })
    }

    // hours clocked: only shifts already worked, as scheduled plus their delta
    route("GET", "/api/schedule/actual_hours") { call ->
        val start = week(call) ?: return@route refused("No schedule week numbered ${call.query["week"]}.")
        ok(buildJsonObject {
            put("employees", buildJsonArray {
                inWeek(start).filter { it.type != "Holiday" }.groupBy { it.employee }.forEach { (employee, own) ->
                    add(buildJsonObject {
                        put("employee_id", employee.id)
                        put("name", employee.name)
                        put("scheduled_hours", own.sumOf { it.hours })
                        put("actual_hours", own.filter { it.date < today }.sumOf { it.hours + it.actualDelta })
                    })
                }
            })
        })
    }

    // holiday hours taken up to the week's last day
    route("GET", "/api/schedule/entitlements") { call ->
        val start = week(call) ?: return@route refused("No schedule week numbered ${call.query["week"]}.")
        ok(buildJsonObject {
            put("employees", buildJsonArray {
                listOf(ana, ben, chloe).forEach { employee ->
                    val taken = shifts.filter { it.employee == employee && it.type == "Holiday" && it.date < start.plusDays(7) }
                    add(buildJsonObject {
                        put("employee_id", employee.id)
                        put("name", employee.name)
                        put("contract_hours", employee.contractHours)
                        put("entitled_hours", employee.entitledHours)
                        put("taken_hours", taken.sumOf { it.hours })
                        put("balance_hours", employee.entitledHours - taken.sumOf { it.hours })
                        put("balance_modified_date", taken.maxOfOrNull { it.date }?.toString() ?: "")
                    })
                }
            })
        })
    }
}
