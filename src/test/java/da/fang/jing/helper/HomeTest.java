/*
 * Drives the home screen reached through the launch intent (Start.launch). The first test checks
 * the labels it shows, then that each tool button and the settings icon start the expected
 * activity, and that the image-to-text button starts the picker for a result with its options
 * parcel. The second test checks that refusing the camera for the magnifier gives a toast and
 * leaves no further screen started.
 */
package da.fang.jing.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import da.fang.jing.helper.util.picker.PickerMediaParameter;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * getNextStartedActivity takes started intents off a queue, so successive calls return the
     * starts in click order. The short class name is relative to the package, e.g.
     * ".activity.DmActivity".
     */
    private String opens(Activity home, int id) {
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity().getComponent().getShortClassName();
    }

    @Test
    public void eachToolAndSettingsOpenTheirScreens() throws Exception {
        // Granted first, so the magnifier button starts its screen instead of asking for the
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity home = Start.launch();
        assertTrue(Screens.shown(home.getWindow().getDecorView()).containsAll(
                Arrays.asList("首页", "放大镜", "图片转文字", "年龄计算", "手电筒", "滚动字幕")));
        assertEquals(".activity.MagnifierActivity", opens(home, R.id.btnMagnifier));
        assertEquals(".activity.AgenumActivity", opens(home, R.id.btnAgenum));
        assertEquals(".activity.FlashlightActivity", opens(home, R.id.btnFlashlight));
        assertEquals(".activity.DmActivity", opens(home, R.id.btnDm));
        assertEquals(".activity.MineActivity", opens(home, R.id.qmui_dialog_edit_right_icon));
        home.findViewById(R.id.btnImgTransText).performClick();
        // The test expects the options parcel under "PickerMediaOptions" with type 1 and a maximum
        // count of 1.
        PickerMediaParameter picker = shadowOf(home).getNextStartedActivityForResult().intent.getParcelableExtra("PickerMediaOptions");
        assertEquals(1, picker.getType());
        assertEquals(1, picker.getMaxCount());
    }

    @Test
    public void magnifierRefusedShowsItsToast() throws Exception {
        Activity home = Start.launch();
        home.findViewById(R.id.btnMagnifier).performClick();
        Screens.refuse(home);
        assertEquals("没有权限，无法操作放大镜！", ShadowToast.getTextOfLatestToast());
        // Drops the next queued start, if there is one; the assertion then requires that nothing
        // more was started.
        shadowOf(home).getNextStartedActivity();
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
