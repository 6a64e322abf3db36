package com.ms.masharemodule.ui.utility

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.atTime
import kotlinx.datetime.minus
import kotlinx.datetime.offsetAt
import kotlinx.datetime.plus
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

// ---------------------------------------------------------------------------------------------
// Formats. Users' formats come from the server in the "DD/MM/YYYY", "hh:mm A" style; the module
// also passes "dd/MM/yyyy" style patterns. Both are read by formatPattern:
// Y/y year, M month (MMM short name, MMMM full name), D/d day of month (ddd/dddd day name),
// E day name, H/h hour (24/12), m minute, s second, A/a AM or PM. Other characters are literal.
// ---------------------------------------------------------------------------------------------

private fun String.capitalizedName(length: Int = this.length) =
    lowercase().replaceFirstChar { it.uppercase() }.take(length)

private fun formatPattern(pattern: String, date: LocalDate?, time: LocalTime?): String {
    val out = StringBuilder()
    var i = 0
    while (i < pattern.length) {
        val c = pattern[i]
        var n = 1
        while (i + n < pattern.length && pattern[i + n] == c) n++
        when (c) {
            'Y', 'y' -> out.append(if (n == 2) (date!!.year % 100).toString().padStart(2, '0') else date!!.year.toString().padStart(4, '0'))
            'M' -> out.append(
                when (n) {
                    1 -> date!!.monthNumber.toString()
                    2 -> date!!.monthNumber.toString().padStart(2, '0')
                    3 -> date!!.month.name.capitalizedName(3)
                    else -> date!!.month.name.capitalizedName()
                }
            )
            'D', 'd' -> out.append(
                when (n) {
                    1 -> date!!.dayOfMonth.toString()
                    2 -> date!!.dayOfMonth.toString().padStart(2, '0')
                    3 -> date!!.dayOfWeek.name.capitalizedName(3)
                    else -> date!!.dayOfWeek.name.capitalizedName()
                }
            )
            'E' -> out.append(if (n <= 3) date!!.dayOfWeek.name.capitalizedName(3) else date!!.dayOfWeek.name.capitalizedName())
            'H' -> out.append(time!!.hour.toString().padStart(n.coerceAtMost(2), '0'))
            'h' -> out.append((if (time!!.hour % 12 == 0) 12 else time.hour % 12).toString().padStart(n.coerceAtMost(2), '0'))
            'm' -> out.append(time!!.minute.toString().padStart(n.coerceAtMost(2), '0'))
            's' -> out.append(time!!.second.toString().padStart(n.coerceAtMost(2), '0'))
            'A', 'a' -> out.append(if (time!!.hour < 12) "AM" else "PM")
            else -> out.append(c.toString().repeat(n))
        }
        i += n
    }
    return out.toString()
}

// A time format with an AM/PM marker ("hh:mm A") is the 12-hour one.
private fun is12HourFormat(timeFormat: String) = timeFormat.contains('A') || timeFormat.contains('a')

private fun formatTime(time: LocalTime, timeFormat: String): String =
    formatPattern(if (is12HourFormat(timeFormat)) "hh:mm A" else "HH:mm", null, time)

// Reads "14:30", "14:30:00", "2:30 PM" or "02:30 pm".
private fun parseTimeOfDay(text: String): LocalTime {
    val value = text.trim().uppercase()
    val isPm = value.endsWith("PM")
    val isAm = value.endsWith("AM")
    val parts = value.removeSuffix("PM").removeSuffix("AM").trim().split(":")
    var hour = parts[0].trim().toInt()
    val minute = parts.getOrNull(1)?.trim()?.toInt() ?: 0
    if (isPm && hour < 12) hour += 12
    if (isAm && hour == 12) hour = 0
    return LocalTime(hour, minute)
}

private fun zoneOf(timeZone: String): TimeZone =
    if (timeZone.isEmpty()) TimeZone.currentSystemDefault() else TimeZone.of(getTimeZoneValue(timeZone))

// A 10-character value is a bare date (taken as is); anything else is an ISO-8601 instant, read in
// the given zone.
private fun toLocalDateTimeIn(value: String, timeZone: String): LocalDateTime =
    if (value.length == 10) LocalDate.parse(value).atTime(0, 0)
    else Instant.parse(value).toLocalDateTime(zoneOf(timeZone))

