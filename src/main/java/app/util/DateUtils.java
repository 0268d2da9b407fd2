/*
 * Static date helpers that format and parse with SimpleDateFormat, shift a date by days and
 * measure millisecond gaps in whole minutes or days. A null format falls back to yyyy-MM-dd
 * HH:mm:ss.
 */
package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    public static String formatDate(Date date, String strFormat) {
        if (strFormat == null) {
            strFormat = "yyyy-MM-dd HH:mm:ss";
        }
        String strDate = "";
        // A null date yields an empty string rather than an exception.
        if (date == null) {
            return strDate;
        }

        SimpleDateFormat sdf = new SimpleDateFormat(strFormat);

        strDate = sdf.format(date);

        return strDate;
    }

    /**
     * 增加天数
     *
     * @param day
     * @return
     */
    public static Date addDays(Date date, int day) {
        //取出给定date日期的日历对象,java.util.Calendar类是一个抽象类可以通过其静态方法获取一个实例
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        //把给定的日期增加天day
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + day);
        return calendar.getTime();
    }

    /**
     * 相差分钟
     *
     * @param date1
     * @param date2
     * @return
     */
    public static long minutesBetween(Date date1, Date date2) {
        long timeDiff = date1.getTime() - date2.getTime();
        // Long division truncates toward zero: 90 seconds gives 1 and minus 90 seconds gives -1,
        // so the result is negative when date1 is earlier.
        return timeDiff / 60000;
    }

    /**
     * 相差天数
     *
     * @param date1
     * @param date2
     * @return
     */
    public static long daysBetween(Date date1, Date date2) {
        long timeDiff = date1.getTime() - date2.getTime();
        // Divides by 86,400,000 ms, so a gap of 47 hours counts as 1 day.
        return timeDiff / (1000 * 3600 * 24);
    }

    /**
     * @param date
     * @param format
     * @return Date
     */
    public static Date parseDate(String date, String format) {
        if (format == null) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        if (date == null) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date datetime = null;
        try {
            // On a ParseException the trace is printed and null is returned, the same as for a
            // null input.
            datetime = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return datetime;
    }

}
