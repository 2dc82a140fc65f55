// Stand-in for the date-picker dialog the app opens under this shrunk name (no served release
// has it): the platform's DatePicker dialog, with 1-based months.
package f.a.a.b;

import android.app.DatePickerDialog;
import android.content.Context;

import f.a.a.b.h.c;

public class a extends DatePickerDialog {

    public a(Context context) {
        super(context);
    }

    public void s(c listener) {
        setOnDateSetListener((view, year, month, day) -> listener.a(year, month + 1, day));
    }

    /** The date shown first. */
    public void t(int year, int month, int day) {
        updateDate(year, month - 1, day);
    }
}