fun LocalDate.toWatFormat(pattern: String): String = formatPattern(pattern, this, null)

// ---------------------------------------------------------------------------------------------
// Time slots: a day's times in 15-minute steps, 96 of them (index 95 is 11:45 PM).
// ---------------------------------------------------------------------------------------------

fun getEventTimeArray(timeFormat: String): List<String> =
    (0 until 96).map { formatTime(LocalTime(it / 4, (it % 4) * 15), timeFormat) }

fun getEventTimeObject(index: Int, timeFormat: String): String = getEventTimeArray(timeFormat)[index]

// The time's index in the slots, or -1 when it is not one of them.
fun getTimeIndex(time: String, timeFormat: String): Int =
    getEventTimeArray(timeFormat).indexOfFirst { it.equals(time.trim(), ignoreCase = true) }

// The server's form of a slot label: "02:30 PM" or "14:30" becomes "14:30:00".
fun convertTo24HourFormat(time: String, timeFormat: String): String =
    formatPattern("HH:mm:ss", null, parseTimeOfDay(time))

// hour (0-23) and minute as the server stores them, in the given time format.
fun getFormattedTime(hour: String, min: String, timeFormat: String): String =
    formatTime(LocalTime(hour.trim().toInt(), min.trim().toInt()), timeFormat)

// Now in the zone, rounded up to the next slot (09:07 gives 09:15; 09:15:00 stays).
fun getRoundedTime(timeZone: String): LocalTime {
    val now = Clock.System.now().toLocalDateTime(zoneOf(timeZone)).time
    var minutes = now.hour * 60 + now.minute
    if (minutes % 15 != 0 || now.second != 0 || now.nanosecond != 0) minutes = (minutes / 15 + 1) * 15
    minutes %= 24 * 60
    return LocalTime(minutes / 60, minutes % 60)
}

// An ISO date or instant's time in the zone, in the given time format.
fun formattedTime(dateTime: String, timeZone: String, timeFormat: String): String =
    formatTime(toLocalDateTimeIn(dateTime, timeZone).time, timeFormat)

// ---------------------------------------------------------------------------------------------
// Dates
// ---------------------------------------------------------------------------------------------

// An ISO yyyy-MM-dd date in the user's date format.
fun formatToUserFormattedDate(date: String, dateFormat: String): String =
    formatPattern(dateFormat, LocalDate.parse(date), null)

// An ISO date or instant, as a date in the zone, in the given format.
fun formatToCustomDate(date: String, timezone: String, format: String = "ddd, MMM DD, YYYY"): String =
    formatPattern(format, toLocalDateTimeIn(date, timezone).date, null)

// A reminder's date: "MM/DD/YYYY" (as reminders are saved) or an ISO date or instant.
fun parseReminderDateToFormattedDate(date: String, timeZone: String, format: String): String {
    val parts = date.split("/")
    if (parts.size == 3) {
        return formatPattern(format, LocalDate(parts[2].toInt(), parts[0].toInt(), parts[1].toInt()), null)
    }
    return formatToCustomDate(date, timeZone, format)
}

fun getDateInLocalDateFormat(date: String, timeZone: String): LocalDate = toLocalDateTimeIn(date, timeZone).date

// Today in the zone, ISO yyyy-MM-dd.
fun getTodayDateFormatted(timeZone: String): String =
    Clock.System.now().toLocalDateTime(zoneOf(timeZone)).date.toString()

// The last day of the zone's current month, ISO yyyy-MM-dd.
fun getLastDateOfCurrentMonth(timeZone: String): String {
    val today = Clock.System.now().toLocalDateTime(zoneOf(timeZone)).date
    return LocalDate(today.year, today.monthNumber, 1).plus(1, DateTimeUnit.MONTH).minus(1, DateTimeUnit.DAY).toString()
}

// Lowercase day name: "monday".
fun getDayOfDate(date: String, timeZone: String): String =
    getDateInLocalDateFormat(date, timeZone).dayOfWeek.name.lowercase()

fun getDayOfMonthOfDate(date: String, timeZone: String): Int = getDateInLocalDateFormat(date, timeZone).dayOfMonth

// "January 15", for yearly summaries.
fun getDateFormatForMonthlyEvent(date: String, timeZone: String): String =
    formatPattern("MMMM D", getDateInLocalDateFormat(date, timeZone), null)

