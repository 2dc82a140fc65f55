/*
 * Helpers for the Robolectric tests. shown walks a view tree depth-first and collects the text of
 * visible, non-empty TextViews. button finds a view by its text, and waitFor polls a condition
 * while draining the main looper. refuse answers the screen's last permission request with a
 * denial. waitFor and refuse both idle the main looper, so callbacks posted there have run before
 * a test asserts.
 */
package da.fang.jing.helper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the tests share: the words a screen shows, waiting for work off the UI thread, a refusal. */
public final class Screens {

    /**
     * Collects text in child order, so labels come out top-down as laid out in the tree. Button
     * extends TextView, so button labels are included. A text view that is hidden, or inside a
     * hidden parent, adds nothing.
     */
    public static List<String> shown(View view) {
        List<String> words = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            words.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) words.addAll(shown(((ViewGroup) view).getChildAt(i)));
        }
        return words;
    }

    /** The button under root that shows this word. */
    public static View button(View root, String word) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches, ignoring case, any view whose text contains the word, and the
        // first match in tree order is returned. With no match, get(0) throws
        // IndexOutOfBoundsException.
        return found.get(0);
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs at most 500 rounds of a 20 ms sleep and a looper idle, about 10 seconds. The sleep
        // lets background threads progress, and the idle runs what they posted to the main thread.
        // If the condition still fails, the assertion fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The user refuses the permission the screen has just asked for. */
    public static void refuse(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Feeds the activity's own result handler the request code and permissions Robolectric
        // recorded, as if the system dialog had answered.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // Idled so that toasts and view changes posted by the handler are visible to the caller's
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
