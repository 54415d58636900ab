/*
 * Checks that DateUtils turns server timestamps into displayed date and time text, and that text
 * which is no such timestamp, empty text or null comes back unchanged.
 */
package com.raldenor.android.core.utils

import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test

class DateUtilsTest {

    @Test
    fun serverDatesBecomeDisplayedDatesAndTimes() {
        // The month name in "1 March 2000" depends on the default locale, so it is fixed first.
        Locale.setDefault(Locale.US)
        assertEquals("01.03.2024", DateUtils.prepareServerToDisplayDateFormat("2024-03-01 21:05:00"))
        assertEquals("21:05", DateUtils.prepareServerToDisplayTimeFormat("2024-03-01 21:05:00"))
        assertEquals("1 March 2000", DateUtils.getFormattedDate("2000-03-01 00:00:00"))
        assertEquals("2024-03-01 21:05:00", DateUtils.convertServDateToDateMillis("2024-03-01 21:05:00.123"))
    }

    @Test
    fun textThatIsNoServerDateStaysAsItIs() {
        assertEquals("yesterday", DateUtils.prepareServerToDisplayDateFormat("yesterday"))
        assertEquals("", DateUtils.prepareServerToDisplayTimeFormat(""))
        assertEquals(null, DateUtils.convertServDateToDateMillis(null))
    }
}
