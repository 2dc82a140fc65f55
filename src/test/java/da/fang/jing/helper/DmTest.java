/*
 * Exercises the scrolling-text screen under Robolectric. Typing sets the text and starts its
 * animation, and the radio groups change speed, size, text colour and background. Taps and the
 * back key open and close the panels in a fixed order.
 */
package da.fang.jing.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;


import da.fang.jing.helper.activity.DmActivity;
import da.fang.jing.helper.view.BulletTextView;

@RunWith(RobolectricTestRunner.class)
public class DmTest {

    @Test
    public void typedTextScrollsWithItsSettings() {
        DmActivity activity = Robolectric.buildActivity(DmActivity.class).setup().get();
        BulletTextView bullet = activity.findViewById(R.id.tv_bullet);
        ((EditText) activity.findViewById(R.id.et_content)).setText("你好，世界");
        assertEquals("你好，世界", bullet.getText().toString());
        // The text is expected to start at a translation equal to the screen width in pixels,
        // within 1 px.
        float start = bullet.getTranslationX();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, start, 1);
        ((ObjectAnimator) ReflectionHelpers.getField(activity, "animator")).setCurrentFraction(0.5f);
        // The private animator field is read by reflection and set halfway; at that point the text
        // is expected at minus half its own width.
        assertEquals(-bullet.getTextWidth() / 2, bullet.getTranslationX(), 1);
        // After 500 ms of main-looper time, the running animation is expected to have moved the
        // text away from its start.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertNotEquals(start, bullet.getTranslationX(), 1);

        ((RadioButton) activity.findViewById(R.id.text5)).setChecked(true);
        // Choosing text5 is expected to give a 2000 ms duration and restart the motion, so the
        // translation is back at the screen width.
        assertEquals(2000, ((ObjectAnimator) ReflectionHelpers.getField(activity, "animator")).getDuration());
        assertEquals(width, bullet.getTranslationX(), 1);
        ((RadioButton) activity.findViewById(R.id.size2)).setChecked(true);
        // size2 means 400 sp, converted with the display density, and the 0.5 px tolerance allows
        // for rounding.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 400, activity.getResources().getDisplayMetrics()), bullet.getTextSize(), 0.5);
        ((RadioButton) activity.findViewById(R.id.textblue)).setChecked(true);
        assertEquals(Color.parseColor("#2196F3"), bullet.getCurrentTextColor());
        // Every background choice must give a different colour: nine ids must yield nine distinct
        // values in the set.
        int[] backgrounds = {R.id.bgblue, R.id.bggreen, R.id.bghh, R.id.bgll, R.id.bgred, R.id.bgsh, R.id.bgyellow, R.id.bgwrite, R.id.bgblack};
        java.util.Set<Integer> colors = new java.util.HashSet<>();
        for (int id : backgrounds) {
            ((RadioButton) activity.findViewById(id)).setChecked(true);
            colors.add(((ColorDrawable) bullet.getBackground()).getColor());
        }
        assertEquals(backgrounds.length, colors.size());
    }

    @Test
    public void panelAndInputBarOpenAndClose() {
        DmActivity activity = Robolectric.buildActivity(DmActivity.class).setup().get();
        View foot = activity.findViewById(R.id.foot);
        View panel = activity.findViewById(R.id.nsv_setting);
        // The settings icon opens the panel. A tap on the text then hides both the panel and foot,
        // and a second tap brings foot back.
        activity.findViewById(R.id.iv_setting).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        activity.findViewById(R.id.tv_bullet).performClick();
        assertEquals(View.GONE, foot.getVisibility());
        assertEquals(View.GONE, panel.getVisibility());
        activity.findViewById(R.id.tv_bullet).performClick();
        assertEquals(View.VISIBLE, foot.getVisibility());

        activity.findViewById(R.id.iv_setting).performClick();
        activity.findViewById(R.id.ib_close).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        activity.findViewById(R.id.iv_setting).performClick();
        // Back first closes an open panel without finishing the screen; only a back with nothing
        // open finishes it.
        activity.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
