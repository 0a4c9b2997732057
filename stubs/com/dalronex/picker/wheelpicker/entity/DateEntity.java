package com.dalronex.picker.wheelpicker.entity;

import java.util.Calendar;
import java.util.Date;

/**
 * Stand-in for the maker's picker module DateEntity: a calendar day (month 1-12).
 */
public class DateEntity {
    private final int year;
    private final int month;
    private final int day;

    private DateEntity(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public static DateEntity target(int year, int month, int day) {
        return new DateEntity(year, month, day);
    }

    /** The day date falls on, in the default time zone. */
    public static DateEntity specify(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return new DateEntity(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    public static DateEntity today() {
        return specify(new Date());
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /** yyyymmdd as a number, for comparing. */
    public int toValue() {
        return year * 10000 + month * 100 + day;
    }

    @Override
    public String toString() {
        return year + "-" + month + "-" + day;
    }
}
