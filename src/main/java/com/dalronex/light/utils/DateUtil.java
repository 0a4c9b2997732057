/*
 * Formats, parses, converts and compares date-time strings with SimpleDateFormat, chiefly in
 * "yyyy-MM-dd" and "yyyy-MM-dd HH:mm:ss". Most parsers use the device's default time zone. The
 * conversion methods move wall-clock times between UTC and the default zone. Each call builds its
 * own formatter, so no formatter state is shared between calls. Failures are logged and reported
 * through return values such as null, "", 0, false or true.
 */
package com.dalronex.light.utils;

import android.text.TextUtils;

import com.dalronex.light.entity.lamp.LampInfo;
import com.dalronex.light.global.Global;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

/**
 * 常用时间工具类
 */
public class DateUtil {

    private static final String TAG = "tzz_DateUtil";

    private static final String REGULAR_DATE1 = "yyyy-MM-dd"; //默认

    private static final String REGULAR_TIME = "HH:mm:ss"; //HH 表示24小时制

    private static final String REGULAR_FULL_TIME = "yyyy-MM-dd HH:mm:ss"; //默认


    /**
     * 获取特定时间后时间
     *
     * @param MinuteCount minuteCount
     * @return Time
     */
    public static String getLaterMinuteDate(int MinuteCount) {
        // Returns local time in the full pattern, computed from the current moment.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(REGULAR_FULL_TIME, Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        // Calendar is lenient, so minutes beyond 59 or below 0 roll into the hour, e.g. 10:50 plus
        // 20 sets minute 70 and gives 11:10.
        calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) + MinuteCount);
        LogUtils.v(TAG, MinuteCount + "后的时间=====" + simpleDateFormat.format(calendar.getTime()));
        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * Takes the first lamp in Global.currentGroupLamps whose MAC equals mac. Its add time is read
     * as UTC and converted to local time, then compared with now. The result is true when less
     * than 120000 ms, two minutes, have passed, and also when the add time lies in the future.
     * With no matching lamp the result is false.
     */
    public static boolean inGroup(String mac) {
        try {
            for (LampInfo temp : Global.currentGroupLamps) {
                if (temp.getLampsMac().equals(mac)) {
                    // If the add time cannot be converted this returns "", and parsing "" throws;
                    // the catch below then makes the method return true.
                    String addTime = getTimeZoneToStandard(temp.getAddTime());
                    String currentTime = getCurrentTime();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(REGULAR_FULL_TIME, Locale.getDefault());
                    long addTimeLong = Objects.requireNonNull(simpleDateFormat.parse(addTime)).getTime();
                    long currentTimeLong = Objects.requireNonNull(simpleDateFormat.parse(currentTime)).getTime();
                    //毫秒
                    long i = currentTimeLong - addTimeLong;
                    //分钟
                    long minute = i / 1000 / 60;
                    // The minute value is only logged; the decision below uses the millisecond
                    // difference.
                    LogUtils.v(TAG, "{addTime:" + addTimeLong + "} " +
                            "{curTime:" + currentTimeLong + "} 比较值=" + minute);
                    // 添加时间在2分钟以内
                    return i < 120000L;
                }
            }
            return false;
        } catch (Exception e) {
            LogUtils.e(TAG, "时间格式化异常：" + e.getMessage());
        }
        return true;
    }

    /**
     * 本地时间转 utc
     *
     * @param localTime localTime
     * @return utcTime
     */
    public static String localToUtc(String localTime) {
        // Parses in the default zone, then getLocalDate shifts the instant and the result is
        // formatted in the default zone again. The printed wall time is therefore the UTC wall
        // time, e.g. 10:00:00 on a UTC+8 device gives 02:00:00. A parse failure returns null.
        SimpleDateFormat sdf = new SimpleDateFormat(REGULAR_FULL_TIME, Locale.getDefault());
        Date ldt;
        try {
            ldt = getLocalDate(sdf.parse(localTime));
            SimpleDateFormat sdf1 = new SimpleDateFormat(REGULAR_FULL_TIME, Locale.getDefault());
            LogUtils.v(TAG, "utc时间=====" + sdf1.format(ldt.getTime()));
            return sdf1.format(ldt.getTime());
        } catch (ParseException e) {
            LogUtils.e(TAG, "localToUtc异常：" + e.getMessage());
        }
        return null;
    }

    /**
     * 本地时间转 utc
     *
     * @param localTime localTime
     * @return utcTime
     */
    public static String localToUtc2(String localTime) {
        // Same conversion as localToUtc, but the date and time are joined by 'T' and a parse
        // failure returns "" instead of null.
        SimpleDateFormat sdf = new SimpleDateFormat(REGULAR_FULL_TIME, Locale.getDefault());
        Date ldt;
        try {
            ldt = getLocalDate(sdf.parse(localTime));
            SimpleDateFormat sdf1 = new SimpleDateFormat(REGULAR_FULL_TIME, Locale.getDefault());
            LogUtils.v(TAG, "utc时间=====" + sdf1.format(ldt.getTime()));
            return sdf1.format(ldt.getTime()).replace(" ", "T");
        } catch (ParseException e) {
            LogUtils.e(TAG, "localToUtc2异常：" + e.getMessage());
        }
        return "";
    }

    /**
     * Moves the instant earlier by the zone offset plus the DST offset in force at that instant,
     * e.g. eight hours on a UTC+8 device, or five hours later on a UTC-5 device.
     */
    private static Date getLocalDate(Date utcDate) {
        long dt = utcDate.getTime();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(dt);
        cal.add(Calendar.MILLISECOND, -(cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET)));
        return new Date(cal.getTimeInMillis());
    }

    /**
     * Accepts 'T' or space between date and time, reads the value as UTC and returns only the date
     * in the device zone. On a UTC+8 device, 20:00:00 UTC moves to the next day. A parse failure
     * leaves date null, and the call on it below throws into the outer catch, so "" is returned.
     */
    public static String currentTimeZoneTo(String gmtTime) {
        try {
            if (gmtTime == null) {
                return "";
            }
            gmtTime = gmtTime.replace("T", " ");
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(REGULAR_FULL_TIME, Locale.getDefault());
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = null;
            try {
                date = simpleDateFormat.parse(gmtTime);
            } catch (ParseException e) {
                LogUtils.e(TAG, "utcFormat异常：" + e.getMessage());
            }
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat(REGULAR_DATE1, Locale.getDefault());
            simpleDateFormat1.setTimeZone(TimeZone.getDefault());
            return simpleDateFormat1.format(date.getTime());
        } catch (Exception e) {
            LogUtils.e(TAG, "currentTimeZoneTo异常：" + e.getMessage());
            return "";
        }
    }

    /**
     * Like currentTimeZoneTo but returns only HH:mm:ss in the device zone; a parse failure leaves
     * date null and ends in the final "".
     */
    public static String currentTimeZoneToTime(String gmtTime) {
        try {
            if (gmtTime == null) {
                return "";
            }
            gmtTime = gmtTime.replace("T", " ");
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(REGULAR_FULL_TIME, Locale.getDefault());
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = null;
            try {
                date = simpleDateFormat.parse(gmtTime);
            } catch (ParseException e) {
                LogUtils.e(TAG, "parseTime异常：" + e.getMessage());
            }
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat(REGULAR_TIME, Locale.getDefault());
            simpleDateFormat1.setTimeZone(TimeZone.getDefault());
            if (date != null) {
                return simpleDateFormat1.format(date.getTime());
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "currentTimeZoneToTime异常：" + e.getMessage());
        }
        return "";
    }


    /**
     * Converts a UTC full date-time, with 'T' or a space, into the same pattern in the device
     * zone, e.g. "T02:00:00" gives "10:00:00" on a UTC+8 device. Null, empty or unparsable input
     * gives "". inGroup relies on this result.
     */
    public static String getTimeZoneToStandard(String time) {
        try {
            if (TextUtils.isEmpty(time)) {
                return "";
            }
            time = time.replace("T", " ");
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(REGULAR_FULL_TIME, Locale.getDefault());
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = simpleDateFormat.parse(time);
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat(REGULAR_FULL_TIME, Locale.getDefault());
            simpleDateFormat1.setTimeZone(TimeZone.getDefault());
            if (date != null) {
                return simpleDateFormat1.format(date.getTime());
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "getTimeZoneToStandard异常：" + e.getMessage());
        }
        return "";
    }


    /**
     * 获取当前系统时间
     *
     * @return 时间
     */
    public static String getCurrentTime() {
        // Current local time in the full pattern, the same format inGroup parses it back from.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(REGULAR_FULL_TIME, Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        return simpleDateFormat.format(calendar.getTime());
    }


    /**
     * 判断是否是闰年
     *
     * @param year 年份
     * @return 是否是闰年
     */
    public static boolean isLeapYear(int year) {
        // && binds tighter than ||, so a year qualifies when divisible by 4 but not 100, or
        // divisible by 400, e.g. 100 gives false, 400 true, 8 true.
        return year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
    }

    /**
     * 获取多少天前的日期
     */
    public static String formatDate(int n) {
        // Returns the date n days before now as "yyyyMMdd" without separators, unlike the other
        // methods; a negative n moves forward.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DATE, -n);
        Date date = calendar.getTime();
        LogUtils.v(TAG, "需要格式化的时间：" + date);
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        return df.format(date);
    }

    /**
     * 字符串转日期
     *
     * @param time time
     * @return Date
     */
    public static Date getDate(String time) {
        // Parse failure returns null. parse(String) stops after the pattern, so trailing text such
        // as a time of day is ignored.
        Date date = null;
        try {
            SimpleDateFormat df = new SimpleDateFormat(REGULAR_DATE1, Locale.getDefault());
            date = df.parse(time);
        } catch (ParseException e) {
            LogUtils.e(TAG, "getDate异常：" + e.getMessage());
        }
        return date;
    }

    /**
     * 获取两个时间段中的日期
     *
     * @param str1 str1
     * @param str2 str2
     */
    public static ArrayList<String> getBetweenTwoDates(String str1, String str2) {
        ArrayList<String> timeDates = new ArrayList<>();
        Date dt1, dt2;
        // Both ends are read as midnight in the default zone, and each day in the list is written
        // as "yyyy-MM-dd". A parse failure happens before the loop, so the list comes back empty.
        SimpleDateFormat sdf = new SimpleDateFormat(REGULAR_DATE1, Locale.getDefault());
        try {
            dt1 = sdf.parse(str1);
            dt2 = sdf.parse(str2);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dt1);
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(dt2);

            // Start and end are included, e.g. days 1 to 3 give days 1, 2 and 3. Reversed input
            // gives an empty list.
            while (!calendar.after(calendar1)) {
                timeDates.add(sdf.format(calendar.getTime()));
                //递增一天
                calendar.add(Calendar.DAY_OF_YEAR, 1);
            }
        } catch (ParseException e) {
            LogUtils.e(TAG, "getBetweenTwoDates异常：" + e.getMessage());
        }

        return timeDates;
    }

    /**
     * 获取两个时间之间每隔5分钟的时间，从后一个时间往前
     *
     * @param str1 str1
     * @param str2 str2
     */
    public static ArrayList<String> getBetweenTwoDates2(String str1, String str2) {
        // Walks backwards from str2 in 5-minute steps while strictly after str1 minus 5 minutes,
        // newest first. For str1 10:00 and str2 10:10 the list is 10:10, 10:05, 10:00. When str2
        // is off that grid, one time just before str1 can appear, e.g. str2 10:12 ends with 09:57.
        ArrayList<String> timeDates = new ArrayList<>();
        Date dt1, dt2;
        SimpleDateFormat sdf = new SimpleDateFormat(REGULAR_FULL_TIME, Locale.getDefault());
        try {
            dt1 = sdf.parse(str1);
            dt2 = sdf.parse(str2);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dt1);
            calendar.add(Calendar.MINUTE, -5);
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(dt2);

            while (calendar1.after(calendar)) {
                timeDates.add(sdf.format(calendar1.getTime()));
                //递减5分钟
                calendar1.add(Calendar.MINUTE, -5);
            }
        } catch (ParseException e) {
            LogUtils.e(TAG, "getBetweenTwoDates2异常：" + e.getMessage());
        }
        return timeDates;
    }

    /**
     * 比较两个日期
     *
     * @param dt1 dt1
     * @param dt2 后一个时间
     * @return 1：前一个时间再后一个时间之前 0 相等 -1 前一个时间在后一个时间之后
     */
    public static int compareDate(String dt1, String dt2) {
        // The sign is the reverse of Comparable: 1 when dt1 is earlier and -1 when later. Empty
        // dt1, a parse failure or a null dt2 all return 0, the same as equal dates. Only the date
        // part is compared, since text after "yyyy-MM-dd" is ignored.
        if (TextUtils.isEmpty(dt1)) {
            return 0;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(REGULAR_DATE1, Locale.getDefault());
            Date dateTime1 = sdf.parse(dt1);
            Date dateTime2 = sdf.parse(dt2);
            if (dateTime1.getTime() > dateTime2.getTime()) {
                LogUtils.v(TAG, "dt1 在dt2后");
                return -1;
            } else if (dateTime1.getTime() < dateTime2.getTime()) {
                LogUtils.v(TAG, "dt1在dt2前");
                return 1;
            } else {
                return 0;
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "时间比较出错：" + e.getMessage());
            return 0;
        }
    }

    /**
     * 比较两个时间
     *
     * @param dt1 dt1
     * @param dt2 后一个时间
     * @return 1：前一个时间再后一个时间之前 0 相等 -1 前一个时间在后一个时间之后
     */
    public static int compareTime(String dt1, String dt2) {
        // Same convention as compareDate, but compares to the second in the full pattern; errors
        // and empty dt1 also give 0.
        if (TextUtils.isEmpty(dt1)) {
            return 0;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(REGULAR_FULL_TIME, Locale.getDefault());
            Date dateTime1 = sdf.parse(dt1);
            Date dateTime2 = sdf.parse(dt2);
            if (dateTime1.getTime() > dateTime2.getTime()) {
                LogUtils.v(TAG, "dt1 在dt2后");
                return -1;
            } else if (dateTime1.getTime() < dateTime2.getTime()) {
                LogUtils.v(TAG, "dt1在dt2前");
                return 1;
            } else {
                return 0;
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "时间比较出错：" + e.getMessage());
            return 0;
        }
    }

    /**
     * 两个时间的差值
     *
     * @param dt1 dt1
     * @param dt2 dt2
     * @return dt1 - dt2 的毫秒数，出错时为 0
     */
    public static long getCompareMinute(String dt1, String dt2) {
        // Despite the name the result is milliseconds, e.g. 10:01:00 minus 10:00:00 gives 60000,
        // which divided by 60000 is one minute. Empty dt1 or any failure also gives 0,
        // indistinguishable from equal times.
        if (TextUtils.isEmpty(dt1)) {
            return 0;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(REGULAR_FULL_TIME, Locale.getDefault());
            Date dateTime1 = sdf.parse(dt1);
            Date dateTime2 = sdf.parse(dt2);
            return dateTime1.getTime() - dateTime2.getTime();
        } catch (Exception e) {
            LogUtils.e(TAG, "时间比较出错：" + e.getMessage());
            return 0;
        }
    }


    /**
     * 获取几天后的时间
     *
     * @param day n
     * @return date
     */
    public static Date afterDate(int day) {
        // Keeps the current time of day and adds whole days; a negative day goes back.
        Date currentDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        calendar.add(Calendar.DATE, day);
        return calendar.getTime();
    }


    /**
     * Takes a 0-based month like Calendar.MONTH, so 0 gives "JAN" and 11 gives "DEC". Any other
     * value gives "". Labels are fixed English regardless of locale.
     */
    public static String getMonthDes(int month) {
        String time;
        switch (month) {
            case 0:
                time = "JAN";
                break;
            case 1:
                time = "FEB";
                break;
            case 2:
                time = "MAR";
                break;
            case 3:
                time = "APR";
                break;
            case 4:
                time = "MAY";
                break;
            case 5:
                time = "JUN";
                break;
            case 6:
                time = "JUL";
                break;
            case 7:
                time = "AUG";
                break;
            case 8:
                time = "SEP";
                break;
            case 9:
                time = "OCT";
                break;
            case 10:
                time = "NOV";
                break;
            case 11:
                time = "DEC";
                break;
            default:
                time = "";
                break;
        }
        return time;
    }

}
