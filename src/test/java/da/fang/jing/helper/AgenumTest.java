/*
 * Runs the age screen under Robolectric and checks TimeUntils.calAge directly. The screen test
 * expects a toast when calculating before a date is set. It then picks a date through the dialog
 * and compares the result text with java.time's count of years.
 */
package da.fang.jing.helper;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.Date;

import da.fang.jing.helper.activity.AgenumActivity;
import da.fang.jing.helper.utils.TimeUntils;

@RunWith(RobolectricTestRunner.class)
public class AgenumTest {

    @Test
    public void pickedBirthDateGivesBothAges() {
        AgenumActivity activity = Robolectric.buildActivity(AgenumActivity.class).setup().get();
        activity.findViewById(R.id.btnCalculate).performClick();
        assertEquals("请先输入出生日期", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.tv_time).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so 2 is March, which the label shows as 3 月.
        dialog.getDatePicker().updateDate(1991, 2, 7);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets anything the dialog posted to the main looper run before tv_time is read.
        ShadowLooper.idleMainLooper();
        assertEquals("1991 年 3 月 7 日", ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());

        activity.findViewById(R.id.btnCalculate).performClick();
        int age = Period.between(LocalDate.of(1991, 3, 7), LocalDate.now()).getYears();
        // The second age is expected to be the first plus one; for example, 34 completed years
        // gives 35.
        assertEquals("周岁为:" + age + "岁\n虚岁为:" + (age + 1) + "岁", ((TextView) activity.findViewById(R.id.sun)).getText().toString());
    }

    @Test
    public void aBirthdayNotYetReachedCountsOneYearFewer() {
        assertEquals(19, TimeUntils.calAge(date("2000-06-15"), date("2020-06-14")).getAge());
        assertEquals(20, TimeUntils.calAge(date("2000-06-15"), date("2020-06-15")).getAge());
        assertEquals(19, TimeUntils.calAge(date("2000-06-15"), date("2020-05-20")).getAge());
    }

    private static Date date(String day) {
        // Builds midnight in the system zone, the zone Calendar.getInstance uses, so calAge sees
        // the same year, month and day.
        return Date.from(LocalDate.parse(day).atStartOfDay(ZoneId.systemDefault()).toInstant());
    }
}
