package com.zalremex.util2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Dates as text: the form fields and the database use yyyy-MM-dd, the fee list yyyy年MM月dd日.
 */
public class DateUtils2 {

    private static Date parse(String date) throws ParseException {
        return new SimpleDateFormat(date.contains("年") ? "yyyy年MM月dd日" : "yyyy-MM-dd").parse(date);
    }

    /** Today as yyyy-MM-dd. */
    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * yyyy年MM月dd日 to yyyy-MM-dd. Text that does not parse is returned unchanged.
     */
    public static String toDashDate(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").format(parse(date));
        } catch (Exception e) {
            return date;
        }
    }

    /**
     * Either form to yyyy年MM月dd日 (withDay) or to the month key yyyy年MM月. Null or text that does
     * not parse is returned unchanged.
     */
    public static String formatDate(String date, boolean withDay) {
        try {
            return new SimpleDateFormat(withDay ? "yyyy年MM月dd日" : "yyyy年MM月").format(parse(date));
        } catch (Exception e) {
            return date;
        }
    }

    /**
     * Calendar days from start to end, counting both: the same day gives 1. Returns 0 when either
     * date is missing or does not parse.
     */
    public static int daysBetween(String start, String end) {
        try {
            Calendar from = Calendar.getInstance();
            from.setTime(parse(start));
            Calendar to = Calendar.getInstance();
            to.setTime(parse(end));
            // Noon keeps a daylight saving shift from changing the count.
            from.set(Calendar.HOUR_OF_DAY, 12);
            to.set(Calendar.HOUR_OF_DAY, 12);
            return (int) Math.round((to.getTimeInMillis() - from.getTimeInMillis()) / 86400000.0) + 1;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Calendar months from start to end, counting both: the same month gives 1. Returns 0 when
     * either date is missing or does not parse.
     */
    public static int monthsBetween(String start, String end) {
        try {
            Calendar from = Calendar.getInstance();
            from.setTime(parse(start));
            Calendar to = Calendar.getInstance();
            to.setTime(parse(end));
            return (to.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12
                    + to.get(Calendar.MONTH) - from.get(Calendar.MONTH) + 1;
        } catch (Exception e) {
            return 0;
        }
    }
}
