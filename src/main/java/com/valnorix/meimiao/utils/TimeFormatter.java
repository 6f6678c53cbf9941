/*
 * Turns a millisecond timestamp into a Chinese relative-time label, choosing by elapsed time:
 * under a minute, minutes, hours, the previous day, a date in the current year, or a full date.
 */
package com.valnorix.meimiao.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimeFormatter {

    public static String formatRelativeTime(long timeStamp) {

        // A timestamp in the future gives a negative difference, which falls into the
        // under-a-minute branch.
        long pastTime = new Date().getTime() - timeStamp;

        String showTime = "";

        if (pastTime < (1000 * 60)) {// within one minute
            showTime = "刚刚";
        } else if (pastTime < (1000 * 60 * 60)) {
            // within one hour
            showTime = toMinutes(pastTime) + " 分钟前";
        } else if (pastTime < (1000 * 60 * 60 * 24)) {
            // within one day;
            showTime = toHours(pastTime) + " 小时前";
        } else if ((toHours(pastTime) / 24) == 1L) {
            // within two days
            java.text.DateFormat dateFormat = new SimpleDateFormat("HH:mm");
            // Reached for 24 to 47 whole elapsed hours, because toHours truncates; for example, 30
            // hours gives 30 / 24 = 1.
            showTime = "昨天 " + dateFormat.format(timeStamp);
        } else if (new Date().getYear() == new Date(timeStamp)
                .getYear()) {// within this year
            java.text.DateFormat dateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
            showTime = dateFormat.format(timeStamp);
        } else {
            java.text.DateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
            showTime = dateFormat.format(timeStamp);
        }
        return showTime;
    }

    private static long toHours(long milliseconds) {
        return toMinutes(milliseconds) / 60;
    }

    private static long toMinutes(long milliseconds) {
        // Integer division truncates: 119,999 ms gives 119 seconds and then 1 minute.
        return (milliseconds / 1000L) / 60;
    }
}