/**
 * The date's place in its month, fields joined by "#::#": 0 the ISO date, 1 the day name
 * ("Tuesday"), 2 the day of the month, 3 which occurrence of that day it is (1-5), 4 the number of
 * days in the month, 5 "true" when it is the month's last such day.
 */
fun getDateOccurrenceData(date: String): String {
    val localDate = LocalDate.parse(date)
    val daysInMonth = LocalDate(localDate.year, localDate.monthNumber, 1)
        .plus(1, DateTimeUnit.MONTH).minus(1, DateTimeUnit.DAY).dayOfMonth
    val occurrence = (localDate.dayOfMonth - 1) / 7 + 1
    val isLast = localDate.dayOfMonth + 7 > daysInMonth
    return listOf(
        localDate.toString(),
        localDate.dayOfWeek.name.capitalizedName(),
        localDate.dayOfMonth.toString(),
        occurrence.toString(),
        daysInMonth.toString(),
        isLast.toString()
    ).joinToString("#::#")
}

// ---------------------------------------------------------------------------------------------
// Epoch conversions. Bare dates are taken at the start of the day in UTC.
// ---------------------------------------------------------------------------------------------

fun parseDateStringToInstant(date: String): Instant = LocalDate.parse(date).atStartOfDayIn(TimeZone.UTC)

private fun toInstant(value: String): Instant =
    if (value.length == 10) parseDateStringToInstant(value) else Instant.parse(value)

fun getEpochMillis(dateTime: String): Long = toInstant(dateTime).toEpochMilliseconds()

fun getEpochMillisFromDate(date: String): Long = parseDateStringToInstant(date).toEpochMilliseconds()

fun getCurrentEpochMillis(): Long = Clock.System.now().toEpochMilliseconds()

fun getInstantFromEpochMills(millis: String): Instant = Instant.fromEpochMilliseconds(millis.toLong())

fun getDateFromEpochMills(millis: String, timeZone: String, dateFormat: String): String =
    formatPattern(dateFormat, getInstantFromEpochMills(millis).toLocalDateTime(zoneOf(timeZone)).date, null)

fun getTimeFromEpochMills(millis: String, timeZone: String, timeFormat: String): String =
    formatTime(getInstantFromEpochMills(millis).toLocalDateTime(zoneOf(timeZone)).time, timeFormat)

// ---------------------------------------------------------------------------------------------
// Checks
// ---------------------------------------------------------------------------------------------

// An instant still ahead of now, or a bare date not before today (device zone).
fun isFutureTime(dateTime: String): Boolean =
    if (dateTime.length == 10) {
        LocalDate.parse(dateTime) >= Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date
    } else {
        Instant.parse(dateTime) > Clock.System.now()
    }

/**
 * date is ISO yyyy-MM-dd and time a slot label in timeFormat. Day-based events compare dates only
 * (today counts); others need the start's date and time in the zone to lie after now.
 */
fun isStartDateTimeInFuture(date: String, time: String, dayBasedFlag: Boolean, timeZone: String, timeFormat: String): Boolean {
    val zone = zoneOf(timeZone)
    val now = Clock.System.now()
    if (dayBasedFlag) return LocalDate.parse(date) >= now.toLocalDateTime(zone).date
    return LocalDate.parse(date).atTime(parseTimeOfDay(time)).toInstant(zone) > now
}

// Day-based events may end on their start day; others must end after they start.
fun isEndDateTimeGreater(
    startDate: String,
    startTime: String,
    endDate: String,
    endTime: String,
    dayBasedFlag: Boolean,
    timeZone: String,
    timeFormat: String
): Boolean {
    if (dayBasedFlag) return LocalDate.parse(endDate) >= LocalDate.parse(startDate)
    val zone = zoneOf(timeZone)
    val start = LocalDate.parse(startDate).atTime(parseTimeOfDay(startTime)).toInstant(zone)
    val end = LocalDate.parse(endDate).atTime(parseTimeOfDay(endTime)).toInstant(zone)
    return end > start
}

