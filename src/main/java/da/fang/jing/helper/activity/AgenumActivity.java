/*
 * Computes a person's age from a birth date chosen on screen. a() shows the year, month and day on
 * the time label and stores them in birthDate as a yyyyMMdd string. The calculate button parses
 * that string, passes it with the current date to TimeUntils.calAge, and writes the full age and
 * that age plus one to the result label. birthDate is set only by a(), so the button shows a toast
 * and does nothing until a() has run at least once.
 */
package da.fang.jing.helper.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import da.fang.jing.helper.R;
import da.fang.jing.helper.ViewIds;
import da.fang.jing.helper.common.BaseContainerActivity;
import da.fang.jing.helper.utils.AgeInfo;
import da.fang.jing.helper.utils.TimeUntils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 年龄计算 Activity
 */
public final class AgenumActivity extends BaseContainerActivity implements f.a.a.b.h.c {

    /**
     * Empty until a() fills it; the empty value is what the calculate button checks to refuse a
     * calculation.
     */
    private String birthDate = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agenum;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initViews() {
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar))
                .setTitle("年龄计算");
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar))
                .addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                closePage();
            }
        });

        ((QMUIAlphaImageButton) findCachedView(ViewIds.btnCalculate))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Guards the parse below, which would fail on an empty string.
                            if (TextUtils.isEmpty(birthDate)) {
                                Toast.makeText(activity, "请先输入出生日期", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The pattern must match the string built in a(): eight digits with
                            // zero-padded month and day, e.g. 19910305.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
                            Date in = simpleDateFormat.parse(birthDate);
                            Date now = new Date();
                            // Age is measured against the current moment, so the same birth date
                            // can give a different result on another day.
                            AgeInfo ageInfo = TimeUntils.calAge(in, now);
                            ((TextView) findCachedView(ViewIds.sun))
                                    .setText("周岁为:" + ageInfo.getAge() +
                                            "岁\n虚岁为:" + (ageInfo.getAge() + 1) + "岁");
                        } catch (Throwable e) {
                            // parse can throw the checked ParseException, which onClick cannot
                            // declare; it is rethrown unchanged as if unchecked, and the throw
                            // keyword only tells the compiler this path ends here.
                            throw sneakyThrow(e);
                        }
                    }

                    // 以非受检方式重新抛出原异常
                    @SuppressWarnings("unchecked")
                    private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                        // The cast to T is erased at runtime, so the original throwable escapes
                        // with its own type and stack trace.
                        throw (T) thrown;
                    }
                });

        ((TextView) findCachedView(ViewIds.tv_time))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        f.a.a.b.a dialog = new f.a.a.b.a(AgenumActivity.this);
                        dialog.s(AgenumActivity.this);
                        dialog.t(1991, 11, 11);
                        dialog.show();
                    }
                });
        setupContainer((FrameLayout) findCachedView(ViewIds.container));
    }

    private HashMap<Integer, View> hashMap;

    /**
     * Same lazy per-id view cache as in the other activities; a null lookup is stored but treated
     * as a miss on later calls.
     */
    public View findCachedView(int i) {
        if (this.hashMap == null) {
            this.hashMap = new HashMap<>();
        }

        View view = this.hashMap.get(i);
        if (view == null) {
            view = this.findViewById(i);
            this.hashMap.put(i, view);
        }

        return view;
    }

    /**
     * Overrides the interface method; it receives the year, month and day, shows them on the time
     * label and builds birthDate from them.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void a(int year, int monthOfYear, int dayOfMonth) {
        TextView tvTime = (TextView) this.findCachedView(ViewIds.tv_time);
        tvTime.setText(year + " 年 " + monthOfYear + " 月 " + dayOfMonth + " 日");

        // Pads single digits so the result always has the fixed width yyyyMMdd expects; e.g. month
        // 3 becomes "03" and month 11 stays "11".
        String mStr = monthOfYear < 10 ? ("0" + monthOfYear) : String.valueOf(monthOfYear);
        String dStr = dayOfMonth < 10 ? ("0" + dayOfMonth) : String.valueOf(dayOfMonth);
        // For year 1991, month 3, day 5 this yields "19910305".
        birthDate = String.valueOf(year) + mStr + dStr;
    }
}
