/*
 * Checks the flashlight screen under Robolectric against a shadow camera service that holds two
 * cameras, of which only camera "1" reports a flash unit, with its torch set off before each test.
 * One test grants the camera permission and taps the screen's button twice. After each tap it
 * waits until the torch of camera "1" and the level of the button's drawable agree: on with level
 * 1, then off with level 2. The other test refuses the permission through Screens.refuse, then
 * expects the toast, the torch still off and the button at level 2.
 */
package da.fang.jing.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.widget.ImageButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;

import da.fang.jing.helper.activity.FlashlightActivity;

@RunWith(RobolectricTestRunner.class)
public class FlashlightTest {
    /**
     * The application's camera service, shared by the setup and both tests, so the tests read the
     * torch state the activity sets on it.
     */
    private CameraManager cameras;

    @Before
    public void cameraWithFlashTurnedOff() throws Exception {
        cameras = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        // Only the second set of characteristics gets FLASH_INFO_AVAILABLE, so camera "1" has a
        // torch and camera "0" has none.
        CameraCharacteristics noFlash = ShadowCameraCharacteristics.newCameraCharacteristics();
        CameraCharacteristics flash = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameras).addCamera("0", noFlash);
        shadowOf(cameras).addCamera("1", flash);
        // Gives a known starting state, so the first tap has to turn the torch on.
        cameras.setTorchMode("1", false);
    }

    @Test
    public void tapsSwitchTheTorch() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ImageButton button = Robolectric.buildActivity(FlashlightActivity.class).setup().get().findViewById(R.id.ib_flashlight);
        button.performClick();
        // Polled rather than asserted at once, because the torch change and the drawable update
        // may finish after the click returns.
        Screens.waitFor(() -> shadowOf(cameras).getTorchMode("1") && button.getDrawable().getLevel() == 1);
        button.performClick();
        Screens.waitFor(() -> !shadowOf(cameras).getTorchMode("1") && button.getDrawable().getLevel() == 2);
    }

    @Test
    public void refusedCameraLeavesTheTorchOff() {
        FlashlightActivity activity = Robolectric.buildActivity(FlashlightActivity.class).setup().get();
        activity.findViewById(R.id.ib_flashlight).performClick();
        // No permission was granted in this test, so the tap leads to a request, and this denies
        // it.
        Screens.refuse(activity);
        assertEquals("没有权限，无法操作手电筒！", ShadowToast.getTextOfLatestToast());
        assertFalse(shadowOf(cameras).getTorchMode("1"));
        assertEquals(2, ((ImageButton) activity.findViewById(R.id.ib_flashlight)).getDrawable().getLevel());
    }
}
