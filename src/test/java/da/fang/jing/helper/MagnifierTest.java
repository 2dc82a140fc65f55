/*
 * Checks the magnifier screen against Robolectric's shadow of the old Camera API. With the
 * permission granted, the first test expects the following: a MagnifierView in the camera frame,
 * and a seek bar whose range follows max-zoom and which drives the zoom. The freeze button stops
 * and restarts the preview and swaps its background. The flash button toggles torch mode. Pausing
 * releases the camera, and resuming opens a camera that is not released. Without the permission, a
 * refusal shows a toast and no preview view is added.
 */
package da.fang.jing.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import da.fang.jing.helper.activity.MagnifierActivity;
import da.fang.jing.helper.view.magnifier.MagnifierView;

@SuppressWarnings("deprecation")
@RunWith(RobolectricTestRunner.class)
public class MagnifierTest {

    @Test
    public void previewZoomFreezeAndTorch() throws Exception {
        // The test later reads zoom and flash mode from this same Parameters object, so it relies
        // on it being the one the activity's camera uses; max-zoom is set here before the screen
        // opens and reads it.
        Camera.Parameters parameters = Camera.open().getParameters();
        parameters.set("max-zoom", 30);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<MagnifierActivity> controller = Robolectric.buildActivity(MagnifierActivity.class).setup();
        MagnifierActivity activity = controller.get();
        assertTrue(((FrameLayout) activity.findViewById(R.id.fmCamera)).getChildAt(0) instanceof MagnifierView);

        SeekBar seekBar = activity.findViewById(R.id.seekBar);
        // Matches the max-zoom of 30 set above.
        assertEquals(30, seekBar.getMax());
        seekBar.setProgress(12);
        assertEquals(12, parameters.getZoom());

        // The activity's private camera field, read by reflection to inspect its preview and
        // release state.
        Camera camera = ReflectionHelpers.getField(activity, "camera");
        activity.findViewById(R.id.btnFreeze).performClick();
        assertFalse(shadowOf(camera).isPreviewing());
        // getCreatedFromResId gives the resource the drawable was inflated from: ic_magnifier3_1
        // while frozen, and ic_magnifier3 again after the second tap.
        assertEquals(R.mipmap.ic_magnifier3_1, shadowOf(activity.findViewById(R.id.btnFreeze).getBackground()).getCreatedFromResId());
        activity.findViewById(R.id.btnFreeze).performClick();
        assertTrue(shadowOf(camera).isPreviewing());
        assertEquals(R.mipmap.ic_magnifier3, shadowOf(activity.findViewById(R.id.btnFreeze).getBackground()).getCreatedFromResId());

        activity.findViewById(R.id.btnFlash).performClick();
        // Polled because the flash mode may be applied after the click returns.
        Screens.waitFor(() -> Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode()));
        activity.findViewById(R.id.btnFlash).performClick();
        Screens.waitFor(() -> Camera.Parameters.FLASH_MODE_OFF.equals(parameters.getFlashMode()));

        // After resume the field is read again, since the check concerns the camera the activity
        // now holds, not the released one.
        controller.pause();
        assertTrue(shadowOf(camera).isReleased());
        controller.resume();
        assertFalse(shadowOf((Camera) ReflectionHelpers.getField(activity, "camera")).isReleased());
    }

    @Test
    public void refusedCameraShowsItsToast() {
        MagnifierActivity activity = Robolectric.buildActivity(MagnifierActivity.class).setup().get();
        Screens.refuse(activity);
        assertEquals("没有权限，无法操作放大镜！", ShadowToast.getTextOfLatestToast());
        // No child in fmCamera means no preview view was added.
        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.fmCamera)).getChildCount());
    }
}
