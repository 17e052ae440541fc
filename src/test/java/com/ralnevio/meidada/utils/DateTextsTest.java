/*
 * Checks the StringUtils helpers that turn server time strings into display text, with Robolectric
 * as the runner. Inputs are built relative to the current clock: daysAgo gives a Calendar at 12:30
 * some days back, at formats a Calendar in the server pattern, and ago formats a point a number of
 * milliseconds before now. Each expected text is compared with the helper's output, so the
 * assertions depend on the date the tests run. Two blocks are guarded so that they skip cases
 * which would fall across a day or year boundary.
 */
package com.ralnevio.meidada.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The time texts lists and detail screens show for the server's "yyyy-MM-dd HH:mm:ss" times. */
@RunWith(RobolectricTestRunner.class)
public class DateTextsTest {

    /**
     * A single SimpleDateFormat instance shared by at() and ago(). It must not be used from
     * several threads at once.
     */
    private static final SimpleDateFormat SERVER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    /** Noon (a time safely inside the day) the given number of days ago. */
    private static Calendar daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls the month and year as needed, so one day back from the 1st of a month
        // lands on the last day of the month before.
        c.add(Calendar.DAY_OF_MONTH, -days);
        // Only the hour and minute are set; seconds and milliseconds keep their current values.
        // That is why the message-time expectations below read 12:30.
        c.set(Calendar.HOUR_OF_DAY, 12);
        c.set(Calendar.MINUTE, 30);
        return c;
    }

    private static String at(Calendar c) {
        return SERVER.format(c.getTime());
    }

    /**
     * Formats now minus millis with seconds kept, so ago(10_000) is ten seconds ago to the second.
     */
    private static String ago(long millis) {
        return SERVER.format(System.currentTimeMillis() - millis);
    }

    @Test
    public void friendlyTimeSaysHowLongAgo() {
        // Start of today on the local clock, used to see how far into the day the test runs.
        Calendar midnight = daysAgo(0);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        // "today" texts need the time still to fall on today: skip them in the first 3 hours of a day
        if (System.currentTimeMillis() - midnight.getTimeInMillis() > 3 * 3600_000L) {
            // Ten seconds ago reads as just now. The extra 10 s and 1 min in the next two inputs
            // keep them a little past a whole 5 minutes or 2 hours, so the expected count does not
            // hinge on the milliseconds spent between building and checking the input.
            assertEquals("刚刚", StringUtils.friendly_time(ago(10_000)));
            assertEquals("5分钟前", StringUtils.friendly_time(ago(5 * 60_000 + 10_000)));
            assertEquals("2小时前", StringUtils.friendly_time(ago(2 * 3600_000 + 60_000)));
        }
        // From one day back on, inputs sit at 12:30 of that day, so the text depends only on the
        // day count: 1 is yesterday, 2 is the day before, and 10 reads as ten days ago.
        assertEquals("昨天", StringUtils.friendly_time(at(daysAgo(1))));
        assertEquals("前天", StringUtils.friendly_time(at(daysAgo(2))));
        assertEquals("10天前", StringUtils.friendly_time(at(daysAgo(10))));
        // Eleven days back the helper is expected to stop counting days and give the plain date.
        // The expected date is computed from the same Calendar so it matches on any run date.
        Calendar old = daysAgo(11);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(old.getTime()),
                StringUtils.friendly_time(at(old)));
        // unix seconds and a date without time are server forms too; other text is shown as it is
        assertEquals("3天前", StringUtils.friendly_time(String.valueOf(daysAgo(3).getTimeInMillis() / 1000)));
        // substring(0, 10) keeps just the yyyy-MM-dd part, and three days back it still gives the
        // same day count as the full form.
        assertEquals("3天前", StringUtils.friendly_time(at(daysAgo(3)).substring(0, 10)));
        // Text that is not a time comes back unchanged, and null gives an empty string.
        assertEquals("待定", StringUtils.friendly_time("待定"));
        assertEquals("", StringUtils.friendly_time(null));
    }

    @Test
    public void dayTextsOfCommentsMessagesAndSwaps() {
        // Yesterday at 12:30 checks the three helpers side by side. The day and swap texts give
        // only the word for yesterday, while the message text adds the hour and minute.
        Calendar yesterday = daysAgo(1);
        assertEquals("昨天", StringUtils.friendly_day(at(yesterday)));
        assertEquals("昨天 12:30", StringUtils.friendly_message_time(at(yesterday)));
        assertEquals("昨天", StringUtils.friendly_swap_time(at(yesterday)));
        // Thirty days back the swap text still counts days, whereas friendly_time already gave a
        // plain date from 11 days on.
        assertEquals("30天前", StringUtils.friendly_swap_time(at(daysAgo(30))));

        // A fixed time in an earlier year keeps the year in all three forms. The day and swap
        // texts use 年/月/日, and the message text uses dashes plus hour:minute.
        String lastYears = "2019-03-04 10:05:00";
        assertEquals("2019年03月04日", StringUtils.friendly_day(lastYears));
        assertEquals("2019-03-04 10:05", StringUtils.friendly_message_time(lastYears));
        assertEquals("2019年03月04日", StringUtils.friendly_swap_time(lastYears));

        Calendar newYear = daysAgo(0);
        // Only when today is past day 40 is January 1st far enough back to be shown as month and
        // day without the year, rather than as a relative text.
        if (newYear.get(Calendar.DAY_OF_YEAR) > 40) {
            newYear.set(Calendar.DAY_OF_YEAR, 1);
            assertEquals("01月01日", StringUtils.friendly_day(at(newYear)));
            assertEquals("01-01 12:30", StringUtils.friendly_message_time(at(newYear)));
            assertEquals("01月01日", StringUtils.friendly_swap_time(at(newYear)));
        }
    }

    @Test
    public void datesAreReformattedForProfileAndCoupons() {
        // getYearMonthDay keeps the date part whether or not a time follows it.
        assertEquals("1990-03-07", StringUtils.getYearMonthDay("1990-03-07 00:00:00"));
        assertEquals("1990-03-07", StringUtils.getYearMonthDay("1990-03-07"));

        // the coupon's validity: server time -> millis -> "yyyy.MM.dd"
        String millis = StringUtils.dataStringToLong("2024-05-01 08:00:00", StringUtils.dateFormater.get());
        // dataStringToLong returns the milliseconds as a String; dataLongToString takes that
        // String back and prints it in the dotted pattern.
        assertEquals("2024.05.01", StringUtils.dataLongToString(millis, StringUtils.dateFormatDotted.get()));
        // The same full-time parser also accepts a date without a time.
        millis = StringUtils.dataStringToLong("2024-06-30", StringUtils.dateFormater.get());
        assertEquals("2024.06.30", StringUtils.dataLongToString(millis, StringUtils.dateFormatDotted.get()));
        // Text that does not parse gives an empty string, and an empty string in turn formats to
        // empty.
        assertEquals("", StringUtils.dataStringToLong("长期有效", StringUtils.dateFormater.get()));
        assertEquals("", StringUtils.dataLongToString("", StringUtils.dateFormatDotted.get()));

        // A number of neither 15 nor 18 digits gets no birthday; brithday gives an empty string.
        assertEquals("", StringUtils.brithday("3201021990"));
    }
}
