/*
 * Converts text in one fixed date-time pattern to a Date in the JVM's default time zone.
 */
package kd.bd.gmc.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    /**
     * 将"yyyy-MM-dd HH:mm:ss"格式的字符串转换为日期，无法转换时返回null
     *
     * @param dateTime 日期时间字符串
     */
    public static Date getDateTimeFormat(String dateTime) {
        try {
            // Parsing is lenient by default, so month 13 rolls into the next year. A null argument
            // throws NullPointerException, which is not caught here.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateTime);
        } catch (ParseException e) {
            return null;
        }
    }
}