// True from server version 18.0 on; versions compare part by part as numbers ("9.5" < "18.0").
fun isServerVersion18_0(strServerVersion: String): Boolean {
    val parts = strServerVersion.trim().split(".").map { part -> part.takeWhile { it.isDigit() }.toIntOrNull() ?: 0 }
    val required = listOf(18, 0)
    for (i in 0 until maxOf(parts.size, required.size)) {
        val have = parts.getOrElse(i) { 0 }
        val need = required.getOrElse(i) { 0 }
        if (have != need) return have > need
    }
    return true
}

// ---------------------------------------------------------------------------------------------
// Text
// ---------------------------------------------------------------------------------------------

// Escapes the characters that would read as markup, so text (a "<John Smith>" tag, a link with
// "&") reaches the server as plain text. decodeTags restores it.
fun encodeTags(value: String): String =
    value.replace("&", "&amp;")
        .replace("<", "&lt;")
        .replace(">", "&gt;")
        .replace("\"", "&quot;")
        .replace("'", "&#39;")

private val entityRegex = Regex("&(#[0-9]+|#[xX][0-9a-fA-F]+|amp|lt|gt|quot|apos|nbsp);")

// Turns the server's character entities back into text in one pass, so "&amp;lt;" gives "&lt;".
fun decodeTags(value: String?): String {
    if (value == null) return ""
    return entityRegex.replace(value) { match ->
        when (val name = match.groupValues[1]) {
            "amp" -> "&"
            "lt" -> "<"
            "gt" -> ">"
            "quot" -> "\""
            "apos" -> "'"
            "nbsp" -> " "
            else -> {
                val code = if (name[1] == 'x' || name[1] == 'X') name.substring(2).toInt(16) else name.substring(1).toInt()
                code.toChar().toString()
            }
        }
    }
}

// A reminder's note as the server keeps titles: trimmed, its markup characters escaped.
fun encodeReminderTitle(title: String): String = encodeTags(title.trim())

// Initials for an avatar: first letters of the first and last words ("John Smith" gives "JS").
fun getDefaultSingleConversationName(name: String): String {
    val words = name.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }
    if (words.isEmpty()) return ""
    val first = words.first().first().uppercaseChar()
    return if (words.size == 1) first.toString() else "$first${words.last().first().uppercaseChar()}"
}

// A user without an uploaded photo: no URL, or the server's default picture.
fun isDefaultPhoto(photo: String?): Boolean =
    photo.isNullOrEmpty() || photo.substringAfterLast('/').lowercase().startsWith("default")

// The Font Awesome glyph for an icon name ("calendar", "fa-calendar", "far fa-calendar"), or ""
// when the font has none for it.
fun getFontAwesomeIconName(iconName: String): String {
    val name = iconName.trim().substringAfterLast(' ').removePrefix("fa-")
    return when (name) {
        "calendar" -> "\uf133"
        "clock-three" -> "\uf017"
        "angle-down" -> "\uf107"
        "chevron-down" -> "\uf078"
        "chevron-right" -> "\uf054"
        else -> ""
    }
}

// ---------------------------------------------------------------------------------------------
// Avatars
// ---------------------------------------------------------------------------------------------

private val avatarColors = listOf(
    Color(0xFF1E88E5), Color(0xFF43A047), Color(0xFFE53935), Color(0xFF8E24AA),
    Color(0xFFFB8C00), Color(0xFF00897B), Color(0xFF3949AB), Color(0xFF6D4C41)
)
private var avatarColorIndex = 0

// The avatar colours in turn, one per call.
fun getNextColor(): Color {
    val color = avatarColors[avatarColorIndex % avatarColors.size]
    avatarColorIndex++
    return color
}

@Composable
fun InitialsAvatar(
    initials: String,
    backgroundColor: Color,
    size: Dp,
    textColor: Color,
    fontSize: TextUnit,
    isCircle: Boolean
) {
    Box(
        modifier = Modifier
            .size(size)
            .clip(if (isCircle) CircleShape else RoundedCornerShape(8.dp))
            .background(backgroundColor),
        contentAlignment = Alignment.Center
    ) {
        Text(text = initials, color = textColor, fontSize = fontSize, fontWeight = FontWeight.Bold)
    }
}

// ---------------------------------------------------------------------------------------------
// Time zones: the server's zone names and the zone each stands for.
// ---------------------------------------------------------------------------------------------

data class TimeZoneInfo(val time_zone_server: String, val value: String) {
    // "(GMT+05:30) Chennai", with the zone's offset now.
    val name: String
        get() = "(GMT${TimeZone.of(value).offsetAt(Clock.System.now())}) $time_zone_server".replace("GMTZ", "GMT+00:00")
}

