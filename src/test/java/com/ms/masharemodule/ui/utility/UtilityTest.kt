/*
 * Tests the calendar's date and time helpers with fixed inputs. It covers quarter-hour time slots
 * in 12- and 24-hour formats, dates in the user's format and zone, a date's weekday occurrence
 * within its month, start and end validation, tag encoding and server version comparison. Only the
 * validation test depends on today, and it computes today in UTC, the same zone it passes.
 */
package com.ms.masharemodule.ui.utility

import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus
import kotlinx.datetime.toLocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class UtilityTest {

    @Test
    fun slotsFollowTheUsersTimeFormatAndConvertTo24Hours() {
        val twelve = getEventTimeArray("hh:mm A")
        // 24 hours of 15-minute slots make 96 slots, from 12:00 AM at index 0 to 11:45 PM at index
        // 95.
        assertEquals(96, twelve.size)
        assertEquals("12:00 AM", twelve[0])
        assertEquals("11:45 PM", getEventTimeObject(95, "hh:mm A"))
        // The index is hours times 4 plus quarter-hours, so 14:30 gives 14 × 4 + 2 = 58 in either
        // format, and the 12-hour input is accepted in lower case; 14:37 falls on no slot, so it
        // gives -1.
        assertEquals(58, getTimeIndex("02:30 pm", "hh:mm A"))
        assertEquals(58, getTimeIndex("14:30", "HH:mm"))
        assertEquals(-1, getTimeIndex("14:37", "HH:mm"))
        assertEquals("14:30:00", convertTo24HourFormat("02:30 PM", "hh:mm A"))
        // The hour of 12 AM becomes 00, and seconds are appended as :00.
        assertEquals("00:15:00", convertTo24HourFormat("12:15 AM", "hh:mm A"))
        // A single-digit hour and minute are each zero-padded.
        assertEquals("09:05", getFormattedTime("9", "5", "HH:mm"))
    }

    @Test
    fun datesAreShownInTheUsersFormatAndZone() {
        assertEquals("07/03/2025", formatToUserFormattedDate("2025-03-07", "DD/MM/YYYY"))
        assertEquals("03/07/2025", formatToUserFormattedDate("2025-03-07", "MM/DD/YYYY"))
        assertEquals("07/03/2025", LocalDate(2025, 3, 7).toWatFormat("dd/MM/yyyy"))
        // An instant moves to the zone's date; the zone may be given by its server name.
        assertEquals("2025-03-07", formatToCustomDate("2025-03-06T20:00:00Z", "Chennai", "YYYY-MM-DD"))
        assertEquals("Mar 06, 2025", formatToCustomDate("2025-03-06T20:00:00Z", "America/New_York", "MMM DD, YYYY"))
        assertEquals("08:00 PM", formattedTime("2025-03-06T20:00:00Z", "UTC", "hh:mm A"))
        assertEquals("2025-03-07", parseReminderDateToFormattedDate("03/07/2025", "UTC", "YYYY-MM-DD"))
    }

    @Test
    fun monthlyOccurrenceKnowsTheLastWeekdayOfTheMonth() {
        // 24 March 2025 is the fourth Monday, but not the last: the 31st is a Monday too.
        assertEquals(listOf("2025-03-24", "Monday", "24", "4", "31", "false"), getDateOccurrenceData("2025-03-24").split("#::#"))
        assertEquals(listOf("5", "true"), getDateOccurrenceData("2025-03-31").split("#::#").let { listOf(it[3], it[5]) })
    }

    @Test
    fun startMustLieAheadAndEndAfterStart() {
        val today = Clock.System.now().toLocalDateTime(TimeZone.UTC).date
        val tomorrow = today.plus(1, DateTimeUnit.DAY).toString()
        val yesterday = today.plus(-1, DateTimeUnit.DAY).toString()
        // A timed start must lie after now: tomorrow at midnight passes, and yesterday at 11:45 PM
        // fails.
        assertTrue(isStartDateTimeInFuture(tomorrow, "12:00 AM", false, "UTC", "hh:mm A"))
        assertFalse(isStartDateTimeInFuture(yesterday, "11:45 PM", false, "UTC", "hh:mm A"))
        // Day-based events only need a date from today on.
        assertTrue(isStartDateTimeInFuture(today.toString(), "12:00 AM", true, "UTC", "hh:mm A"))
        assertFalse(isStartDateTimeInFuture(yesterday, "12:00 AM", true, "UTC", "hh:mm A"))

        assertTrue(isEndDateTimeGreater(tomorrow, "10:00", tomorrow, "10:15", false, "UTC", "HH:mm"))
        // The end must be strictly later: an equal time fails, and so does a later hour on an
        // earlier date.
        assertFalse(isEndDateTimeGreater(tomorrow, "10:00", tomorrow, "10:00", false, "UTC", "HH:mm"))
        assertFalse(isEndDateTimeGreater(tomorrow, "10:00 AM", today.toString(), "11:00 PM", false, "UTC", "hh:mm A"))
        // For day-based events only the dates count, so 09:00 after 10:00 on the same day passes,
        // while an earlier date still fails.
        assertTrue(isEndDateTimeGreater(tomorrow, "10:00", tomorrow, "09:00", true, "UTC", "HH:mm"))
        assertFalse(isEndDateTimeGreater(tomorrow, "10:00", today.toString(), "10:00", true, "UTC", "HH:mm"))
    }

    @Test
    fun taggedTextRoundTripsThroughDecodeTags() {
        val text = "<John O'Neil> & \"Jane\""
        val encoded = encodeTags(text)
        // The encoded form has no angle brackets or double quotes, yet it decodes back to the same
        // text.
        assertFalse(encoded.contains('<') || encoded.contains('"'))
        assertEquals(text, decodeTags(encoded))
        // Decoding is a single pass: &#92; becomes a backslash, and &amp;lt; becomes only &lt;.
        assertEquals("a\\nb &lt;", decodeTags("a&#92;nb &amp;lt;"))
    }

    @Test
    fun serverVersionsCompareAsNumbers() {
        assertTrue(isServerVersion18_0("18.0"))
        assertTrue(isServerVersion18_0("18.1.2"))
        // Version parts compare as numbers, not as text: as strings, 100.0 would sort before 18.0
        // and 9.5 after it.
        assertTrue(isServerVersion18_0("100.0"))
        assertFalse(isServerVersion18_0("9.5"))
        assertFalse(isServerVersion18_0("17.10"))
    }
}
