package com.gm.calendar.autumn

import app.calendar.grid.lunar.util.LunarConverter
import app.calendar.grid.lunar.util.LunarLookup
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class LunarTest {
    private fun lunar(y: Int, m: Int, d: Int) = LunarConverter.toLunar(y, m, d).toList()

    @Test
    fun solarDatesTurnIntoLunarDatesAcrossNewYearsLeapMonthsAndTheTableEdges() {
        assertEquals(listOf(2024, 1, 1, 0), lunar(2024, 2, 10))
        assertEquals(listOf(2023, 12, 30, 0), lunar(2024, 2, 9))
        // 2023 has a leap second month: its first day follows the 30th of the second month
        assertEquals(listOf(2023, 2, 30, 0), lunar(2023, 3, 21))
        assertEquals(listOf(2023, 2, 1, 1), lunar(2023, 3, 22))
        assertEquals(listOf(2023, 3, 1, 0), lunar(2023, 4, 20))
        // 2033's leap month is the eleventh, so the twelfth is the year's 13th month
        assertEquals(listOf(2033, 11, 1, 1), lunar(2033, 12, 22))
        assertEquals(listOf(2033, 12, 1, 0), lunar(2034, 1, 20))
        assertEquals(listOf(1899, 12, 1, 0), lunar(1900, 1, 1))
        assertEquals(listOf(1900, 1, 1, 0), lunar(1900, 1, 31))
        assertEquals(listOf(2100, 12, 1, 0), lunar(2100, 12, 31))
    }

    @Test
    fun dayLabelsNameTermsFestivalsMonthsAndDays() {
        assertEquals("立春", LunarLookup.getSeasonText(2024, 2, 4))
        assertNull(LunarLookup.getSeasonText(2024, 2, 5))
        assertEquals("冬至", LunarLookup.getSeasonText(2024, 12, 21))
        assertEquals("小寒", LunarLookup.getSeasonText(1900, 1, 6))
        // years where the term falls a day before or after the formula's day
        assertEquals("小寒", LunarLookup.getSeasonText(2019, 1, 5))
        assertEquals("小满", LunarLookup.getSeasonText(2008, 5, 21))

        assertEquals("国庆节", LunarLookup.getHolidayText(10, 1))
        assertNull(LunarLookup.getHolidayText(10, 2))
        assertEquals("中秋", LunarLookup.getLunarHolidayText(2024, 8, 15))
        // 除夕 is the last day of the twelfth month, the 30th or the 29th
        assertEquals("除夕", LunarLookup.getLunarHolidayText(2023, 12, 30))
        assertEquals("除夕", LunarLookup.getLunarHolidayText(2024, 12, 29))
        assertNull(LunarLookup.getLunarHolidayText(2023, 12, 29))

        assertEquals("正月", LunarLookup.getLunarDayText(1, 1, 0))
        assertEquals("闰二月", LunarLookup.getLunarDayText(2, 1, 1))
        assertEquals("二十", LunarLookup.getLunarDayText(4, 20, 0))
        assertArrayEquals(arrayOf("正月", "初五"), LunarLookup.lunarParts(2024, 2, 14))
        assertArrayEquals(arrayOf("闰二月", "十一"), LunarLookup.lunarParts(2023, 4, 1))
    }
}
