/*
 * Formats and converts dates and times for display: shifting HH:mm strings by minutes, listing
 * days backwards from a date, and converting a time at a fixed UTC offset into the device zone. It
 * also names weekdays and repeat-day sets from string resources, reads the device's current UTC
 * offset, and formats minute durations. The methods are independent static helpers sharing only
 * the two pattern constants. Localized text comes from the app instance or a passed Context, and
 * patterns follow the device default locale, except the offset string, which uses Locale.US.
 */
package com.dalronex.light.utils;

import android.content.Context;
import android.os.Build;
import android.text.BidiFormatter;
import android.text.TextDirectionHeuristics;
import android.text.TextUtils;
import android.view.View;

import com.dalronex.light.R;
import com.dalronex.light.shapp.SmartHomeApp;

import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class TimeFormatUtil {
    private static final String TAG = "tzz_" + TimeFormatUtil.class.getSimpleName();

    private final static String REGULAR_DATE1 = "yyyy-MM-dd";
    private final static String REGULAR_TIME = "HH:mm";

    public static String getLaterMinute(int earlierMinute) {
        SimpleDateFormat format = new SimpleDateFormat(REGULAR_TIME, Locale.getDefault());
        // Calendar is lenient by default, so a minute value past 59 rolls into the hour and day.
        // At 14:50, adding 20 makes the minute field 70, which formats as "15:10".
        Calendar calendar = Calendar.getInstance();
        //当前时间上增加指定分钟数
        calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) + earlierMinute);
        LogUtils.v(TAG, "=====" + format.format(calendar.getTime()));
        return format.format(calendar.getTime());
    }

    public static String getLaterMinute(String earlierTimeStr, int earlierMinute) {
        int hour = Integer.parseInt(earlierTimeStr.split(":")[0]);
        int minute = Integer.parseInt(earlierTimeStr.split(":")[1]);
        SimpleDateFormat format = new SimpleDateFormat(REGULAR_TIME, Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        // The date part is fixed, so only hour and minute matter; the input must hold two
        // colon-separated integers or parsing throws. Example: "23:50" plus 20 gives "00:10" as
        // the overflow moves into the next day.
        calendar.set(1, 2, 5, hour, minute);
        //在指定时间上增加指定分钟数
        calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) + earlierMinute);
        LogUtils.v(TAG, "格式化后时间=====" + format.format(calendar.getTime()));
        return format.format(calendar.getTime());
    }

    public static List<Date> logDate(Date initDate, int day) {
        List<Date> lDate = new ArrayList<Date>();
        lDate.add(initDate);//把开始时间加入集合
        if (day > 0) {
            Calendar cal = Calendar.getInstance();
            // The calendar is reset to initDate on each pass, so each offset -i counts from the
            // start date. Example: day 2 gives [initDate, one day before, two days before]; day 0
            // or less gives just [initDate].
            for (int i = 1; i <= day; i++) {
                cal.setTime(initDate);
                //给开始日期减去i天
                cal.add(Calendar.DATE, -i);
                lDate.add(cal.getTime());
            }
        }
        return lDate;
    }

    public static String getDate2(Date date) {
        SimpleDateFormat format = new SimpleDateFormat(REGULAR_DATE1, Locale.getDefault());
        return format.format(date);
    }


    public static String getDateStr(String time, double timeOffset) {
        String standardTime = time;
        // Below API 26 java.time is unavailable and the input is returned unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String[] array = time.split(":");
            LocalTime localTime = LocalTime.of(Integer.parseInt(array[0]), Integer.parseInt(array[1]));
            ZoneOffset zoneOffset = ZoneOffset.of(formatZoneOffset(timeOffset));
            // The HH:mm is placed on today's date at the given UTC offset and re-expressed in the
            // device zone. Example: "08:00" at offset 8.0 on a device set to UTC gives "00:00".
            ZonedDateTime zonedDateTime = ZonedDateTime.now().toLocalDate().atTime(localTime).
                    atZone(zoneOffset).withZoneSameInstant(ZoneId.systemDefault());
            standardTime = zonedDateTime.format(DateTimeFormatter.ofPattern("HH:mm"));
        }
        return standardTime;
    }

    public static String formatZoneOffset(double timeZoneOffset) {
        // Hours truncate toward zero and minutes come from the fractional part, with the sign
        // taken from the whole value: 5.5 gives "+05:30", -3.5 gives "-03:30" and -0.5 gives
        // "-00:30".
        int hours = (int) timeZoneOffset;
        int minutes = Math.abs((int) ((timeZoneOffset - hours) * 60));
        String sign = timeZoneOffset >= 0 ? "+" : "-";
        return String.format(Locale.US, "%s%02d:%02d", sign, Math.abs(hours), minutes);
    }

    //日期转星期(周几)
    public static String dateToWeek(String datetime) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(REGULAR_DATE1, Locale.getDefault());//根据相应的格式去转化
            Date date = sdf.parse(datetime);
            String[] weekDaysName = {SmartHomeApp.getInstance().getResources().getString(R.string.sunday),
                    SmartHomeApp.getInstance().getResources().getString(R.string.monday),
                    SmartHomeApp.getInstance().getResources().getString(R.string.tuesday),
                    SmartHomeApp.getInstance().getResources().getString(R.string.wednesday),
                    SmartHomeApp.getInstance().getResources().getString(R.string.thursday),
                    SmartHomeApp.getInstance().getResources().getString(R.string.friday),
                    SmartHomeApp.getInstance().getResources().getString(R.string.saturday)};
            String weekStr = "";

            Calendar cal = Calendar.getInstance();
            if (date != null) {
                cal.setTime(date);

                // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes the
                // array, which starts at Sunday.
                weekStr = weekDaysName[cal.get(Calendar.DAY_OF_WEEK) - 1 >= 0 ?
                        cal.get(Calendar.DAY_OF_WEEK) - 1 : 0];
            }

            return weekStr;

        } catch (Exception e) {
            // A string that does not parse as yyyy-MM-dd lands here and yields "".
            LogUtils.e(TAG, "dateToWeek 异常信息：" + e.getMessage());
        }
        return "";


    }

    /**
     * 获取当前时区
     */
    public static String getCurrentTimeZone() {
        String timeZoneStr = "";
        TimeZone curZone = TimeZone.getDefault();
        String timeZoneText = getTimeZone();
        try {
            // The zone's offset in hours, minutes as a fraction: "GMT+05:30" gives "5.5". Any
            // exception falls back to "+0".
            timeZoneStr = String.valueOf(curZone.getOffset(System.currentTimeMillis()) / 3600000.0);
        } catch (Exception e) {
            e.printStackTrace(System.err);
            timeZoneStr = "+0";

        }
        return timeZoneStr;
    }

    private static String getTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        Calendar gc = Calendar.getInstance();
        Calendar gc1 = Calendar.getInstance();
        gc.setTimeZone(tz);
        gc.set(gc1.get(Calendar.YEAR), 11, 31, 13, 0, 0);

        tz = gc1.getTimeZone();

        return getTimeZoneText(tz);
    }

    private static String getTimeZoneText(TimeZone tz) {
        // Formats the given zone's offset text for the current instant, then wraps it with bidi
        // marks so sign and digits keep their order in right-to-left locales.
        Date now = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("ZZZZ", Locale.getDefault());
        sdf.setTimeZone(tz);
        String gmtString = sdf.format(now);
        BidiFormatter bidiFormatter = BidiFormatter.getInstance();
        boolean isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) ==
                View.LAYOUT_DIRECTION_RTL;
        return bidiFormatter.unicodeWrap(gmtString, isRtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR);
    }

    public static String getDateSetMode(Context context, String dateSet) {
        String dateMode = "";
        if (TextUtils.isEmpty(dateSet)) {
            return dateMode;
        }
        // Day sets are digit strings: "0", "67", "12345" and "1234567" are matched exactly, and
        // any other input is treated as a comma-separated list.
        switch (dateSet) {
            case "0":
                dateMode = context.getResources().getString(R.string.time_format_1);
                break;
            case "67":
                dateMode = context.getResources().getString(R.string.time_format_3);
                break;
            case "12345":
                dateMode = context.getResources().getString(R.string.time_format_2);
                break;
            case "1234567":
                dateMode = context.getResources().getString(R.string.time_format_4);
                break;
            default:
                // Seven comma-separated items count as every day, five items containing 1 to 5 map
                // to the weekday text, and two items containing 6 and 7 map to the weekend text.
                // Example: "1,2,3,4,5" gives time_format_2.
                if (dateSet.split(",").length == 7) {//全都有
                    dateMode = context.getResources().getString(R.string.time_format_4);
                } else if (dateSet.contains("1") && dateSet.contains("2") && dateSet.contains("3") &&
                        dateSet.contains("4") && dateSet.contains("5") && dateSet.split(",").length == 5) {//包含1至5
                    dateMode = context.getResources().getString(R.string.time_format_2);
                } else if (dateSet.contains("6") && dateSet.contains("7") && dateSet.split(",").length == 2) {//只包含6和7
                    dateMode = context.getResources().getString(R.string.time_format_3);
                } else {

                    // Otherwise each digit found adds its day name plus a space, in order 1 to 7,
                    // and the trailing space is then cut. For example, "1,3" gives time_format_5,
                    // a space, then time_format_7. The checks use contains, so a digit counts
                    // wherever it appears in the string.
                    if (dateSet.contains("1")) {
                        dateMode = context.getResources().getString(R.string.time_format_5) + " ";
                    }

                    if (dateSet.contains("2")) {
                        dateMode += context.getResources().getString(R.string.time_format_6) + " ";
                    }
                    if (dateSet.contains("3")) {
                        dateMode += context.getResources().getString(R.string.time_format_7) + " ";
                    }
                    if (dateSet.contains("4")) {
                        dateMode += context.getResources().getString(R.string.time_format_8) + " ";
                    }
                    if (dateSet.contains("5")) {
                        dateMode += context.getResources().getString(R.string.time_format_9) + " ";
                    }
                    if (dateSet.contains("6")) {
                        dateMode += context.getResources().getString(R.string.time_format_10) + " ";
                    }
                    if (dateSet.contains("7")) {
                        dateMode += context.getResources().getString(R.string.time_format_11) + " ";
                    }
                    //去除尾部空格
                    if (!dateMode.isEmpty()) {
                        dateMode = dateMode.substring(0, dateMode.length() - 1);
                    }
                }
                break;

        }
        return dateMode;
    }

    /**
     * 将数字变为00格式
     */
    public static String formatTimeUnit1(int data) {
        // Single-digit values get a leading zero: 7 gives "07", while 12 stays "12".
        return data < 10 ? "0" + data : String.valueOf(data);
    }

    /**
     * 单位为分钟
     */
    public static String getTimeLeft(int time) {
        // Any value up to 1, zero and negatives included, shows as "1min"; 125 gives "2h 5min" and
        // 45 gives "45min".
        if (time <= 1) return "1min";

        int hour = (int) (time / 60);
        if (hour > 0) {
            return hour + "h " + time % 60 + "min";
        } else {
            return time % 60 + "min";
        }
    }
}
