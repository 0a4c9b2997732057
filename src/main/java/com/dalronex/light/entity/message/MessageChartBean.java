/*
 * Holds one chart point for a date: day and night PIR counts, which start at 0, and a power value
 * that is rounded to two decimals when it is read.
 */
package com.dalronex.light.entity.message;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MessageChartBean {

    int dayPir;
    int nightPir;
    double power;

    String date;

    public MessageChartBean(String date) {
        this.date = date;
    }

    public int getDayPir() {
        return dayPir;
    }

    public void setDayPir(int dayPir) {
        this.dayPir = dayPir;
    }

    public int getNightPir() {
        return nightPir;
    }

    public void setNightPir(int nightPir) {
        this.nightPir = nightPir;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getPower() {
        // valueOf works from the double's shortest decimal text, so 1.005 stays 1.005 and rounds
        // HALF_UP to 1.01, and 2.344 gives 2.34. The stored field is not changed.
        BigDecimal bigDecimal = BigDecimal.valueOf(power);
        BigDecimal setScale = bigDecimal.setScale(2, RoundingMode.HALF_UP);

        return setScale.doubleValue();
    }

    public void setPower(double power) {
        this.power = power;
    }

    @Override
    public String toString() {
        return "MessageChartBean{" +
                "dayPir=" + dayPir +
                ", nightPir=" + nightPir +
                ", power=" + power +
                ", date='" + date + '\'' +
                '}';
    }
}