val timeZoneList: List<TimeZoneInfo> = listOf(
    "International Date Line West" to "Etc/GMT+12", "Midway Island" to "Pacific/Midway",
    "American Samoa" to "Pacific/Pago_Pago", "Hawaii" to "Pacific/Honolulu", "Alaska" to "America/Juneau",
    "Pacific Time (US & Canada)" to "America/Los_Angeles", "Tijuana" to "America/Tijuana",
    "Mountain Time (US & Canada)" to "America/Denver", "Arizona" to "America/Phoenix",
    "Chihuahua" to "America/Chihuahua", "Mazatlan" to "America/Mazatlan",
    "Central Time (US & Canada)" to "America/Chicago", "Saskatchewan" to "America/Regina",
    "Guadalajara" to "America/Mexico_City", "Mexico City" to "America/Mexico_City",
    "Monterrey" to "America/Monterrey", "Central America" to "America/Guatemala",
    "Eastern Time (US & Canada)" to "America/New_York", "Indiana (East)" to "America/Indiana/Indianapolis",
    "Bogota" to "America/Bogota", "Lima" to "America/Lima", "Quito" to "America/Lima",
    "Atlantic Time (Canada)" to "America/Halifax", "Caracas" to "America/Caracas", "La Paz" to "America/La_Paz",
    "Santiago" to "America/Santiago", "Newfoundland" to "America/St_Johns", "Brasilia" to "America/Sao_Paulo",
    "Buenos Aires" to "America/Argentina/Buenos_Aires", "Montevideo" to "America/Montevideo",
    "Georgetown" to "America/Guyana", "Puerto Rico" to "America/Puerto_Rico", "Greenland" to "America/Godthab",
    "Mid-Atlantic" to "Atlantic/South_Georgia", "Azores" to "Atlantic/Azores", "Cape Verde Is." to "Atlantic/Cape_Verde",
    "Dublin" to "Europe/Dublin", "Edinburgh" to "Europe/London", "Lisbon" to "Europe/Lisbon",
    "London" to "Europe/London", "Casablanca" to "Africa/Casablanca", "Monrovia" to "Africa/Monrovia",
    "UTC" to "Etc/UTC", "Belgrade" to "Europe/Belgrade", "Bratislava" to "Europe/Bratislava",
    "Budapest" to "Europe/Budapest", "Ljubljana" to "Europe/Ljubljana", "Prague" to "Europe/Prague",
    "Sarajevo" to "Europe/Sarajevo", "Skopje" to "Europe/Skopje", "Warsaw" to "Europe/Warsaw",
    "Zagreb" to "Europe/Zagreb", "Brussels" to "Europe/Brussels", "Copenhagen" to "Europe/Copenhagen",
    "Madrid" to "Europe/Madrid", "Paris" to "Europe/Paris", "Amsterdam" to "Europe/Amsterdam",
    "Berlin" to "Europe/Berlin", "Bern" to "Europe/Zurich", "Zurich" to "Europe/Zurich", "Rome" to "Europe/Rome",
    "Stockholm" to "Europe/Stockholm", "Vienna" to "Europe/Vienna", "West Central Africa" to "Africa/Algiers",
    "Bucharest" to "Europe/Bucharest", "Cairo" to "Africa/Cairo", "Helsinki" to "Europe/Helsinki",
    "Kyiv" to "Europe/Kiev", "Riga" to "Europe/Riga", "Sofia" to "Europe/Sofia", "Tallinn" to "Europe/Tallinn",
    "Vilnius" to "Europe/Vilnius", "Athens" to "Europe/Athens", "Istanbul" to "Europe/Istanbul",
    "Minsk" to "Europe/Minsk", "Jerusalem" to "Asia/Jerusalem", "Harare" to "Africa/Harare",
    "Pretoria" to "Africa/Johannesburg", "Kaliningrad" to "Europe/Kaliningrad", "Moscow" to "Europe/Moscow",
    "St. Petersburg" to "Europe/Moscow", "Volgograd" to "Europe/Volgograd", "Samara" to "Europe/Samara",
    "Kuwait" to "Asia/Kuwait", "Riyadh" to "Asia/Riyadh", "Nairobi" to "Africa/Nairobi", "Baghdad" to "Asia/Baghdad",
    "Tehran" to "Asia/Tehran", "Abu Dhabi" to "Asia/Muscat", "Muscat" to "Asia/Muscat", "Baku" to "Asia/Baku",
    "Tbilisi" to "Asia/Tbilisi", "Yerevan" to "Asia/Yerevan", "Kabul" to "Asia/Kabul",
    "Ekaterinburg" to "Asia/Yekaterinburg", "Islamabad" to "Asia/Karachi", "Karachi" to "Asia/Karachi",
    "Tashkent" to "Asia/Tashkent", "Chennai" to "Asia/Kolkata", "Kolkata" to "Asia/Kolkata",
    "Mumbai" to "Asia/Kolkata", "New Delhi" to "Asia/Kolkata", "Kathmandu" to "Asia/Kathmandu",
    "Sri Jayawardenepura" to "Asia/Colombo", "Dhaka" to "Asia/Dhaka", "Astana" to "Asia/Almaty",
    "Almaty" to "Asia/Almaty", "Urumqi" to "Asia/Urumqi", "Rangoon" to "Asia/Rangoon",
    "Novosibirsk" to "Asia/Novosibirsk", "Bangkok" to "Asia/Bangkok", "Hanoi" to "Asia/Bangkok",
    "Jakarta" to "Asia/Jakarta", "Krasnoyarsk" to "Asia/Krasnoyarsk", "Beijing" to "Asia/Shanghai",
    "Chongqing" to "Asia/Chongqing", "Hong Kong" to "Asia/Hong_Kong", "Kuala Lumpur" to "Asia/Kuala_Lumpur",
    "Singapore" to "Asia/Singapore", "Taipei" to "Asia/Taipei", "Perth" to "Australia/Perth",
    "Irkutsk" to "Asia/Irkutsk", "Ulaanbaatar" to "Asia/Ulaanbaatar", "Seoul" to "Asia/Seoul",
    "Osaka" to "Asia/Tokyo", "Sapporo" to "Asia/Tokyo", "Tokyo" to "Asia/Tokyo", "Yakutsk" to "Asia/Yakutsk",
    "Darwin" to "Australia/Darwin", "Adelaide" to "Australia/Adelaide", "Canberra" to "Australia/Sydney",
    "Melbourne" to "Australia/Melbourne", "Sydney" to "Australia/Sydney", "Brisbane" to "Australia/Brisbane",
    "Hobart" to "Australia/Hobart", "Vladivostok" to "Asia/Vladivostok", "Guam" to "Pacific/Guam",
    "Port Moresby" to "Pacific/Port_Moresby", "Magadan" to "Asia/Magadan", "Srednekolymsk" to "Asia/Srednekolymsk",
    "Solomon Is." to "Pacific/Guadalcanal", "New Caledonia" to "Pacific/Noumea", "Fiji" to "Pacific/Fiji",
    "Kamchatka" to "Asia/Kamchatka", "Marshall Is." to "Pacific/Majuro", "Auckland" to "Pacific/Auckland",
    "Wellington" to "Pacific/Auckland", "Nuku'alofa" to "Pacific/Tongatapu", "Tokelau Is." to "Pacific/Fakaofo",
    "Chatham Is." to "Pacific/Chatham", "Samoa" to "Pacific/Apia"
).map { (server, zone) -> TimeZoneInfo(server, zone) }

// Zones are named either by their server name ("Chennai") or by their zone id ("Asia/Kolkata").
private fun TimeZoneInfo.matches(timeZone: String) = time_zone_server == timeZone || value == timeZone

fun getTimeZoneInfoObject(index: Int): TimeZoneInfo = timeZoneList[index]

fun getTimeZoneInfoObjectUsingValue(timeZone: String): TimeZoneInfo? = timeZoneList.firstOrNull { it.matches(timeZone) }

// The zone's index in timeZoneList, -1 when it has none.
fun getTimeZoneIndexByServer(timeZone: String): Int = timeZoneList.indexOfFirst { it.matches(timeZone) }

// The zone id for a server zone name; a zone id is returned as is.
fun getTimeZoneValue(timeZone: String): String =
    timeZoneList.firstOrNull { it.time_zone_server == timeZone }?.value ?: timeZone
