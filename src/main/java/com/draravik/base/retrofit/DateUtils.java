/*
 * Static helpers that turn timestamps and Date values into display strings, shift dates by days or
 * hours, and shorten large counts. Most methods build a fresh Calendar or SimpleDateFormat per
 * call in the default time zone, so the only shared state is the week-name table and the pattern
 * strings. Methods taking a nullable Date fall back to the current time. Several helpers catch any
 * exception and return a fallback (an empty string, 0 or the input date) instead of throwing.
 */
package com.draravik.base.retrofit;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间, 日期处理工具类
 */
public class DateUtils {

    private final static String TAG = "DateUtils";
    /**
     * Index 0 is Sunday to match Calendar.DAY_OF_WEEK minus one, as getDayOfWeek uses it.
     */
    private static String[] weekStr = new String[]{"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * 将时间戳转换为相对当前时间的描述
     *
     * @param time 时间戳（10位秒、13位毫秒或16位）
     * @return
     */
    public static String dynamicTime(long time) {
        Calendar current = Calendar.getInstance();
        long currentHms = current.getTimeInMillis();

        Calendar calendar = Calendar.getInstance();
        // A 10-digit value is taken as seconds and scaled to milliseconds; 13-digit values pass
        // through as milliseconds.
        if ((time + "").length() == 10) {
            time = time * 1000;
        }
        long newTime = time;
        // A 16-digit value is divided by 1000, taking it from microseconds to milliseconds; the
        // length is of the decimal text, so other lengths are used unchanged.
        if ((newTime + "").length() == 16) {
            newTime = newTime / 1000;
        }
        calendar.setTimeInMillis(newTime);
        // Milliseconds are truncated to whole seconds, so a gap under one second becomes 0 and,
        // like any future time, falls through to the 刚刚 case.
        long elapsedSeconds = currentHms - calendar.getTimeInMillis();
        elapsedSeconds = elapsedSeconds / 1000;
        StringBuffer sb = new StringBuffer();
        //把时间分为多种类型显示
        if (elapsedSeconds > 0 && elapsedSeconds < 60) {
            return sb.append(elapsedSeconds + "秒前").toString();
        } else if (elapsedSeconds >= 60 && elapsedSeconds < 3600) {
            // Example: 150 seconds gives 150 / 60 = 2, so 2分钟前; the hour branch works the same
            // way, with 7200 seconds giving 2小时前.
            return sb.append((elapsedSeconds / 60) + "分钟前").toString();
        } else if (elapsedSeconds >= 3600 && elapsedSeconds < 3600 * 24) {
            return sb.append((elapsedSeconds / 3600) + "小时前").toString();
        } else if (elapsedSeconds >= 3600 * 24 && elapsedSeconds < 3600 * 24 * 2) {
            // Between 24 and 48 hours the timestamp's own clock time is shown zero-padded, e.g. 昨天
            // 09:05; this depends on elapsed hours, not on the calendar day.
            sb.append("昨天 ");
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            if (hour <= 9) {
                sb.append("0");
                sb.append(hour);
            } else {
                sb.append(hour);
            }
            sb.append(":");
            int minute = calendar.get(Calendar.MINUTE);
            if (minute <= 9) {
                sb.append("0");
                sb.append(minute);
            } else {
                sb.append(minute);
            }
            return sb.toString();
        } else if (elapsedSeconds >= 3600 * 48 && current.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
            // Reached at 48 hours or more (3600 * 48 equals the bound above, so there is no gap)
            // when the year matches; only MM-dd is shown, and MONTH is 0-based, hence the +1.
            int month = calendar.get(Calendar.MONTH) + 1;
            if (month < 10) {
                sb.append("0");
                sb.append(month);
                sb.append("-");
            } else {
                sb.append(month);
                sb.append("-");
            }
            if (calendar.get(Calendar.DAY_OF_MONTH) < 10) {
                sb.append("0");
                sb.append(calendar.get(Calendar.DAY_OF_MONTH));
            } else {
                sb.append(calendar.get(Calendar.DAY_OF_MONTH));
            }
            return sb.toString();
        } else {
            // Reached both by elapsedSeconds <= 0 and by older times from a different year.
            if (elapsedSeconds <= 0) {
                return sb.append("刚刚").toString();
            }

            // Here the time is at least 48 hours old and from another year, so the full yyyy-MM-dd
            // is built.
            sb.append(calendar.get(Calendar.YEAR));
            sb.append("-");
            int month = calendar.get(Calendar.MONTH) + 1;
            if (month < 10) {
                sb.append("0");
                sb.append(month);
            } else {
                sb.append(month);
            }
            sb.append("-");
            if (calendar.get(Calendar.DAY_OF_MONTH) < 10) {
                sb.append("0");
                sb.append(calendar.get(Calendar.DAY_OF_MONTH));
            } else {
                sb.append(calendar.get(Calendar.DAY_OF_MONTH));
            }
            return sb.toString();
        }
    }

    /**
     * 格式化时间
     *
     * @param date
     * @param dateFormat
     */
    public static String formartDate(long date, String dateFormat) {
        // Uses the default locale and time zone; an invalid pattern throws
        // IllegalArgumentException to the caller, since nothing here catches it.
        Date dates = new Date(date);
        return new SimpleDateFormat(dateFormat).format(dates);
    }

    /**
     * 按指定格式格式化现在的时间
     *
     * @param DateFormat
     * @return
     */
    public static String formatNow(String DateFormat) {
        Date date = new Date();
        return new SimpleDateFormat(DateFormat, Locale.getDefault()).format(date);
    }

    /**
     * 返回当前时间加减若干天后按格式输出的字符串
     *
     * @param numDay
     * @param DateFormat 要格式化的时间格式 yyyy-MM-dd
     * @return
     */
    public static String formatDateStrByNum(int numDay, String DateFormat) {
        // numDay may be negative, and Calendar.add rolls months and years, so -1 on the first of a
        // month gives the last day of the month before.
        SimpleDateFormat fmt = new SimpleDateFormat(DateFormat, Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        Date nowDt = new Date();
        calendar.setTime(nowDt);
        if (numDay != 0) // 如果是0就取当前日期
            calendar.add(Calendar.DAY_OF_MONTH, numDay);
        return fmt.format(calendar.getTime());
    }

    /**
     * 返回当前日期加减若干天后零时零分零秒的时间戳
     *
     * @param numDay
     * @return 时间戳
     */
    public static long formatDateTimeByNum(int numDay) {
        Calendar calendar = Calendar.getInstance();
        Date nowDt = new Date();
        calendar.setTime(nowDt);
        // Hour, minute and second are cleared on today's date before the day shift, so the shift
        // lands on a start of day.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        if (numDay != 0) // 如果是0就取当前日期
            calendar.add(Calendar.DAY_OF_MONTH, numDay);// 日期加减
        return calendar.getTime().getTime();// 时间戳
    }

    /**
     * 获取指定日期加某天的日期字符串
     *
     * @param plusDay
     * @param curdate
     * @param pattern
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static String plusDay(int plusDay, Date curdate, String pattern) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            Calendar cal = Calendar.getInstance();
            // A null curdate leaves the calendar at the current time instead of failing.
            if (curdate != null) {
                cal.setTime(curdate);
            }
            cal.add(Calendar.DATE, plusDay);

            String str = format.format(cal.getTime());
            return str;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when anything in the try throws, such as a rejected pattern.
        return "";
    }

    /**
     * 获取当前日期加某天的日期字符串
     */
    @SuppressLint("SimpleDateFormat")
    public static String plusDay(int plusDay, String pattern) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, plusDay);
            String str = format.format(cal.getTime());
            return str;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 在某个指定日期加指定小时,返回当前日期的精确时间戳
     *
     * @param cr
     * @param plusHour
     * @return
     */
    public static long getTimeByDateAndHour(Date cr, int plusHour) {
        try {
            // Formatting to yyyy-MM-dd and parsing back drops the time of day, leaving midnight of
            // cr's date in the default time zone; e.g. cr at 15:42 with plusHour 8 gives 08:00 of
            // that day.
            String strCr = formartDate(cr.getTime(), DATE_FORMAT_DATE);
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_DATE, Locale.CHINA);
            Date date = sdf.parse(strCr);
            Calendar cal = Calendar.getInstance(Locale.CHINA);
            cal.setTime(date);
            cal.add(Calendar.HOUR, plusHour); // 自增
            return cal.getTime().getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null cr or a failed parse ends here and returns 0, which callers must not mistake for
        // a real time.
        return 0;
    }

    /**
     * 在某个指定日期加指定小时指定分钟,返回当前日期的精确时间戳
     *
     * @param cr
     * @param plusHour
     * @param plusMin
     * @return
     */
    public static long getTimeByDateAndHour(Date cr, int plusHour, int plusMin) {
        try {
            String strCr = formartDate(cr.getTime(), DATE_FORMAT_DATE);
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_DATE, Locale.CHINA);
            Date date = sdf.parse(strCr);
            Calendar cal = Calendar.getInstance(Locale.CHINA);
            cal.setTime(date);
            cal.add(Calendar.HOUR, plusHour); // 自增小时
            // Minutes are added after hours, so plusHour 8 and plusMin 30 from midnight give
            // 08:30; negative values move earlier.
            cal.add(Calendar.MINUTE, plusMin); // 自增分钟
            return cal.getTime().getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 某个指定日期加几天
     *
     * @param cr
     * @param plusDay
     * @return
     */
    public static Date plusDate(Date cr, int plusDay) {
        try {
            Calendar cal = Calendar.getInstance(Locale.CHINA);
            cal.setTime(cr);
            cal.add(Calendar.DATE, plusDay);
            return cal.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On failure, such as a null cr, the input is returned unchanged.
        return cr;
    }

    /**
     * 将string类型的时间戳转换为yyyy-MM-dd格式
     *
     * @param time
     * @return
     */
    public static String time2Date(String time) {
        // Null or empty input is returned as is; the number is read as milliseconds, and
        // non-numeric text makes parseLong throw NumberFormatException, which is not caught.
        if (TextUtils.isEmpty(time)) {
            return time;
        } else {
            Calendar cal = Calendar.getInstance();
            long timeStamp = Long.parseLong(time);
            cal.setTimeInMillis(timeStamp);
            SimpleDateFormat sdt = new SimpleDateFormat("yyyy-MM-dd");
            return sdt.format(cal.getTime());
        }
    }

    /**
     * 返回 23:00
     *
     * @return
     */
    public static String getTimeString() {
        return getTimeString(null);
    }

    /**
     * 返回 23:00
     *
     * @return
     */
    public static String getTimeString(Date date) {
        Calendar cr = Calendar.getInstance();
        if (date != null) {
            cr.setTime(date);
        }
        // HOUR_OF_DAY gives 0 to 23, and each part is padded to two digits, so 7:05 becomes 07:05.
        int hh = cr.get(Calendar.HOUR_OF_DAY);
        int mm = cr.get(Calendar.MINUTE);
        StringBuilder sb = new StringBuilder();
        if (hh < 10) {
            sb.append("0");
            sb.append(hh);
        } else {
            sb.append(hh);
        }
        sb.append(":");
        if (mm < 10) {
            sb.append("0");
            sb.append(mm);
        } else {
            sb.append(mm);
        }
        return sb.toString();
    }

    /**
     * 返回 07月09日
     *
     * @return
     */
    public static String getDateString() {
        return getDateString(null);
    }

    /**
     * 返回 07月09日
     *
     * @return
     */
    public static String getDateString(Date date) {
        Calendar cr = Calendar.getInstance();
        if (date != null) {
            cr.setTime(date);
        }
        StringBuilder sb = new StringBuilder();
        // Calendar.MONTH counts from 0, hence the +1; July 9 gives 07月09日.
        int mm = cr.get(Calendar.MONTH) + 1;
        int dd = cr.get(Calendar.DAY_OF_MONTH);

        if (mm < 10) {
            sb.append("0");
            sb.append(mm);
        } else {
            sb.append(mm);
        }
        sb.append("月");
        if (dd < 10) {
            sb.append("0");
            sb.append(dd);
        } else {
            sb.append(dd);
        }
        sb.append("日");
        return sb.toString();
    }

    public static String getDayOfWeek() {
        return getDayOfWeek(null);
    }

    public static String getDayOfWeek(Date date) {
        Calendar cr = Calendar.getInstance();
        if (date != null) {
            cr.setTime(date);
        }
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives a 0-based
        // index into weekStr.
        int index = cr.get(Calendar.DAY_OF_WEEK) - 1;

        return weekStr[index];
    }

    /**
     * 日期格式
     */
    public static String DATE_FORMAT_DATE = "yyyy-MM-dd";
    public static String DATE_FORMAT_MONTH_24H = "MM-dd HH:mm";
    /**
     * hh is a 12-hour clock with no AM/PM marker, so 15:00 and 03:00 print alike; the HH patterns
     * use 0 to 23.
     */
    public static String DATE_FORMAT_MONTH_MIN = "MM-dd hh:mm";
    public static String DATE_FORMAT_DEFAULT = "yyyy-MM-dd hh:mm:ss";
    public static String DATE_FORMAT_DEFAULT_24H = "yyyy-MM-dd HH:mm:ss";


    /**
     * 大于10000的数字转成n w+形式
     *
     * @param data
     * @return
     */
    public static String int2w(int data) {
        // Integer division truncates: 25000 gives 2w+, 19999 gives 1w+, exactly 10000 gives 1w,
        // and negatives or values under 10000 come back as plain digits.
        if (data < 10000) {
            return String.valueOf(data);
        } else if (data == 10000) {
            return "1w";
        } else {
            return data / 10000 + "w+";
        }
    }
}
