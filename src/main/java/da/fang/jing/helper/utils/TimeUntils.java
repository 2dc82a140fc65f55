/*
 * Computes an age in completed years from two Dates, using Calendar fields in the default time
 * zone.
 */
package da.fang.jing.helper.utils;

import java.util.Calendar;
import java.util.Date;

public final class TimeUntils {

    /**
     * The years completed between birth and now: one fewer while this year's birthday is still
     * ahead.
     */
    public static AgeInfo calAge(Date birth, Date now) {
        Calendar from = Calendar.getInstance();
        from.setTime(birth);
        Calendar to = Calendar.getInstance();
        to.setTime(now);
        int age = to.get(Calendar.YEAR) - from.get(Calendar.YEAR);
        int month = to.get(Calendar.MONTH) - from.get(Calendar.MONTH);
        // Example: for birth 2000-06-15 and now 2020-06-14, the year difference is 20; month is 0
        // and day 14 < 15, so it drops to 19. On 2020-06-15 it stays 20.
        if (month < 0 || (month == 0 && to.get(Calendar.DAY_OF_MONTH) < from.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return new AgeInfo(age);
    }
}
