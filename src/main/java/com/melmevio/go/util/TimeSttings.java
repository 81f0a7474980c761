/*
 * Expands an inclusive range of "yyyy-MM-dd" date strings into a list of every day from start to
 * end, each formatted the same way; unparsable input throws ParseException.
 */
package com.melmevio.go.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimeSttings {
        public static  List<String> findDates(String startTime,String endTime) throws ParseException {

            SimpleDateFormat sdf_s = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat sdf_f = new SimpleDateFormat("yyyy-MM-dd");
            Date dBegin = sdf_s.parse(startTime);
            Date dEnd = sdf_s.parse(endTime);
            List<String> lDate = new ArrayList<String>();
            // The start day is always added first, so an end on or before the start yields only
            // the start.
            lDate.add(sdf_f.format(dBegin));
            Calendar calBegin = Calendar.getInstance();
// 使用给定的 Date 设置此 Calendar 的时间
            calBegin.setTime(dBegin);
            Calendar calEnd = Calendar.getInstance();
// 使用给定的 Date 设置此 Calendar 的时间
            calEnd.setTime(dEnd);
// 测试此日期是否在指定日期之后
            while (dEnd.after(calBegin.getTime()))
            {
// 根据日历的规则，为给定的日历字段添加或减去指定的时间量
                calBegin.add(Calendar.DAY_OF_MONTH, 1);
                // Calendar.add rolls across month ends, so a start on the 30th of a 31-day month
                // and an end on the 2nd of the next give 30, 31, 1, 2.
                lDate.add(sdf_f.format(calBegin.getTime()));
            }
            return lDate;
        }
}
