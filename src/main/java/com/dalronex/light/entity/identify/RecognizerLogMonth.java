/*
 * Carries one entry of the log's month strip. sort, name and initial selection are fixed at
 * construction, while year and month start at 0 and are filled in afterwards through their
 * setters, so they are only meaningful once set. After construction, only the selection flag and
 * the date can change.
 */
package com.dalronex.light.entity.identify;

/**
 * 识别记录月份选择项: sort orders the strip, monthDesc is the shown name, year/month (0-based) the
 * month it stands for.
 */
public class RecognizerLogMonth {
    private final int sort;
    private final String monthDesc;
    private boolean select;
    private int year;
    private int month;

    public RecognizerLogMonth(int sort, String monthDesc, boolean select) {
        this.sort = sort;
        this.monthDesc = monthDesc;
        this.select = select;
    }

    public int getSort() {
        return sort;
    }

    public String getMonthDesc() {
        return monthDesc;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }
}
