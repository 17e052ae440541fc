/*
 * Formats server time strings for display and validates Chinese ID card numbers. Every public time
 * method first normalizes its input through toDate, which accepts unix seconds, milliseconds or
 * three text patterns. It then picks a relative label from daysBefore and todayText, or falls back
 * to a fixed pattern. Input that toDate cannot read comes back unchanged, and null becomes "". The
 * ID card check runs in order: shape, province code, birth date taken by brithday, then the
 * weighted check digit.
 */
package com.ralnevio.meidada.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间、身份证、手机号等字符串处理。
 * 服务器的时间字段是 "yyyy-MM-dd HH:mm:ss"（也可只有日期 "yyyy-MM-dd"，或 unix 秒数）。
 */
public class StringUtils {

    /**
     * These are millisecond lengths used to bucket time differences; DAY is 86400000.
     */
    private final static long MINUTE = 60 * 1000L;
    private final static long HOUR = 60 * MINUTE;
    private final static long DAY = 24 * HOUR;

    /**
     * SimpleDateFormat keeps parse state and is not thread-safe, so each thread gets its own
     * instance through ThreadLocal.
     */
    public final static ThreadLocal<SimpleDateFormat> dateFormater = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        }
    };

    public final static ThreadLocal<SimpleDateFormat> dateFormatDotted = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        }
    };

    private final static ThreadLocal<SimpleDateFormat> dateFormaterMinute = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        }
    };

    private final static ThreadLocal<SimpleDateFormat> dateFormaterDay = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        }
    };

    //身份证前17位的加权因子
    private final static int[] ID_CARD_WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    //加权和除以11的余数对应的校验码
    private final static char[] ID_CARD_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
    //省级行政区代码
    private final static String ID_CARD_PROVINCES = ",11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,46,50,51,52,53,54,61,62,63,64,65,71,81,82,91,";

    /**
     * 把服务器时间转成 Date，无法识别时返回 null
     */
    private static Date toDate(String sdate) {
        if (TextUtils.isEmpty(sdate)) {
            return null;
        }
        String date = sdate.trim();
        // 9 or 10 digits are read as unix seconds and 13 digits as milliseconds. 11 or 12 digits
        // match no rule and end as null.
        if (date.matches("\\d{9,10}")) {
            return new Date(Long.parseLong(date) * 1000L);
        }
        if (date.matches("\\d{13}")) {
            return new Date(Long.parseLong(date));
        }
        // The full pattern must come first. parse reads only as much of the string as it needs, so
        // trying yyyy-MM-dd first would accept "2018-01-02 10:00:00" and drop the time.
        try {
            return dateFormater.get().parse(date);
        } catch (ParseException ignored) {
        }
        try {
            return dateFormaterMinute.get().parse(date);
        } catch (ParseException ignored) {
        }
        try {
            return dateFormaterDay.get().parse(date);
        } catch (ParseException ignored) {
        }
        return null;
    }

    private static String format(Date date, String pattern) {
        // A fresh formatter per call avoids sharing one instance across threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * time 所在日与今天相差的天数（今天 0，昨天 1）
     */
    private static int daysBefore(Date time) {
        Calendar today = Calendar.getInstance();
        clearTime(today);
        Calendar day = Calendar.getInstance();
        day.setTime(time);
        clearTime(day);
        // Both days are cut to midnight, and rounding absorbs 23- or 25-hour days around daylight
        // saving changes. A time on a later day gives a negative count.
        return (int) Math.round((today.getTimeInMillis() - day.getTimeInMillis()) / (double) DAY);
    }

    private static void clearTime(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    private static boolean isThisYear(Date time) {
        Calendar now = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        day.setTime(time);
        return now.get(Calendar.YEAR) == day.get(Calendar.YEAR);
    }

    /**
     * 今天之内的相对时间：刚刚 / x分钟前 / x小时前；不是今天时返回 null
     */
    private static String todayText(Date time) {
        // Only earlier days return null here. Any time later than now, even on a future day, falls
        // through with a negative diff and shows 刚刚.
        if (daysBefore(time) > 0) {
            return null;
        }
        long diff = System.currentTimeMillis() - time.getTime();
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        // Division truncates, so 119 minutes ago shows 1小时前.
        return diff / HOUR + "小时前";
    }

    /**
     * 动态、收藏等的发布时间：刚刚 / x分钟前 / x小时前 / 昨天 / 前天 / x天前(10天内) / yyyy-MM-dd
     */
    public static String friendly_time(String sdate) {
        Date time = toDate(sdate);
        if (time == null) {
            return sdate == null ? "" : sdate;
        }
        String today = todayText(time);
        if (today != null) {
            return today;
        }
        // todayText has already handled today and later days, so days is at least 1 here. Days 1
        // and 2 get words, 3 to 10 get a count (7 gives 7天前), and anything older gets the full
        // date.
        int days = daysBefore(time);
        if (days == 1) {
            return "昨天";
        }
        if (days == 2) {
            return "前天";
        }
        if (days <= 10) {
            return days + "天前";
        }
        return format(time, "yyyy-MM-dd");
    }

    /**
     * 按天显示：今天 / 昨天 / MM月dd日 / yyyy年MM月dd日（足迹分组、评论日期）
     */
    public static String friendly_day(String sdate) {
        Date time = toDate(sdate);
        if (time == null) {
            return sdate == null ? "" : sdate;
        }
        int days = daysBefore(time);
        // There is no todayText call here, so a future day gives a negative count and falls
        // through to the date pattern.
        if (days == 0) {
            return "今天";
        }
        if (days == 1) {
            return "昨天";
        }
        return isThisYear(time) ? format(time, "MM月dd日") : format(time, "yyyy年MM月dd日");
    }

    /**
     * 留言时间：刚刚 / x分钟前 / x小时前 / 昨天 HH:mm / MM-dd HH:mm / yyyy-MM-dd HH:mm
     */
    public static String friendly_message_time(String sdate) {
        Date time = toDate(sdate);
        if (time == null) {
            return sdate == null ? "" : sdate;
        }
        String today = todayText(time);
        if (today != null) {
            return today;
        }
        if (daysBefore(time) == 1) {
            return "昨天 " + format(time, "HH:mm");
        }
        // The year is shown only when the time lies outside the current calendar year.
        return isThisYear(time) ? format(time, "MM-dd HH:mm") : format(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * 互换商品发布时间：刚刚 / x分钟前 / x小时前 / 昨天 / x天前(30天内) / MM月dd日 / yyyy年MM月dd日
     */
    public static String friendly_swap_time(String sdate) {
        Date time = toDate(sdate);
        if (time == null) {
            return sdate == null ? "" : sdate;
        }
        String today = todayText(time);
        if (today != null) {
            return today;
        }
        int days = daysBefore(time);
        if (days == 1) {
            return "昨天";
        }
        // Unlike friendly_time there is no 前天, so day 2 shows 2天前, and counts run up to 30.
        if (days <= 30) {
            return days + "天前";
        }
        return isThisYear(time) ? format(time, "MM月dd日") : format(time, "yyyy年MM月dd日");
    }

    /**
     * MM月dd日
     */
    public static String getMonthDay(String sdate) {
        Date time = toDate(sdate);
        return time == null ? (sdate == null ? "" : sdate) : format(time, "MM月dd日");
    }

    /**
     * yyyy年MM月
     */
    public static String getYearMonth(String sdate) {
        Date time = toDate(sdate);
        return time == null ? (sdate == null ? "" : sdate) : format(time, "yyyy年MM月");
    }

    /**
     * yyyy-MM-dd
     */
    public static String getYearMonthDay(String sdate) {
        Date time = toDate(sdate);
        return time == null ? (sdate == null ? "" : sdate) : dateFormaterDay.get().format(time);
    }

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public static String getDateString(Date date) {
        // Uses the per-thread full pattern, so the output can be read back by toDate.
        return dateFormater.get().format(date);
    }

    /**
     * 从身份证号取出生日期 yyyy-MM-dd（15位号码的年份补 19）
     */
    public static String brithday(String idCard) {
        if (idCard == null) {
            return "";
        }
        String birth;
        // An 18-digit number holds yyyyMMdd at indexes 6 to 13. A 15-digit one holds yyMMdd at 6
        // to 11, so 800101 there becomes 1980-01-01.
        if (idCard.length() == 18) {
            birth = idCard.substring(6, 14);
        } else if (idCard.length() == 15) {
            birth = "19" + idCard.substring(6, 12);
        } else {
            return "";
        }
        // Characters are not checked here; isIdcardNO validates the result through isBirthday.
        return birth.substring(0, 4) + "-" + birth.substring(4, 6) + "-" + birth.substring(6, 8);
    }

    /**
     * 校验身份证号：15位全数字，或18位（前17位数字，末位为数字或X，且与加权校验码一致）；
     * 省份代码与出生日期须有效
     */
    public static boolean isIdcardNO(String idCard) {
        if (idCard == null) {
            return false;
        }
        // Trimming and upper-casing let surrounding spaces and a lower-case x as the check
        // character pass.
        String id = idCard.trim().toUpperCase(Locale.US);
        if (!id.matches("\\d{15}") && !id.matches("\\d{17}[0-9X]")) {
            return false;
        }
        // Wrapping the two-digit prefix in commas matches only a whole code from the list.
        if (!ID_CARD_PROVINCES.contains("," + id.substring(0, 2) + ",")) {
            return false;
        }
        if (!isBirthday(brithday(id))) {
            return false;
        }
        if (id.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                // The regex guarantees digits in the first 17 places, so subtracting '0' gives
                // each digit's value.
                sum += (id.charAt(i) - '0') * ID_CARD_WEIGHT[i];
            }
            // The remainder indexes the check table: a sum of 134 leaves 2 and requires X as the
            // last character.
            return ID_CARD_CHECK[sum % 11] == id.charAt(17);
        }
        return true;
    }

    private static boolean isBirthday(String birthday) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // Non-lenient parsing rejects dates such as month 13 or February 30 instead of rolling
        // them over. A date after now also fails.
        format.setLenient(false);
        try {
            Date date = format.parse(birthday);
            return !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * 手机号中间四位显示为 *，如 13812345678 -> 138****5678
     */
    public static String showPhoneBit(String phone) {
        if (phone == null || phone.length() < 11) {
            // Null and anything shorter than 11 characters come back unchanged; longer input keeps
            // everything from index 7.
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * 按 format 解析时间字符串，返回毫秒数字符串（解析不了时返回 ""）
     */
    public static String dataStringToLong(String date, SimpleDateFormat format) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        try {
            // The caller's format is tried first, then toDate's rules. parse throws rather than
            // returning null, so getTime is safe to chain.
            return String.valueOf(format.parse(date).getTime());
        } catch (ParseException e) {
            Date time = toDate(date);
            return time == null ? "" : String.valueOf(time.getTime());
        }
    }

    /**
     * 毫秒数字符串按 format 格式化（不是数字时返回 ""）
     */
    public static String dataLongToString(String time, SimpleDateFormat format) {
        // The regex allows a leading minus for times before 1970. A digit string too long for a
        // long makes Long.parseLong throw, and that is not caught here.
        if (TextUtils.isEmpty(time) || !time.matches("-?\\d+")) {
            return "";
        }
        return format.format(new Date(Long.parseLong(time)));
    }
}
