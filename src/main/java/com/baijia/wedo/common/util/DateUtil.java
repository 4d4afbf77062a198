/*
 * Moves a Date to the first or last instant of its calendar day in the JVM's default time zone.
 */
package com.baijia.wedo.common.util;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Date;

public class DateUtil {

    public static Date getStartOfDay(Date date) {
        return atTimeOfDay(date, LocalTime.MIN);
    }

    public static Date getEndOfDay(Date date) {
        // LocalTime.MAX ends in nanoseconds, but Date keeps only milliseconds, so the result ends
        // at .999.
        return atTimeOfDay(date, LocalTime.MAX);
    }

    private static Date atTimeOfDay(Date date, LocalTime time) {
        // The same zone is used to find the day and to convert back, so the boundary matches the
        // local calendar day.
        ZoneId zone = ZoneId.systemDefault();
        LocalDate day = date.toInstant().atZone(zone).toLocalDate();
        return Date.from(day.atTime(time).atZone(zone).toInstant());
    }
}
