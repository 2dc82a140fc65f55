/*
 * Tests the media picker screen against a fake media provider registered under the authority
 * "media". The provider returns two image paths for any uri containing "images" and an empty
 * cursor for every other uri. open builds the picker's intent through PickerContract with a given
 * maximum count and starts the activity. The first test has the storage permission. It waits for
 * two grid cells, checks that confirming needs a pick and that a pick beyond a limit of one is
 * refused, and reads the contract's result after confirming. The second test refuses the
 * permission and follows the empty view's button to the app settings page.
 */
package da.fang.jing.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import da.fang.jing.helper.util.picker.PickedImage;
import da.fang.jing.helper.util.picker.PickerContract;
import da.fang.jing.helper.util.picker.PickerMediaActivity;
import da.fang.jing.helper.util.picker.PickerMediaParameter;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    /** MediaStore with two images. */
    public static class MediaStore extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Each row holds a single value, so a query must ask for exactly one column; a
            // projection of any other width makes addRow throw IllegalArgumentException.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.toString().contains("images")) {
                cursor.addRow(new Object[]{"/sdcard/DCIM/a.jpg"});
                cursor.addRow(new Object[]{"/sdcard/DCIM/b.jpg"});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // True reports the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static PickerMediaActivity open(int maxCount) {
        // "media" is the platform MediaStore's authority, so the screen's queries reach this
        // provider. It is registered again on every call to open.
        Robolectric.setupContentProvider(MediaStore.class, "media");
        PickerMediaParameter parameter = new PickerMediaParameter();
        parameter.setMaxCount(maxCount);
        // Built through the contract, as callers build it, so the extras match what the activity
        // reads.
        Intent intent = new PickerContract().createIntent(RuntimeEnvironment.getApplication(), parameter);
        return Robolectric.buildActivity(PickerMediaActivity.class, intent).setup().get();
    }

    @Test
    public void picksWithinTheLimitAndReturnsThem() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        PickerMediaActivity activity = open(1);
        RecyclerView grid = activity.findViewById(R.id.recycler_picker_media);
        // The grid is filled after loading, so the test waits until both rows are bound.
        Screens.waitFor(() -> grid.getChildCount() == 2);
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());

        // The right-hand button of the top bar confirms the picks; with nothing picked it only
        // toasts.
        activity.findViewById(R.id.qmui_dialog_edit_right_icon).performClick();
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        // Picks b (cell 1) first and then a. With a limit of 1 the second pick is refused with the
        // toast, so only b stays picked.
        grid.getChildAt(1).performClick();
        grid.getChildAt(0).performClick();
        assertEquals("最多1张图片", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.qmui_dialog_edit_right_icon).performClick();
        assertTrue(activity.isFinishing());
        // Decodes the activity's result code and intent with the same contract a caller would use.
        PickerContract.Result result = new PickerContract().parseResult(shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        assertTrue(result.isSuccess());
        // Goes through PickedImage.equals, so two images built from the same path must compare
        // equal.
        assertEquals(List.of(new PickedImage("/sdcard/DCIM/b.jpg")), result.getResultData());
    }

    @Test
    public void refusedStorageOffersTheSettingsPage() {
        // No storage permission is granted here, so the screen asks, and the refusal answers that
        // request.
        PickerMediaActivity activity = open(9);
        Screens.refuse(activity);
        View empty = activity.findViewById(R.id.empty_view);
        assertTrue(Screens.shown(empty).contains("未授予访问存储权限，无法访问本地图片！"));
        // Found by its label, since the button is built at run time inside the empty view.
        Screens.button(empty, "去授权").performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
